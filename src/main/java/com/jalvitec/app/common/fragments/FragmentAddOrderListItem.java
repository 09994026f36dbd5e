/*
 * Provides a two-field picker with an add button, embedded as a child fragment. Tapping either
 * field opens a suggestion dialog over that field's list; the choice is written into the field and
 * kept as its selected item. The add button hands both field texts and both selected items to the
 * parent fragment, if the parent implements the listener. reset clears the fields and selections
 * for the next entry. Suggestion lists and hints should be set before a field is tapped, and the
 * view setters need onCreateView to have run.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;

public class FragmentAddOrderListItem extends Fragment {

    @BindView(R.id.et_select_field1)
    EditText etSelectField1;
    @BindView(R.id.et_select_field2)
    EditText etSelectField2;

    @BindView(R.id.btn_add_new_order_list_item)
    Button btnAddNewOrderListItem;

    /**
     * Set only when the parent fragment implements the interface; otherwise it stays null and add
     * taps do nothing.
     */
    FragmentAddNewOrderListItemListener fragmentAddNewOrderListItemListener;
    ArrayList<? extends SuggestionListItem> etOneSuggestions;
    ArrayList<? extends SuggestionListItem> etTwoSuggestions;
    /**
     * Last item picked from each dialog; null until a pick and again after reset.
     */
    private SuggestionListItem selectedSuggestionOne, selectedSuggestionTwo;

    public EditText getEtSelectField1() {
        return etSelectField1;
    }

    public EditText getEtSelectField2() {
        return etSelectField2;
    }

    public void setEtOneSuggestions(ArrayList<? extends SuggestionListItem> etOneSuggestions) {
        this.etOneSuggestions = etOneSuggestions;
    }

    public ArrayList<? extends SuggestionListItem> getEtOneSuggestions() {
        return etOneSuggestions;
    }

    public void setEtTwoSuggestions(ArrayList<? extends SuggestionListItem> etTwoSuggestions) {
        this.etTwoSuggestions = etTwoSuggestions;
    }

    public ArrayList<? extends SuggestionListItem> getEtTwoSuggestions() {
        return etTwoSuggestions;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the parent fragment is checked, not the activity, so the listener is set only when
        // this fragment is nested in another fragment.
        if(getParentFragment() instanceof FragmentAddNewOrderListItemListener) {
            fragmentAddNewOrderListItemListener = (FragmentAddNewOrderListItemListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_order_list_item, container,false);

        ButterKnife.bind(this, view);

        GenericUtils.hideKeyboard(getActivity(), view);

        etSelectField1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's hint is used as the dialog title, so each field needs a hint before
                // it is tapped.
                FragmentSuggestionDialog.newInstance (etSelectField1.getHint().toString(), etOneSuggestions, false, false,
                        new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                            @Override
                            public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                                etSelectField1.setText(suggestionListItem.getSuggestionText());
                                selectedSuggestionOne = suggestionListItem;
                            }
                        }
                        ).show(getChildFragmentManager());
            }
        });

        etSelectField2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSuggestionDialog.newInstance (etSelectField2.getHint().toString(), etTwoSuggestions, false, false,
                        new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                            @Override
                            public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                                etSelectField2.setText(suggestionListItem.getSuggestionText());
                                selectedSuggestionTwo = suggestionListItem;
                            }
                        }
                ).show(getChildFragmentManager());
            }
        });

        btnAddNewOrderListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragmentAddNewOrderListItemListener != null) {
                    // Texts and selections are passed as they are, empty or null included, and the
                    // parent decides what counts as valid.
                    fragmentAddNewOrderListItemListener.onAddOrderListItemBtnTapped(
                            etSelectField1.getText().toString(),
                            etSelectField2.getText().toString(),
                            selectedSuggestionOne,
                            selectedSuggestionTwo
                    );
                }
            }
        });
        return view;
    }

    public void reset() {
        selectedSuggestionOne = null;
        selectedSuggestionTwo = null;

        etSelectField1.setHint(etSelectField1.getHint());
        etSelectField2.setHint(etSelectField2.getHint());
        // Clearing the text lets the hint show again in each field.
        etSelectField1.setText(null);
        etSelectField2.setText(null);
    }

    public void setBtnAddNewOrderListItemText(String text) {
        btnAddNewOrderListItem.setText(text);
    }

    public void setField1Hint(String hint) {
        etSelectField1.setHint(hint);
    }

    public void setField2Hint(String hint) {
        etSelectField2.setHint(hint);
    }

    public String getSelectedField1() {
        return etSelectField1.getText().toString();
    }

    public String getSelectedField2() { return etSelectField2.getText().toString(); }

    /**
     * Implemented by the parent fragment. Either item may be null if its dialog was never used or
     * if reset ran since the last pick.
     */
    public interface FragmentAddNewOrderListItemListener {
        void onAddOrderListItemBtnTapped(String etOneText, String etTwoText, SuggestionListItem suggestionListItemOne, SuggestionListItem suggestionListItemTwo);
    }
}
