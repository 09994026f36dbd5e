/*
 * Static helpers that show the app's alerts, confirmation and delete dialogs, a progress overlay
 * and short toasts. The custom dialogs share one static Dialog field. Most show methods dismiss
 * the tracked dialog first, then build a non-cancelable, untitled window from the success or error
 * layout, fill its title and message views and store the new dialog in that field. The progress
 * overlay works the same way with its own static field, so at most one tracked overlay exists.
 * Dialogs from MaterialAlertDialogBuilder and AlertDialog.Builder are never stored, so
 * dismissDialog cannot close them.
 */
package com.jalvitec.app.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.AlertClickListener;

public class AlertUtils {
    /**
     * The custom dialog created last by showAlertForBack, showErrorAlert, showSuccessAlert or the
     * listener form of showAlert; dismissDialog acts only on this one.
     */
    static Dialog dialog;
    /**
     * The progress overlay last created by showProgress; it stays set after dismissal, so
     * isShowingProgress checks its visibility rather than null alone.
     */
    static SVProgressHUD progressHUD;


    /**
     * Not cancelable, so back or an outside tap does not close it and the user must press one of
     * the two buttons.
     */
    public static void showConfirmationAlert(Context context, String title, String message, String posButtonTitle, String negButtonTitle, DialogInterface.OnClickListener posButtonClickListener, DialogInterface.OnClickListener negButtonClickListener) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posButtonTitle, posButtonClickListener)
                .setNegativeButton(negButtonTitle, negButtonClickListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Works like the two-button form but adds a neutral button with its own listener.
     */
    public static void showConfirmationAlert(Context context, String title, String message, String posButtonTitle, String negButtonTitle, String neutralButtonTitle, DialogInterface.OnClickListener posButtonClickListener, DialogInterface.OnClickListener negButtonClickListener, DialogInterface.OnClickListener neutralButtonClickListener) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posButtonTitle, posButtonClickListener)
                .setNegativeButton(negButtonTitle, negButtonClickListener)
                .setNeutralButton(neutralButtonTitle, neutralButtonClickListener)
                .setCancelable(false)
                .show();
    }

    public static void showAlert(Context activity, String Title, String msg) {
        // The error layout is used only when the title equals Constants.ErrorAlertTitle; any other
        // title gets the success layout without closing the activity. A BadTokenException, raised
        // when the context's window is no longer valid, is logged instead of propagating.
        if (Title.equals(Constants.ErrorAlertTitle)){
            try {
                showErrorAlert(activity, Title, msg);
            } catch (WindowManager.BadTokenException e){
                e.printStackTrace();
            }
        } else {
            try {
                showSuccessAlert(activity, Title, msg, false);
            } catch (WindowManager.BadTokenException e){
                e.printStackTrace();
            }
        }
    }

    public static void showDeleteAlert(Context activity, String Title, String msg) {

        // Both buttons only dismiss, so confirming does nothing more; this form is themed with
        // R.style.Dialog, unlike the listener form below.
        new AlertDialog.Builder(activity,R.style.Dialog)
                .setTitle(Title)
                .setMessage(msg)
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Cancel sits in the neutral slot and just dismisses; the yes button runs the caller's
     * listener.
     */
    public static void showDeleteAlert(Context activity, String Title, String msg, DialogInterface.OnClickListener deleteClickListener) {
        new AlertDialog.Builder(activity)
                .setTitle(Title)
                .setMessage(msg)
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.yes, deleteClickListener).setCancelable(false)
                .create()
                .show();
    }

    public static void dismissDialog() {
        // Any failure while dismissing is swallowed, and the field keeps its reference either way.
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {

                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    public static void showAlertForBack(final Context context, String Title, String msg) {
        dismissDialog();
        if(context == null) return;
        // A null title or the error title picks the error layout, and any other title picks the
        // success layout. In both cases pressing the button closes the dialog and, for an Activity
        // context, calls onBackPressed.
        if (Title != null && !Title.equals(Constants.ErrorAlertTitle)) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.success_dialog);
            TextView txt = (TextView) dialog.findViewById(R.id.dialog_msg);
            txt.setText(msg);
            TextView txt2 = (TextView) dialog.findViewById(R.id.dialog_title);
            txt2.setText(Title);
            Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
            // A final copy lets the listener close this exact dialog even if a later call has
            // replaced the static field.
            final Dialog shownDialog = dialog;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shownDialog.dismiss();
                    if (context instanceof Activity) {

                        ((Activity) context).onBackPressed();
                    }
                }
            });
            dialog.show();
        }
        else {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.error_dialog);
            TextView txt = (TextView) dialog.findViewById(R.id.dialog_msg);
            txt.setText(msg);
            TextView txt2 = (TextView) dialog.findViewById(R.id.dialog_title);
            txt2.setText(Title);
            Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
            final Dialog shownDialog = dialog;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shownDialog.dismiss();
                    if (context instanceof Activity) {

                        ((Activity) context).onBackPressed();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Declared to throw BadTokenException, which Dialog.show raises when the context's window
     * token is invalid; the overload of showAlert without a listener catches it. The button only
     * closes the dialog.
     */
    public static void showErrorAlert(Context activity, String Title, String msg) throws WindowManager.BadTokenException {
        dismissDialog();
        if(activity == null) return;
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.dialog_msg);
        txt.setText(msg);
        TextView txt2 = (TextView) dialog.findViewById(R.id.dialog_title);
        txt2.setText(Title);
        if(Title == null)
            txt2.setText("Error");
        Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
        final Dialog shownDialog = dialog;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shownDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The activity is closed through onBackPressed only when shouldEndActivity is true and the
     * context is an Activity; with false the button just dismisses.
     */
    public static void showSuccessAlert(final Context activity, String Title, String msg, final boolean shouldEndActivity) throws WindowManager.BadTokenException {
        dismissDialog();
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.success_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.dialog_msg);
        txt.setText(msg);
        TextView txt2 = (TextView) dialog.findViewById(R.id.dialog_title);
        txt2.setText(Title);
        if(Title == null)
            txt2.setText("Success");
        Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
        final Dialog shownDialog = dialog;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shownDialog.dismiss();
                if (shouldEndActivity){
                    if (activity instanceof Activity)
                        ((Activity)activity).onBackPressed();
                }
            }
        });

        dialog.show();
    }

    public static void showAlert(Context context,String Title,String msg,final AlertClickListener listener){
        // This does not call dismissDialog first, so an earlier tracked dialog stays on screen
        // while this one replaces it in the field.
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.success_dialog);
        // The success layout is set first and replaced by the error layout when the title equals
        // Constants.ErrorAlertTitle; a null title keeps the success layout.
        if(Title != null && Title.equals(Constants.ErrorAlertTitle)) {
            dialog.setContentView(R.layout.error_dialog);
        }

        TextView tvMsg = (TextView) dialog.findViewById(R.id.dialog_msg);
        tvMsg.setText(msg);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(Title);

        Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
        final Dialog shownDialog = dialog;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shownDialog.dismiss();
                // The listener runs after the dialog is closed and must be non-null.
                listener.onClick();
            }
        });
        dialog.show();
    }

    public static void showProgress(Activity activity) {
        showProgress(activity, "Processing...");
    }

    public static void showProgress(Activity activity,String status) {
        // Closing any earlier overlay first keeps a single tracked HUD at a time.
        dismissProgress();
        progressHUD = new SVProgressHUD(activity);
        progressHUD.getProgressBar().setCircleColor(R.color.light_blue);
        progressHUD.getProgressBar().setCircleProgressColor(R.color.light_blue);
        // Minimum size is 100 by 100 pixels.
        progressHUD.getProgressBar().setMinimumHeight(100);
        progressHUD.getProgressBar().setMinimumWidth(100);
        progressHUD.showWithStatus(status, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public static void dismissProgress() {
        try {
            if (progressHUD != null) {
                if (progressHUD.isShowing()) {
                    progressHUD.dismissImmediately();
                }
            }
        } catch (Exception e) {
            // Failures are printed and otherwise ignored, so callers may call this when no overlay
            // exists.
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no overlay has been created yet or when the last one is hidden.
     */
    public static boolean isShowingProgress() {
        if (progressHUD != null) {
            if (progressHUD.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static void showBasicAlert(Context activity, String title, String msg, boolean isCanceldable, DialogInterface.OnClickListener onClick){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",onClick);
        // isCanceldable controls whether back or an outside tap may close it; an exception from
        // show is printed rather than thrown.
        alertDialog.setCancelable(isCanceldable);
        try {
            alertDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A short toast reads "Deleted Successfully" for true and "Unable to delete" for false.
     */
    public static void showDeletedToast(Context activity, boolean isSuccess) {
        Toast.makeText(activity, isSuccess ? "Deleted Successfully" : "Unable to delete", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

}
