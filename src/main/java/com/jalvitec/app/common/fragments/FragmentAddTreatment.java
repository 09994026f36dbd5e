/*
 * Shows a treatment form whose actions are all handed to a host that implements
 * FragmentAddTreatmentListener. Tapping either text field asks the host to pick a value, and the
 * host writes it back through the setters. The add-content button reveals the rich editor and
 * opens a FragmentEditor dialog, whose callback fills the editor. Submit sends the editor's HTML,
 * entity-encoded, to the host. The title is passed through newInstance arguments, read in onCreate
 * and given to the FragmentTitleHeader child once the view is built.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.GenericUtils;

import jp.wasabeef.richeditor.RichEditor;

public class FragmentAddTreatment extends Fragment implements FragmentEditor.FragmentEditorListener {

    /**
     * Bundle keys shared by newInstance and onCreate, so the values survive fragment recreation.
     */
    public static final String TITLE = "title";
    public static final String TREATMENT_TYPE = "treatment_type";

    /**
     * Java enums are Serializable, which lets newInstance store a constant with putSerializable.
     */
    enum TreatmentType {
        Home, Hosptial
    }

    /**
     * The generated FragmentAddTreatment_ViewBinding assigns these fields directly, so they must
     * not be private; they stay null until onCreateView binds them.
     */
    @BindView(R.id.btn_add_content)
    Button btnAddContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_refer_to)
    EditText etReferTo;
    @BindView(R.id.et_select_user)
    EditText etSelectUser;
    @BindView(R.id.rich_editor)
    RichEditor richEditor;
    @BindView(R.id.cont_rich_editor)
    LinearLayout contRichEditor;


    /**
     * Stays null when neither the parent fragment nor the activity implements the interface, which
     * is why every click handler checks it first.
     */
    FragmentAddTreatmentListener fragmentAddTreatmentListener;
    String title;
    FragmentTitleHeader fragmentTitleHeader;

    /**
     * The decoded result goes to setHtml, so it replaces the editor's whole content rather than
     * adding to it.
     */
    @Override
    public void onEditorBtnAddTapped(String maskedData) {
        richEditor.setHtml(GenericUtils.decodeToHtml(maskedData));
    }

    public interface FragmentAddTreatmentListener {
        void onEtReferToTapped();

        void onEtSelectUserTapped();

        void onSubmitTapped(String doctor_notes);
    }

    public static FragmentAddTreatment newInstance(String title, TreatmentType treatmentType) {
        FragmentAddTreatment fragment = new FragmentAddTreatment();
        Bundle args = new Bundle();
        args.putString(FragmentAddTreatment.TITLE, title);
        args.putSerializable(FragmentAddTreatment.TREATMENT_TYPE, treatmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(TITLE);
        }
    }

    /**
     * The parent fragment wins over the activity, so a host fragment nested in a listening
     * activity still gets the callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof FragmentAddTreatmentListener) {
            fragmentAddTreatmentListener = (FragmentAddTreatmentListener) getParentFragment();
        } else if (getActivity() instanceof FragmentAddTreatmentListener) {
            fragmentAddTreatmentListener = (FragmentAddTreatmentListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_treatment, container, false);
        // Binding has to come before initView and the listener setup, because both read the bound
        // fields.
        ButterKnife.bind(this, v);
        initView();

        btnAddContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is made visible before the dialog opens, so text delivered to
                // onEditorBtnAddTapped shows at once.
                contRichEditor.setVisibility(View.VISIBLE);
                FragmentEditor.newInstance().show(getChildFragmentManager());
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when there is no host or the editor has no HTML yet, for example
                // before any content was added.
                if (fragmentAddTreatmentListener != null && richEditor.getHtml() != null) {
                    // The HTML is entity-encoded, so "<b>" reaches the listener as "&lt;b&gt;".
                    fragmentAddTreatmentListener.onSubmitTapped(TextUtils.htmlEncode(richEditor.getHtml()));
                }
            }
        });

        etReferTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentAddTreatmentListener != null) {
                    fragmentAddTreatmentListener.onEtReferToTapped();
                }
            }
        });

        etSelectUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentAddTreatmentListener != null) {
                    fragmentAddTreatmentListener.onEtSelectUserTapped();
                }
            }
        });

        return v;
    }

    /**
     * These accessors touch bound views, so calling them before onCreateView has run throws a
     * NullPointerException.
     */
    public void setEtReferTo(String s) {
        etReferTo.setText(s);
    }

    public void setEtSelectUser(String s) {
        etSelectUser.setText(s);
    }

    public String getEtReferTo() {
        return etReferTo.getText().toString();
    }

    public String getEtSelectedUser() {
        return etSelectUser.getText().toString();
    }

    /**
     * Returns the raw HTML, unlike the submit path, which entity-encodes it first.
     */
    public String getRichEditor() {
        return richEditor.getHtml();
    }

    /**
     * The layout must declare a FragmentTitleHeader with id fragment_title; otherwise
     * findFragmentById returns null and setTitle throws.
     */
    private void initView() {
        fragmentTitleHeader = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_title);
        fragmentTitleHeader.setTitle(title);
    }
}
