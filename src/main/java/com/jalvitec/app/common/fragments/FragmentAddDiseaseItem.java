/*
 * Reusable input row with an autocomplete field, a second text field and an add button, hosted
 * inside a parent fragment. A tap on the button sends the current text of both fields to the
 * parent through FragmentAddNewDiseaseItem, if the parent implements it. The parent can set hints,
 * the button text and the autocomplete word list, read the typed values back, and clear them with
 * reset(). These calls touch bound views, so they work only after onCreateView has run.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;

public class FragmentAddDiseaseItem extends Fragment {

    @BindView(R.id.btn_add_new_order_list_item)
    Button btnAddNewOrderListItem;
    @BindView(R.id.et_select_field1)
    AutoCompleteTextView etSelectField1;
    @BindView(R.id.et_select_field2)
    EditText etSelectField2;


    /**
     * Null when the parent fragment does not implement the callback; the click handler then does
     * nothing.
     */
    FragmentAddNewDiseaseItem fragmentAddNewDiseaseItem;

    private SuggestionListItem selectedSuggestionOne;
    private SuggestionListItem selectedSuggestionTwo;

    /**
     * Suggestion lists held for the caller through the setters and getters below.
     */
    ArrayList<? extends SuggestionListItem> etOneSuggestions;
    ArrayList<? extends SuggestionListItem> etTwoSuggestions;

    public EditText getEtSelectField1() {
        return etSelectField1;
    }

    public EditText getEtSelectField2() {
        return etSelectField2;
    }



    public interface FragmentAddNewDiseaseItem {
        void onAddOrderListItemBtnTapped(String field1, String field2);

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
        if (getParentFragment() instanceof FragmentAddNewDiseaseItem) {
            fragmentAddNewDiseaseItem = (FragmentAddNewDiseaseItem) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_disease_item, container, false);
        ButterKnife.bind(this, view);
        // Hides the soft keyboard as the row's view is created.
        GenericUtils.hideKeyboard(getActivity(), view);

        btnAddNewOrderListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fragmentAddNewDiseaseItem != null) {
                    // Sends the raw text of both fields, which may be empty; no validation happens
                    // here.
                    fragmentAddNewDiseaseItem.onAddOrderListItemBtnTapped(etSelectField1.getText().toString(), etSelectField2.getText().toString());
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

        // Setting null text empties both fields.
        etSelectField1.setText(null);
        etSelectField2.setText(null);
    }


    /**
     * Builds a plain string adapter over arr for the autocomplete field. A threshold of 1 makes
     * suggestions appear after the first typed character, so typing "d" lists the entries that
     * match that letter.
     */
    public void setEtSelectField1(ArrayList<String> arr) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, arr);
        etSelectField1.setThreshold(1);
        etSelectField1.setAdapter(adapter);
    }


    public void setBtnAddNewOrderListItemText(String s) {
        btnAddNewOrderListItem.setText(s);
    }

    public void setField1Hint(String hint) {
        etSelectField1.setHint(hint);
    }

    public void setField2Hint(String hint) {
        etSelectField2.setHint(hint);
    }

    /**
     * Returns the current text rather than a chosen suggestion, so free text typed by the user
     * comes back as well.
     */
    public String getSelectedField1() {
        return etSelectField1.getText().toString();
    }

    public String getSelectedField2() {
        return etSelectField2.getText().toString();
    }
}
