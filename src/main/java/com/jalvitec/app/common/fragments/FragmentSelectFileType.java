package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * Asks which kind of file to attach, an image or a PDF document, and tells the parent fragment
 * (or else the activity) which was chosen.
 */
public class FragmentSelectFileType extends BaseDialogFragment {

    public interface FragmentSelectFileTypeListener {
        void onPickImageTapped();

        void onPickDocumentTapped();
    }

    @BindView(R.id.ll_image)
    LinearLayout contPickImage;
    @BindView(R.id.ll_pdf)
    LinearLayout contPickDocument;

    private FragmentSelectFileTypeListener fragmentSelectFileTypeListener;

    public static FragmentSelectFileType newInstance() {
        return new FragmentSelectFileType();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof FragmentSelectFileTypeListener) {
            fragmentSelectFileTypeListener = (FragmentSelectFileTypeListener) getParentFragment();
        } else if (getActivity() instanceof FragmentSelectFileTypeListener) {
            fragmentSelectFileTypeListener = (FragmentSelectFileTypeListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_file_type, container, false);
        ButterKnife.bind(this, view);
        contPickImage.setOnClickListener(v -> {
            dismiss();
            if (fragmentSelectFileTypeListener != null) fragmentSelectFileTypeListener.onPickImageTapped();
        });
        contPickDocument.setOnClickListener(v -> {
            dismiss();
            if (fragmentSelectFileTypeListener != null) fragmentSelectFileTypeListener.onPickDocumentTapped();
        });
        return view;
    }
}
