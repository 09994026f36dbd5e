/*
 * Shows a dialog that hosts a rich-text editor child fragment with add and cancel buttons.
 * onAttach finds the listener that receives the text, preferring the parent fragment over the
 * activity. onCreateView then binds the buttons, installs a new editor child in the container and
 * wires the clicks. Add passes the editor's text to the listener, when there is one, and then
 * dismisses; cancel only dismisses.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

public class FragmentEditor extends BaseDialogFragment {

    @BindView(R.id.btn_add_content)
    Button btnAdd;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    FragmentRichEditor fragmentRichEditor;
    FragmentEditorListener fragmentEditorListener;
    public final static String TREATMENT_TYPE = "treatment_type";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener wins over the activity. If neither
        // implements it, the field stays null and Add only closes the dialog.
        if (getParentFragment() instanceof FragmentEditorListener) {
            fragmentEditorListener = (FragmentEditorListener) getParentFragment();
        } else if (getActivity() instanceof FragmentEditorListener) {
            fragmentEditorListener = (FragmentEditorListener) getActivity();
        }
    }

    public static FragmentEditor newInstance() {
        FragmentEditor fragment = new FragmentEditor();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_editor, container, false);
        ButterKnife.bind(this, view);
        // Styles the dialog window with the rounded background. This needs the fragment to be
        // shown as a dialog, so that getDialog() has a window to return.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_background);

        // A fresh editor is created on every view creation, and replace swaps out any editor
        // already in the container. Add reads from whichever instance this field holds last.
        fragmentRichEditor = new FragmentRichEditor();
        getChildFragmentManager().beginTransaction().replace(R.id.cont_fragment_editor, fragmentRichEditor).commit();

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentEditorListener != null) {
                    // The text is read at tap time, before dismiss, while the child editor still
                    // exists.
                    fragmentEditorListener.onEditorBtnAddTapped(fragmentRichEditor.getEditorText());
                }
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public int getDialogHeight() {
        // This is reported to the base dialog class as the requested height; MATCH_PARENT asks for
        // the full available height.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public interface FragmentEditorListener {
        void onEditorBtnAddTapped(String editorText);
    }
}
