/*
 * Binds a BaseBottomView to its layout with ButterKnife helpers. The constructor finds two frame
 * containers and two buttons inside the source view, stores the containers on the target and sends
 * button clicks to the target's onClose and onOk. The button views are kept here so that unbind
 * can detach their listeners. unbind may run only once; afterwards the target's bound fields are
 * null.
 */
package com.miribex.piceditor.editor.view.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnobex.ai.R;

public class BaseBottomView_ViewBinding implements Unbinder {
  private BaseBottomView target;

  private View viewClose;

  private View viewOk;

  @UiThread
  public BaseBottomView_ViewBinding(BaseBottomView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a FrameLayout, so a
    // wrong layout fails at bind time instead of later with a null field.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", FrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClose'");
    viewClose = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOk();
      }
    });
  }

  @Override
  public void unbind() {
    BaseBottomView target = this.target;
    // Clearing this.target before anything else makes a second unbind throw instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.content = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
