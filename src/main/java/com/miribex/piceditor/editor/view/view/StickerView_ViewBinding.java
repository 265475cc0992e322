/*
 * Binds a StickerView to its layout. The constructor fills the target's view pager and tab layout
 * fields from the source view and sends close-button clicks to target.onClose. The close button is
 * held here only so unbind can remove its listener. unbind nulls the target's fields and throws if
 * it is called again.
 */
package com.miribex.piceditor.editor.view.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miribex.piceditor.MyViewPager;
import com.garnobex.ai.R;
import com.google.android.material.tabs.TabLayout;

public class StickerView_ViewBinding implements Unbinder {
  private StickerView target;

  private View viewClose;

  @UiThread
  public StickerView_ViewBinding(StickerView target, View source) {
    this.target = target;

    // The description string is used only in the exception message raised when the id is missing
    // or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    StickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // StickerView reachable.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
