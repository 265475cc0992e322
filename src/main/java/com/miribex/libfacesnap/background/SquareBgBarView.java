/*
 * Wraps an inflated horizontal list of background choices and builds its adapter from a folder
 * type and a list of content items. Each call to setBgAdapter replaces the adapter after clearing
 * and recycling the previous one. releaseBgBar drops the current adapter, so icons from one
 * adapter are not held after it is replaced.
 */
package com.miribex.libfacesnap.background;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;

import java.util.List;

import org.obvivex.sysresource.resource.widget.WBHorizontalListView;

import app.background3.BackgroundAdapter;
import content.ContentItem;

public class SquareBgBarView extends FrameLayout {

    /**
     * The context given to the constructor, used to create each new BackgroundAdapter.
     */
    private final Context context;
    private WBHorizontalListView horizontalListView;
    private BackgroundAdapter adapter;

    public SquareBgBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

    public SquareBgBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public SquareBgBarView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_square_bg_view, this, true);

        horizontalListView = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {
            }
        });

        View exit_btn_container = findViewById(R.id.square_bg_ok_container);
        exit_btn_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    public void setBgAdapter(int folderType, List<ContentItem> items) {
        // A null list is only logged; the current adapter and the list's contents stay as they
        // were.
        if (items == null) {
            Log.i("SquareMaker", "setBgAdapter list is null");
            return;
        }
        if (adapter != null) {
            // The old adapter's icons are released before its replacement is created.
            adapter.clearAndRecycle();
        }
        adapter = new BackgroundAdapter(context);
        adapter.loadBackgrounds(folderType, items);
        adapter.setIconSizeDp(90);
        horizontalListView.setAdapter(adapter);
    }

    /** Drops the list's background icons. */
    public void releaseBgBar() {
        if (adapter != null) {
            adapter.clearAndRecycle();
            // Cleared so that a later setBgAdapter call does not clear and recycle the same
            // adapter a second time.
            adapter = null;
        }
    }

    public void setOnBgItemClickListener(OnBgItemClickListener onBgItemClickListener) {
    }

    public interface OnBgItemClickListener {

    }

}
