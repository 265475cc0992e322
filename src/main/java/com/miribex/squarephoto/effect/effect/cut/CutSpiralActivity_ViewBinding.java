/*
 * Binds a CutSpiralActivity to its content view. The constructor stores the effect list, image
 * container, three image views, progress overlay and label, bottom bar, tip and back dialogs and
 * compare button in the target's eleven fields. It then connects eight click sources to handler
 * methods on the target, and the back dialog background is both a field and a click source. Each
 * clickable view is kept in its own field so unbind can first null the target fields and then
 * detach every listener; unbind throws if the binding was already cleared.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miribex.squarephoto.effect.effect.manual.NoRecycleImageView;
import com.garnobex.ai.R;

public class CutSpiralActivity_ViewBinding implements Unbinder {
  private CutSpiralActivity target;

  /**
   * Each of the eight view fields below holds one click source from binding until unbind; the
   * target cannot see them.
   */
  private View viewBackDialog;

  private View viewCut;

  private View viewBackImpl;

  private View viewShare;

  private View viewTipOk;

  private View viewTipCancel;

  private View viewBackOk;

  private View viewBackCancel;

  @UiThread
  public CutSpiralActivity_ViewBinding(CutSpiralActivity target, View source) {
    this.target = target;

    target.effectRecyclerView = Utils.findRequiredViewAsType(source, R.id.effect_recycler_view, "field 'effectRecyclerView'", RecyclerView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", ViewGroup.class);
    // Three image views share the NoRecycleImageView type, and the typed lookup throws if any of
    // these ids resolves to another class.
    target.srcImgView = Utils.findRequiredViewAsType(source, R.id.srcImgView, "field 'srcImgView'", NoRecycleImageView.class);
    target.outputImgView = Utils.findRequiredViewAsType(source, R.id.outputImgView, "field 'outputImgView'", NoRecycleImageView.class);
    target.bgImgView = Utils.findRequiredViewAsType(source, R.id.bgImgView, "field 'bgImgView'", NoRecycleImageView.class);
    // progressContainer and tipDialog use the untyped lookup, so they are plain View fields with
    // no cast check.
    target.progressContainer = Utils.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressTextView'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", FrameLayout.class);
    target.tipDialog = Utils.findRequiredView(source, R.id.tip_dialog_bg, "field 'tipDialog'");
    View view;
    // The back dialog background has its own handler, onBackDialogClicked, separate from the
    // handlers of the ok and cancel buttons wired below.
    view = Utils.findRequiredView(source, R.id.back_dialog_bg, "field 'backDialog' and method 'onBackDialogClicked'");
    target.backDialog = view;
    viewBackDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackDialogClicked();
      }
    });
    // cmpBtn is only stored; no listener is attached to it here.
    target.cmpBtn = Utils.findRequiredView(source, R.id.cmpBtn, "field 'cmpBtn'");
    view = Utils.findRequiredView(source, R.id.cut_btn, "method 'onCutBtnClicked'");
    viewCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCutBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBackImpl, "method 'onBackImpl'");
    viewBackImpl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImpl();
      }
    });
    // The view with id txtSave sends its click to onShareClicked; when tracing a tap, search by
    // the handler name and not the id.
    view = Utils.findRequiredView(source, R.id.txtSave, "method 'onShareClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_dialog_ok_btn, "method 'onTipDialogOkBtnClicked'");
    viewTipOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTipDialogOkBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_dialog_cancel_btn, "method 'onTipDialogCancelBtnClicked'");
    viewTipCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTipDialogCancelBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_dialog_ok_btn, "method 'onBackDialogOkBtnClicked'");
    viewBackOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackDialogOkBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_dialog_cancel_btn, "method 'onBackDialogCancelBtnClicked'");
    viewBackCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackDialogCancelBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CutSpiralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first turns a second unbind into an IllegalStateException before any
    // field is touched.
    this.target = null;

    target.effectRecyclerView = null;
    target.viewContainer = null;
    target.srcImgView = null;
    target.outputImgView = null;
    target.bgImgView = null;
    target.progressContainer = null;
    target.progressTextView = null;
    target.bottomBar = null;
    target.tipDialog = null;
    target.backDialog = null;
    target.cmpBtn = null;

    // All eight listeners capture target, so every one is cleared here to keep the views from
    // holding the activity.
    viewBackDialog.setOnClickListener(null);
    viewBackDialog = null;
    viewCut.setOnClickListener(null);
    viewCut = null;
    viewBackImpl.setOnClickListener(null);
    viewBackImpl = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTipOk.setOnClickListener(null);
    viewTipOk = null;
    viewTipCancel.setOnClickListener(null);
    viewTipCancel = null;
    viewBackOk.setOnClickListener(null);
    viewBackOk = null;
    viewBackCancel.setOnClickListener(null);
    viewBackCancel = null;
  }
}
