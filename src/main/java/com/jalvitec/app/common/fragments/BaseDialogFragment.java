package com.jalvitec.app.common.fragments;

import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: shown with show(FragmentManager), full width, as high as
 * getDialogHeight() says.
 */
public class BaseDialogFragment extends DialogFragment {

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two dialogs of the same class share one tag.
        show(manager, getClass().getSimpleName());
    }

    /** The dialog's height; subclasses that fill the screen return MATCH_PARENT. */
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog first. Without a dialog or a window there is nothing to
        // size.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
        }
    }
}
