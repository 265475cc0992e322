/*
 * Shows a horizontal list of nine background choices and reacts to taps by list position: 0 calls
 * onNoneClicked, 1 opens a colour picker dialog, 2 opens a gradient dialog, and 3 to 8 add an
 * image background browser to the pager layout with a distinct numeric type code. The dialogs and
 * the browser are built lazily and reused across taps. The colour picker reports colours through
 * setBackgroundColor, which is overridden to only record selectedColor, and that value seeds the
 * picker each time it opens. The show and hook methods are protected, so subclasses can replace
 * what a choice does.
 */
package com.miribex.libcollage.widget.collage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

import org.obvivex.syslayerselector.widget.colorgradient.ColorGradientDialogView;
import org.obvivex.syslayerselector.widget.colorpicker.ColorPickerDialogView;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.WBRes.LocationType;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;
import org.obvivex.sysresource.resource.widget.WBResAdapter;

import app.background2.BackgroundList;
import colorpicker.OnColorChangedListener;

public class ViewTemplateBg extends FrameLayout implements AdapterView.OnItemClickListener {
    private FrameLayout pagerLayout;
    private WBHorizontalListView bgList;
    private WBResAdapter adapter;
    ColorPickerDialogView colorPicker;
    AlertDialog colorDialog;
    AlertDialog gradientDialog;
    ColorGradientDialogView gradientView;
    /**
     * Opaque white in ARGB; the picker's starting colour and the value it is reset to on every
     * reopen.
     */
    private int selectedColor = 0xFFFFFFFF;
    private ViewTemplateImageBg imageBg;

    /**
     * The only constructor takes an AttributeSet, so code building this view directly must pass
     * one, or null.
     */
    public ViewTemplateBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_bg, this, true);

        pagerLayout = (FrameLayout) findViewById(R.id.layout_pager);

        bgList = (WBHorizontalListView) findViewById(R.id.bgList);
        initBgList();
    }

    private void initBgList() {
        WBRes[] ress = null;
        // The colour-pick entry uses a drawable icon, while the image entries from res3 on use
        // asset files under bg/total.
        WBImageRes res1 = new WBImageRes();
        res1.setName("resColorPick");
        res1.setIconType(LocationType.RES);
        res1.setIconID(R.drawable.flc_bj_2);
        res1.setIconFileName("");
        res1.setImageType(LocationType.ASSERT);

        WBImageRes res2 = new WBImageRes();
        res2.setName("resNone");
        res2.setIconType(LocationType.RES);
        res2.setIconID(R.drawable.flc_bj_1);
        res2.setIconFileName("");
        res2.setImageType(LocationType.ASSERT);


        WBImageRes res3 = new WBImageRes();
        res3.setName("resImgBg");
        res3.setIconType(LocationType.ASSERT);
        res3.setIconFileName("bg/total/gradient.png");
        res3.setImageType(LocationType.ASSERT);

        // Shares the name "resImgBg" with res3, so names are not unique and only list position
        // decides what a tap does.
        WBImageRes res41 = new WBImageRes();
        res41.setName("resImgBg");
        res41.setIconType(LocationType.ASSERT);
        res41.setIconFileName("bg/total/dot.png");
        res41.setImageType(LocationType.ASSERT);

        WBImageRes res42 = new WBImageRes();
        res42.setName("resImgLine");
        res42.setIconType(LocationType.ASSERT);
        res42.setIconFileName("bg/total/line.png");
        res42.setImageType(LocationType.ASSERT);

        WBImageRes res43 = new WBImageRes();
        res43.setName("resImgSimple");
        res43.setIconType(LocationType.ASSERT);
        res43.setIconFileName("bg/total/simple.png");
        res43.setImageType(LocationType.ASSERT);

        WBImageRes res44 = new WBImageRes();
        res44.setName("resImgGrid");
        res44.setIconType(LocationType.ASSERT);
        res44.setIconFileName("bg/total/grid.png");
        res44.setImageType(LocationType.ASSERT);

        WBImageRes res45 = new WBImageRes();
        res45.setName("resImgGraph");
        res45.setIconType(LocationType.ASSERT);
        res45.setIconFileName("bg/total/graph.png");
        res45.setImageType(LocationType.ASSERT);

        WBImageRes res46 = new WBImageRes();
        res46.setName("resImgTexture");
        res46.setIconType(LocationType.ASSERT);
        res46.setIconFileName("bg/total/texture.png");
        res46.setImageType(LocationType.ASSERT);

        // Array order is list position: res2 at 0, res1 at 1, res3 at 2, res41 to res46 at 3 to 8.
        // Any reordering here must be matched in onItemClick.
        ress = new WBRes[]{res2, res1, res3, res41, res42, res43, res44, res45, res46};

        // On the first call from the constructor adapter is null, so this only disposes an adapter
        // when the list is rebuilt.
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
        adapter = new WBResAdapter(getContext(), ress);
        bgList.setAdapter(adapter);
        bgList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The highlight moves before dispatch, so it also lands on choices that open dialogs; a
        // position outside 0 to 8 only updates the highlight.
        adapter.setSelectedPosition(position);
        if (position == 0) {
            onNoneClicked();
        }

        if (position == 1) {
            showColorDialog();
        }

        if (position == 2) {
            showGradientDialog();
        }

        // Positions 3 to 8 each pass their own type code, and the codes do not rise with position:
        // position 6 passes 65281, the smallest.
        if (position == 3) {
            showImageBg(65282);
        }

        if (position == 4) {
            showImageBg(65285);
        }

        if (position == 5) {
            showImageBg(65283);
        }

        if (position == 6) {
            showImageBg(65281);
        }

        if (position == 7) {
            showImageBg(65284);
        }

        if (position == 8) {
            showImageBg(65286);
        }
    }

    protected void onNoneClicked() {
    }

    protected void showImageBg(int bgType) {
        // While a browser is open, further calls do nothing, even with a different bgType, so the
        // browser keeps the type of the tap that created it until closed.
        if (imageBg == null) {
            imageBg = new ViewTemplateImageBg(getContext(), null);
            BackgroundList bgManager = new BackgroundList(getContext(), bgType);
            imageBg.setBgImageManager(bgManager);
            imageBg.setOnTemplateImageBgSeletorListener(new ViewTemplateImageBg.OnTemplateImageBgSelectorListener() {
                @Override
                public void onClosed() {
                    // Removing the view and clearing the field lets the next image tap build a
                    // fresh browser with its own type.
                    pagerLayout.removeView(imageBg);
                    imageBg = null;
                }

                @Override
                public void onResSelected(WBRes res) {
                    // Copies the name, and the image and icon file names only where their location
                    // type is ASSERT; the casts throw ClassCastException if res is not a
                    // WBImageRes.
                    WBImageRes wbRes = new WBImageRes();
                    wbRes.setName(res.getName());
                    if (((WBImageRes) res).getImageType() == LocationType.ASSERT) {
                        wbRes.setImageType(LocationType.ASSERT);
                        wbRes.setImageFileName(((WBImageRes) res).getImageFileName());
                    }
                    if (((WBImageRes) res).getIconType() == LocationType.ASSERT) {
                        wbRes.setIconType(LocationType.ASSERT);
                        wbRes.setIconFileName(((WBImageRes) res).getIconFileName());
                    }
                }
            });
            pagerLayout.addView(imageBg);
        }
    }

    protected void showColorDialog() {
        // The picker and dialog are built once; later opens reuse them and reset the picker to
        // selectedColor.
        if (colorDialog == null) {
            colorPicker = new ColorPickerDialogView(getContext(), selectedColor);
            colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // Goes to this class's override, so a picked colour is stored in selectedColor
                    // rather than painting this view.
                    setBackgroundColor(color);
                }
            });
            // The alpha slider and hex entry are hidden, so colours are picked only by the
            // picker's visual controls.
            colorPicker.setAlphaSliderVisible(false);
            colorPicker.setHexValueEnabled(false);
            colorDialog = new AlertDialog.Builder(getContext()).setTitle(null).setView(colorPicker).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    // OK calls applyColor on the picker; both buttons also dismiss the dialog, as
                    // AlertDialog buttons do.
                    colorPicker.applyColor();
                }
            }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        } else {
            colorPicker.setColor(selectedColor);
        }
        colorDialog.show();
    }

    protected void showGradientDialog() {
        if (gradientDialog == null) {
            // The gradient view is seeded once with the start and end colours from the app's
            // colour resources.
            gradientView = new ColorGradientDialogView(getContext(), new int[]{getResources().getColor(R.color.collage_gradient_start_color), getResources().getColor(R.color.collage_gradient_end_color)});
            gradientDialog = new AlertDialog.Builder(getContext()).setTitle(null).setView(gradientView).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                }
            }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        } else {
            // On reopen the existing view is refreshed instead of being rebuilt.
            gradientView.refresh();
        }
        gradientDialog.show();
    }

    @Override
    public void setBackgroundColor(int color) {
        selectedColor = color;
    }

    public void setOnTemplateBgSeletorListener(OnTemplateBgSelectorListener onTemplateBgSeletorListener) {

    }

    public interface OnTemplateBgSelectorListener {

    }
}
