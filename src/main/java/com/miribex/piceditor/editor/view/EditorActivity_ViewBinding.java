/*
 * Binds EditorActivity's views in ButterKnife style. The constructor looks up each required view
 * by id in source, stores it in the activity's field and attaches debounced click listeners that
 * call the activity's handlers. unbind undoes this, so it must follow construction, and it may run
 * only once. The five views that carry listeners are also kept here so that their listeners can be
 * removed.
 */
package com.miribex.piceditor.editor.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.miribex.libfacesquare.view.InstaTextView21;
import com.miribex.piceditor.editor.view.view.CropImageView;
import com.miribex.piceditor.editor.view.view.EditImageView;
import com.garnobex.ai.R;

import org.obvivex.lib.sticker.drawonview.StickerCanvasView;

public class EditorActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound. unbind sets it to null, which also marks the bindings as cleared.
	 */
	private EditorActivity target;

	/**
	 * Kept so unbind can detach their listeners. backView and shareView have no field in the
	 * activity, so only this class holds them.
	 */
	private View undoView;
	private View redoView;
	private View progressBarView;
	private View backView;
	private View shareView;

	@UiThread
	public EditorActivity_ViewBinding(final EditorActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
		// quoted text names the field for that error.
		target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", RecyclerView.class);
		target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
		target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottomMenu, "field 'bottomMenu'", FrameLayout.class);
		target.bottomMenuRoot = Utils.findRequiredViewAsType(source, R.id.bottomMenuRoot, "field 'bottomMenuRoot'", FrameLayout.class);
		target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ConstraintLayout.class);
		target.contentSrc = Utils.findRequiredViewAsType(source, R.id.content_src, "field 'contentSrc'", EditImageView.class);
		target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
		target.stickerRoot = Utils.findRequiredViewAsType(source, R.id.sticker_root, "field 'stickerRoot'", StickerCanvasView.class);
		target.instaTextView = Utils.findRequiredViewAsType(source, R.id.instaTextView, "field 'instaTextView'", InstaTextView21.class);
		// Stores the same view in the activity's undo field and here. The description names both
		// the field and the handler it feeds.
		undoView = target.undo = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'onUndoClick'");

		// The debouncing listener filters rapid repeated clicks before calling doClick.
		undoView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onUndoClick();
			}
		});

		redoView = target.redo = Utils.findRequiredView(source, R.id.redo, "field 'redo' and method 'onRedoClick'");

		redoView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onRedoClick();
			}
		});

		target.animationView = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animationView'", LottieAnimationView.class);
		progressBarView = target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar' and method 'onProgressBarClick'");

		progressBarView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onProgressBarClick();
			}
		});

		target.ly_banner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'ly_banner'", FrameLayout.class);

		// Looked up only to attach its click handler.
		backView = Utils.findRequiredView(source, R.id.backView, "method 'onBackClick'");

		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onBackClick();
			}
		});

		shareView = Utils.findRequiredView(source, R.id.shareView, "method 'onShareClick'");

		shareView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onShareClick();
			}
		});
	}

	@Override
	public void unbind() {
		// A local copy is needed because this.target is cleared before the fields are reset.
		EditorActivity target = this.target;
		// A second call to unbind throws here instead of reaching views that were already set to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bottomBar = null;
		target.topBar = null;
		target.bottomMenu = null;
		target.bottomMenuRoot = null;
		target.contentView = null;
		target.contentSrc = null;
		target.cropImageView = null;
		target.stickerRoot = null;
		target.instaTextView = null;
		target.undo = null;
		target.redo = null;
		target.animationView = null;
		target.progressBar = null;
		target.ly_banner = null;

		// The anonymous listeners capture the activity, so removing them stops these views from
		// still referencing it.
		undoView.setOnClickListener(null);
		undoView = null;
		redoView.setOnClickListener(null);
		redoView = null;
		progressBarView.setOnClickListener(null);
		progressBarView = null;
		backView.setOnClickListener(null);
		backView = null;
		shareView.setOnClickListener(null);
		shareView = null;
	}
}
