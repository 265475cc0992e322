/*
 * Builds and shows modal dialogs in two layouts: a two-button confirm layout whose back key also
 * reports through the listener, and a single-button layout with an optional image. Each public
 * method supplies the texts and calls a private pair that must run in order. The inflate step
 * builds the shared dialogView and wires its buttons, then the window step wraps that view in a
 * new AlertDialog stored in the dialog field. Both steps do nothing when the activity is null or
 * finishing. Button and key handlers read the dialog field when they fire, so they dismiss
 * whichever dialog this helper showed last.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.piceditor.R;

import util.DensityUtil;

public class DialogHelper {

    /**
     * Reassigned on every show and read lazily by the handlers; it stays null until the first
     * window is created.
     */
    private Dialog dialog;
    /**
     * Left unchanged when inflation is skipped, so the window step then shows the previously
     * inflated view, if any.
     */
    private View dialogView;

    /**
     * Every callback fires after the dialog has been dismissed: onCancel and onConfirm from the
     * buttons, onBack from releasing the back key.
     */
    public interface ThreeButtonListener {
        void onCancel();

        void onConfirm();

        void onBack();
    }

    /**
     * onNext comes from the single button and onBack from the back key, each after dismissal.
     */
    public interface SingleActionListener {
        void onNext();

        void onBack();
    }

    public DialogHelper() {
    }

    /**
     * Inflation has to come first because showConfirmWindow puts whatever dialogView holds into
     * the dialog.
     */
    private void showConfirmDialog(
            final Activity activity,
            final ThreeButtonListener listener,
            String message,
            String cancelText,
            String confirmText) {
        inflateConfirmView(activity, listener, message, cancelText, confirmText);
        showConfirmWindow(activity, listener);
    }

    /**
     * imgVisibility is used twice: it hides the image at inflation and picks the dialog width in
     * the window step.
     */
    private void showSingleActionDialog(
            final Activity activity,
            final SingleActionListener listener,
            String message,
            String btnText,
            boolean imgVisibility) {
        inflateSingleActionView(activity, listener, message, btnText, imgVisibility);
        showSingleActionWindow(activity, listener, imgVisibility);
    }

    /**
     * 背景下载提示
     */
    public void showBackgroundDownloadTip(Activity activity, final SingleActionListener listener) {
        // No image is shown, so the window uses the 100dp margin; a null listener is tolerated
        // because onNext and onBack are both null-checked.
        showSingleActionDialog(activity, listener, "The video will continue to download in the background and you can use it later", "Got it", false);
    }

    /**
     * 下载失败弹框
     */
    public void showDownloadFailedDialog(Activity activity, final ThreeButtonListener listener) {
        showConfirmDialog(activity, listener, "Download failed. Please check your network and try again ", "Cancel", "Try again");
    }

    /**
     * 退出保存视频弹框
     */
    public void showUnsavedVideoDialog(Activity activity, final ThreeButtonListener listener) {
        showConfirmDialog(activity, listener, "The video has not been saved. Your video is wonderful. Are you sure you want to return？", "Cancel", "Exit");
    }

    /**
     * 退出等待弹框
     */
    public void showWaitExitDialog(Activity activity, final ThreeButtonListener listener) {
        showConfirmDialog(activity, listener, "Just wait a minute, An amazing video will be presented soon. Are you sure return？", "Cancel", "Exit");
    }


    /**
     * 提示视频没有保存
     */
    public void showUnsavedVideoExitDialog(
            Activity activity, final ThreeButtonListener listener) {
        showConfirmDialog(activity, listener, "The video has not been saved. Your video is wonderful. Are you sure you want to return？", "Cancel", "Exit");
    }


    /**
     * The whole body is inside a try, so a missing view or another failure is only printed, and
     * the caller still goes on to the window step.
     */
    private void inflateConfirmView(
            final Activity activity,
            final ThreeButtonListener listener,
            String message,
            String cancelText,
            String confirmText) {

        try {
            // A finishing activity cannot host a new window, so nothing is inflated.
            if (null != activity && !activity.isFinishing()) {
                dialogView = View.inflate(activity, R.layout.dialog_aiplay_back, null);
                TextView tipsView = (TextView) dialogView.findViewById(R.id.dialog_tips_info);
                TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
                TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);

                tipsView.setText(message);
                cancel.setText(cancelText);
                confirm.setText(confirmText);

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // If dismiss or onConfirm throws, the catch prints the error and calls
                            // dismiss again; calling dismiss twice is harmless.
                            dialog.dismiss();
                            listener.onConfirm();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before any dialog exists does nothing; listener is called without
                        // a null check, so this layout needs a non-null listener.
                        if (null != dialog) {
                            dialog.dismiss();
                            listener.onCancel();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inflateSingleActionView(
            final Activity activity,
            final SingleActionListener listener,
            String message,
            String btnText,
            boolean imgVisibility) {

        try {
            if (null != activity && !activity.isFinishing()) {
                dialogView = View.inflate(activity, R.layout.dialog_aiplay_noface, null);
                TextView tipsView = (TextView) dialogView.findViewById(R.id.dialog_tips_info);
                TextView nextBtn = (TextView) dialogView.findViewById(R.id.noface_next);

                tipsView.setText(message);
                nextBtn.setText(btnText);

                ImageView imageView = (ImageView) dialogView.findViewById(R.id.model_img);

                // The image is only ever hidden here, so when imgVisibility is true its visibility
                // comes from the layout file.
                if (!imgVisibility) {
                    imageView.setVisibility(View.GONE);
                }

                nextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            // onNext is null-checked, so this layout accepts a null listener.
                            if (null != listener) {
                                listener.onNext();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showConfirmWindow(Activity activity, final ThreeButtonListener listener) {
        if (null != activity && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // A view that is still attached to a previous dialog's parent cannot become another
            // dialog's content; clearing that parent detaches it first.
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            builder.setView(dialogView);
            dialog = builder.create();
            // Touching outside never closes it; only the buttons or the back key do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.power_dialog_bg);

            WindowManager windowManager = activity.getWindowManager();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Worked example: on a 1080 px screen where 100dp converts to 300 px, the dialog is
            // 780 px wide and centred.
            lp.width = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 100f);
            window.setAttributes(lp);

            window.setGravity(Gravity.CENTER);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    int count = event.getRepeatCount();
                    // Only the back key's release is handled; returning true consumes it so the
                    // dialog's own back handling does not also run, and other keys pass through as
                    // false.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onBack();
                        }
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Same sequence as showConfirmWindow, except that the width depends on whether the image is
     * shown.
     */
    private void showSingleActionWindow(
            final Activity activity, final SingleActionListener listener, boolean imgVisibility) {
        if (null != activity && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            builder.setView(dialogView);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.power_dialog_bg);

            WindowManager windowManager = activity.getWindowManager();
            WindowManager.LayoutParams lp = window.getAttributes();

            // With the image shown the margin is 62dp instead of 100dp. At density 3 on a 1080 px
            // screen that is 1080 - 186 = 894 px, against 780 px without the image.
            if (imgVisibility) {
                lp.width = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 62f);
            } else {
                lp.width = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 100f);
            }

            window.setAttributes(lp);

            window.setGravity(Gravity.CENTER);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    int count = event.getRepeatCount();
                    // Same back-key rule as the confirm window; here onBack is null-checked.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onBack();
                        }
                        return true;
                    }

                    return false;
                }
            });
        }
    }
}
