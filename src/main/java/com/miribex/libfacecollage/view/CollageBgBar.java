/*
 * Background picker with seven tiles: blur, white, black and four gradients, each given the same
 * border colour. Tapping a tile clears every border, marks only the tapped tile and then notifies
 * the listener, so the bar behaves like a single-choice group. The gradient tiles take their
 * backgrounds from the CollageColors factories. The listener is given the result of calling the
 * matching factory again, not the tile's own background drawable.
 */
package com.miribex.libfacecollage.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.libfacecollage.R;
import com.miribex.libfacecollage.widget.RoundAngleImageView;

import colors.CollageColors;

public class CollageBgBar extends RelativeLayout {
    /**
     * Optional; while it is null, taps still move the border but report nothing.
     */
    private OnBgSelectedListener listener;

    private RoundAngleImageView blurView;
    private RoundAngleImageView blackView;
    private RoundAngleImageView whiteView;

    private RoundAngleImageView gradient1View;
    private RoundAngleImageView gradient2View;
    private RoundAngleImageView gradient3View;
    private RoundAngleImageView gradient4View;

    public CollageBgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_collage_bg, this, true);

        // The blur, white and black tiles are looked up again by id when their click handlers are
        // attached below; those lookups return the same views held here.
        blurView = (RoundAngleImageView)findViewById(R.id.blurImageview);
        blurView.setBorderColor(0xffa47eff);

        whiteView = (RoundAngleImageView)findViewById(R.id.whiteImageview);
        whiteView.setBorderColor(0xffa47eff);

        blackView = (RoundAngleImageView)findViewById(R.id.blackImageview);
        blackView.setBorderColor(0xffa47eff);

        gradient1View = (RoundAngleImageView)findViewById(R.id.g1Imageview);
        gradient2View = (RoundAngleImageView)findViewById(R.id.g2Imageview);
        gradient3View = (RoundAngleImageView)findViewById(R.id.g3Imageview);
        gradient4View = (RoundAngleImageView)findViewById(R.id.g4Imageview);

        gradient1View.setBorderColor(0xffa47eff);
        gradient2View.setBorderColor(0xffa47eff);
        gradient3View.setBorderColor(0xffa47eff);
        gradient4View.setBorderColor(0xffa47eff);

        // The four gradient tiles use the four factories in order, and the click handlers below
        // use the same order, so tile n reports gradient n.
        gradient1View.setBackgroundDrawable(CollageColors.firstGradient());
        gradient2View.setBackgroundDrawable(CollageColors.secondGradient());
        gradient3View.setBackgroundDrawable(CollageColors.thirdGradient());
        gradient4View.setBackgroundDrawable(CollageColors.fourthGradient());

        findViewById(R.id.whiteImageview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(whiteView);
                if (listener != null) {
                    listener.onWhiteSelected();
                }
            }
        });

        findViewById(R.id.blackImageview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(blackView);
                if (listener != null) {
                    listener.onBlackSelected();
                }
            }
        });

        findViewById(R.id.blurImageview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(blurView);
                if (listener != null) {
                    listener.onBlurSelected();
                }
            }
        });

        gradient1View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(gradient1View);
                if (listener != null) {
                    // Calls the factory again rather than passing gradient1View's background.
                    listener.onGradientSelected(CollageColors.firstGradient());
                }
            }
        });

        gradient2View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(gradient2View);
                if (listener != null) {
                    listener.onGradientSelected(CollageColors.secondGradient());
                }
            }
        });

        gradient3View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(gradient3View);
                if (listener != null) {
                    listener.onGradientSelected(CollageColors.thirdGradient());
                }
            }
        });

        gradient4View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasBorder(gradient4View);
                if (listener != null) {
                    listener.onGradientSelected(CollageColors.fourthGradient());
                }
            }
        });
    }

    /**
     * Clears all borders first so that only the tapped tile ends up bordered.
     */
    private void setHasBorder(RoundAngleImageView roundAngleImageView) {
        clearBorders();
        roundAngleImageView.setHasBorder(true);
    }

    /**
     * Public so the host can show no selection at all, for example after resetting the background.
     */
    public void clearBorders() {
        blurView.setHasBorder(false);
        whiteView.setHasBorder(false);
        blackView.setHasBorder(false);
        gradient1View.setHasBorder(false);
        gradient2View.setHasBorder(false);
        gradient3View.setHasBorder(false);
        gradient4View.setHasBorder(false);
    }

    public void setListener(OnBgSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBgSelectedListener {
        void onBlurSelected();
        void onBlackSelected();
        void onWhiteSelected();
        void onGradientSelected(GradientDrawable drawable);
    }
}
