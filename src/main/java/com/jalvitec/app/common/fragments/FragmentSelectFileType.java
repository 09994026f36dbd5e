/*
 * Inflates the file-type picker layout into a dialog and binds its image and PDF containers by id;
 * nothing in this class attaches listeners to them or returns a result.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * Kept only as the class that its first-commit FragmentSelectFileType_ViewBinding binds; nothing
 * opens it.
 */
public class FragmentSelectFileType extends BaseDialogFragment {

    @BindView(R.id.ll_image) LinearLayout contPickImage;
    @BindView(R.id.ll_pdf) LinearLayout contPickDocument;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_file_type, container, false);
        // Binding must follow inflation because it looks both containers up in the inflated view;
        // a layout missing either id fails here.
        ButterKnife.bind(this, view);
        return view;
    }
}
