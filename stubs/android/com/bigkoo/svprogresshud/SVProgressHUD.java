// Stand-in for the SVProgressHUD library (com.bigkoo.svprogresshud), for running the app where it can't be had.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A progress HUD: a plain Dialog with a spinning progress bar and a status line. */
public class SVProgressHUD {
    /** What is shown behind the HUD. */
    public enum SVProgressHUDMaskType {
        /** The screen behind is dimmed and touches on it are blocked. */
        Black
    }

    private final Context context;
    private final SVCircleProgressBar progressBar;
    private Dialog dialog;
    private TextView statusView;

    public SVProgressHUD(Context context) {
        this.context = context;
        this.progressBar = new SVCircleProgressBar(context);
    }

    public SVCircleProgressBar getProgressBar() {
        return progressBar;
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        // Only the first call builds the dialog and its mask; later maskType arguments are
        // ignored, whereas the library applies each one.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xE0FFFFFF);
            box.addView(progressBar);
            statusView = new TextView(context);
            statusView.setGravity(Gravity.CENTER);
            box.addView(statusView);
            dialog.setContentView(box);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                if (maskType == SVProgressHUDMaskType.Black) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.5f);
                }
            }
        }
        statusView.setText(status);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissImmediately() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
