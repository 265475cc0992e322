/*
 * Binds a GalleryActivity to its content view. The constructor stores the cover image and layout,
 * a next button, the recycler view, two labels, a tab layout, a pager and the bottom bar in the
 * target's fields. Four buttons send clicks to onNextBtnClick, onCameraClick, onGalleryClick and
 * onDeleteClick, and those button views are kept here so unbind can clear their listeners. unbind
 * nulls every bound field, and a second call throws because target is cleared first.
 */
package com.miribex.piceditor.gallery.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miribex.piceditor.MyViewPager;
import com.garnobex.ai.R;
import com.google.android.material.tabs.TabLayout;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View viewNext;

  private View viewCamera;

  private View viewGallery;

  private View viewDelete;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.cover_img = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'cover_img'", ImageView.class);
    target.cover_ll = Utils.findRequiredViewAsType(source, R.id.cover_ll, "field 'cover_ll'", LinearLayout.class);
    // One view serves as both the okButton field and the source of onNextBtnClick, so it is stored
    // in target.okButton and in viewNext.
    view = Utils.findRequiredView(source, 2131296724, "field 'okButton' and method 'onNextBtnClick'");
    target.okButton = view;
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.selectImageNum = Utils.findRequiredViewAsType(source, R.id.select_image_num, "field 'selectImageNum'", TextView.class);
    target.tv_selected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tv_selected'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", MyViewPager.class);
    // The untyped findRequiredView is used here, so no cast check is made and the field only needs
    // to be a View.
    target.gallery_bottom_bar = Utils.findRequiredView(source, R.id.gallery_bottom_bar, "field 'gallery_bottom_bar'");
    // The camera, gallery and delete buttons are not target fields; only this binding holds them,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.camera_btn, "method 'onCameraClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_btn, "method 'onGalleryClick'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onDeleteClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover_img = null;
    target.cover_ll = null;
    target.okButton = null;
    target.recyclerView = null;
    target.selectImageNum = null;
    target.tv_selected = null;
    target.tab = null;
    target.pager = null;
    target.gallery_bottom_bar = null;

    // Each anonymous listener holds the target, so a listener left attached would keep the
    // activity reachable from its button.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
