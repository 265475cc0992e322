/*
 * A fragment that shows one page of background resources as a six-column grid. Two ints are set
 * through the int overload of setArguments, saved in the instance state and restored in onCreate.
 * onCreateView builds a fresh BgGridAdapter and loads the page named by those two values. A tap
 * looks up the resource at that position and hands it, with the category field, to the listener.
 * onDestroy empties the adapter's items.
 */
package com.miribex.libcollage.resource.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.background2.BgGridAdapter;

import com.miribex.libcollage.R;

import org.obvivex.sysresource.resource.WBRes;

public class BgGridFragment extends Fragment {

    /**
     * Called with the tapped resource and this fragment's category field.
     */
    public static interface OnBgSelectListener { void onSelected(WBRes res , int category);
    }

    private OnBgSelectListener listener;
    private int category;
    private int style;
    private GridView gridView;
    private BgGridAdapter adapter;

    /**
     * Empties the grid adapter's items. It is called from onDestroy and from
     * BgPagerAdapter.clearCurrent. The null check covers calls made before onCreateView.
     */
    public void releaseAdapter() {
        if (adapter != null) adapter.clearItems();
    }

    /**
     * Overloads Fragment.setArguments with plain fields. Nothing goes into the arguments Bundle;
     * both values are kept in the saved instance state when the system recreates the fragment.
     */
    public void setArguments(int category, int style) {
        this.category = category;
        this.style = style;
    }

    public void setListener(OnBgSelectListener l) {
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a key is missing, the value already in the field is kept.
        if (savedInstanceState != null) {
            category = savedInstanceState.getInt("category", category);
            style = savedInstanceState.getInt("style", style);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("category", category);
        outState.putInt("style", style);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_bg_grid_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // A new adapter is made each time the view is created, and loadPage fills it before the
        // grid is bound to it.
        adapter = new BgGridAdapter();
        adapter.setContext(getActivity());
        adapter.loadPage(category, style);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int pos, long ID) {
                WBRes res = (WBRes) adapter.getItem(pos);//这里只调用了BgGridAdapter来获取pos位置的Res,因为前面已经loadPage()了
                if (listener != null) listener.onSelected(res , category);
            }
        });
        gridView.setAdapter(adapter);
        // Six columns, whatever the screen width.
        gridView.setNumColumns(6);
        return view;
    }

    @Override
    public void onDestroy() {
        // The items are released before the Fragment's own teardown runs.
        releaseAdapter();
        super.onDestroy();
    }
}
