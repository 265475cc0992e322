/*
 * Inflates a background picker with a top horizontal list, a colour layout holding a second list,
 * and a back button. Tapping position 2 of the top list shows the colour layout, hides the top
 * list, and fills the bottom list the first time. The back button swaps the two back. Both lists
 * are fed by CollageBgAdapter instances with the same item sizes, and init must run before either
 * load method because the lists come from the inflated layout.
 */
package com.miribex.libcollage.widget.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

import org.obvivex.sysresource.resource.widget.WBHorizontalListView;

import collage.bg.CollageBgAdapter;

public class CollageBackgroundView1 extends FrameLayout {
    private WBHorizontalListView topList;
    private WBHorizontalListView bottomList;
    /**
     * Kept so the load methods can build adapters after construction.
     */
    private final Context context;
    private CollageBgAdapter topAdapter;
    private CollageBgAdapter bottomAdapter;
    private View backButton;
    private View colorLayout;

    public void setOnNewBgItemClickListener(OnNewBgItemClickListener onNewBgItemClickListener) {

    }

    public CollageBackgroundView1(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CollageBackgroundView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CollageBackgroundView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_image_bg_view, this, true);

        topList = (WBHorizontalListView)findViewById(R.id.horizontalListView1);
        topList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The third item opens the colour list in place of the top list
                if (position == 2){
                    colorLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the top list's space, so the surrounding
                    // layout does not shift while the colour layout is shown.
                    topList.setVisibility(View.INVISIBLE);

                    loadBottomAdapter();
                }
            }
        });
        // Runs before bottomList is looked up, which is fine because it only touches topList.
        loadTopAdapter();

        bottomList = (WBHorizontalListView)findViewById(R.id.horizontalListView2);
        bottomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
            }
        });

        // The top list's click handler reads this field; init assigns it before returning, so it
        // is set before any tap can be dispatched.
        colorLayout = findViewById(R.id.color_layout);

        backButton = findViewById(R.id.ly_back);
        // Reverses the swap made by the top list's item handler; the bottom adapter is kept, so
        // reopening shows the same list.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                colorLayout.setVisibility(View.INVISIBLE);
                topList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds on every call, releasing the old adapter's holders first; passes 1 as the second
     * constructor argument, where the bottom list passes 0.
     */
    public void loadTopAdapter(){
        if (topAdapter != null){
            topAdapter.releaseHolders();
        }

        topAdapter = new CollageBgAdapter(context, 1);
        topAdapter.setSizes(60, 48, 8);
        topList.setAdapter(topAdapter);
    }

    /**
     * Builds the bottom adapter only once, so repeated taps on position 2 reuse it instead of
     * rebuilding as loadTopAdapter does.
     */
    public void loadBottomAdapter(){
        if (bottomAdapter == null){
            bottomAdapter = new CollageBgAdapter(context, 0);
            bottomAdapter.setSizes(60, 48, 8);
            bottomList.setAdapter(bottomAdapter);
        }
    }

    public interface OnNewBgItemClickListener {

    }
}
