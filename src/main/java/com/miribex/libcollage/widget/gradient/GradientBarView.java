/*
 * Inflates a gradient picker layout into this frame and wires four controls: a horizontal list of
 * gradient resources, an angle seek bar, a rotate button and a close button. Tapping a list item
 * stores its position in selectedIndex, resets that gradient's start orientation to its end
 * orientation, and reveals the option layout. The rotate button then looks up the resource at
 * selectedIndex through the same resource manager that supplied the adapter's list, and steps its
 * start orientation one place around a fixed cycle. The close button, every seek bar change and
 * each rotation call notifyOnGradientBgChanged, a protected hook whose body is empty here.
 */
package com.miribex.libcollage.widget.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.libcollage.R;

import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;

import app.background2.GradientRes;

import gradient.GradientAdapter;
import gradient.GradientResourceManager;

public class GradientBarView extends FrameLayout implements AdapterView.OnItemClickListener{

    private final WBHorizontalListView gradientListView;
    final View closeButton;
    private final SeekBar angleSeekBar;
    private final ImageView rotateButton;
    /**
     * Created in the constructor; its list feeds the adapter and its getRes(selectedIndex) serves
     * the rotate button, so adapter positions are used directly as manager indexes.
     */
    private GradientResourceManager resourceManager;

    /**
     * Position of the last tapped list item; it starts at 0, so rotate acts on the first gradient
     * before any tap.
     */
    private int selectedIndex =0;
    private boolean dirty=false;

    private GradientAdapter gradientAdapter;
    private final View optionLayout;

    private final Context context;

    public GradientBarView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context=context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this frame; this must happen before the findViewById
        // calls below, which search this view's children.
        inflater.inflate(R.layout.collage_view_selector_gradient, this, true);

        resourceManager=new GradientResourceManager(getContext());
        gradientListView = (WBHorizontalListView)findViewById(R.id.horizontalGradientListView);
        gradientAdapter = new GradientAdapter(context,resourceManager.getResList());
        gradientListView.setAdapter(gradientAdapter);
        gradientListView.setOnItemClickListener(this);

        closeButton = findViewById(R.id.vScrollclose);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                notifyOnGradientBgChanged();
            }
        });

        angleSeekBar = (SeekBar)findViewById(R.id.seekbar_gradient);
        // The range is 0 to 360 and starts at 180. Both are set before the listener is attached,
        // so setting them up reports no change.
        angleSeekBar.setMax(360);
        angleSeekBar.setProgress(180);
        angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                notifyOnGradientBgChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rotateButton = (ImageView)findViewById(R.id.rotate_gradient);
        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //rotate
                if(resourceManager==null){
                    // Rebuilt from the stored context if the manager is ever cleared, so the
                    // lookup below has a manager to call.
                    resourceManager = new GradientResourceManager(GradientBarView.this.context);
                }
                WBRes wbRes= resourceManager.getRes(selectedIndex);
                // No resource at the selected index: the tap is ignored and no change is reported.
                if(wbRes ==null){
                    return;
                }
                GradientRes res = (GradientRes) wbRes;
                // Moves one step around an eight-value cycle. For example, TOP_BOTTOM becomes
                // TL_BR and RIGHT_LEFT wraps to TR_BL, so eight taps return to the starting
                // orientation. Any value outside the chain is written back unchanged.
                GradientDrawable.Orientation tempOrientation1=res.getStartOrientation();
                if(tempOrientation1== GradientDrawable.Orientation.TR_BL){
                    tempOrientation1= GradientDrawable.Orientation.TOP_BOTTOM;
                }else if(tempOrientation1== GradientDrawable.Orientation.TOP_BOTTOM){
                    tempOrientation1= GradientDrawable.Orientation.TL_BR;
                }else if(tempOrientation1== GradientDrawable.Orientation.TL_BR){
                    tempOrientation1= GradientDrawable.Orientation.LEFT_RIGHT;
                }else if(tempOrientation1== GradientDrawable.Orientation.LEFT_RIGHT){
                    tempOrientation1= GradientDrawable.Orientation.BL_TR;
                }else if(tempOrientation1== GradientDrawable.Orientation.BL_TR){
                    tempOrientation1= GradientDrawable.Orientation.BOTTOM_TOP;
                }else if(tempOrientation1== GradientDrawable.Orientation.BOTTOM_TOP){
                    tempOrientation1= GradientDrawable.Orientation.BR_TL;
                }else if(tempOrientation1== GradientDrawable.Orientation.BR_TL){
                    tempOrientation1= GradientDrawable.Orientation.RIGHT_LEFT;
                }
                else if(tempOrientation1== GradientDrawable.Orientation.RIGHT_LEFT){
                    tempOrientation1= GradientDrawable.Orientation.TR_BL;
                }
                // The new orientation is written onto the resource object itself, so it stays with
                // that item until the item is tapped again in the list.
                res.setStartOrientation(tempOrientation1);

                notifyOnGradientBgChanged();
            }

        });

        optionLayout = findViewById(R.id.ly_op);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (gradientAdapter != null) {
            WBRes wbRes = gradientAdapter.getItem(i);
            // The index is recorded before the null check, so it moves even when the adapter
            // returns no item for this position.
            this.selectedIndex=i;
            if(wbRes !=null){
                GradientRes res = (GradientRes) wbRes;
                // Resetting start to end orientation means rotation starts from the same point
                // each time an item is chosen. The options row is shown only once a non-null item
                // exists.
                res.setStartOrientation(res.getEndOrientation());
                optionLayout.setVisibility(VISIBLE);
            }

        }
    }

    protected void notifyOnGradientBgChanged() {
    }

    public void setOnGradientBgChangedListener(OnGradientBgChangedListener listener) {
    }

    public interface OnGradientBgChangedListener {
    }
}
