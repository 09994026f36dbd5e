/*
 * A dialog with two buttons that report a list index back to a listener and then close.
 * newInstance stores the two button labels and the index in the arguments, and onCreate reads them
 * back. onCreateView binds the buttons and wires the first to onEditClick and the second to
 * onDeleteClick. The listener comes from the host context in onAttach, or otherwise from the
 * parent fragment when the view is created.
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

public class FragmentEditDelete extends BaseDialogFragment
{
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String BUTTON_ONE_TEXT = "button_one_text";
    public static final String BUTTON_TWO_TEXT = "button_two_text";
    public static final String LIST_INDEX = "list_index";

    @BindView(R.id.btn_edit)
    Button btnOne;
    @BindView(R.id.btn_delete)
    Button btnTwo;

    /**
     * Labels and index are copied from the arguments; they keep their defaults (null and 0) when
     * no arguments were set.
     */
    String buttonOneText;
    String buttonTwoText;
    int index;

    OnFragmentEditDeleteClickListener fragmentEditDeleteClickListener;

    /**
     * The system recreates the dialog through this constructor, so all state travels through the
     * arguments bundle set in newInstance.
     */
    public FragmentEditDelete()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement the listener leaves the field null here, to be filled in
        // onCreateView.
        if(context instanceof OnFragmentEditDeleteClickListener)
        {
            fragmentEditDeleteClickListener = (OnFragmentEditDeleteClickListener) context;
        }
    }

    public static FragmentEditDelete newInstance(String buttonOneText, String buttonTwoText, int index)
    {
        FragmentEditDelete fragment = new FragmentEditDelete();
        Bundle args = new Bundle();
        args.putString(BUTTON_ONE_TEXT, buttonOneText);
        args.putString(BUTTON_TWO_TEXT, buttonTwoText);
        args.putInt(LIST_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            buttonOneText = getArguments().getString(BUTTON_ONE_TEXT);
            buttonTwoText = getArguments().getString(BUTTON_TWO_TEXT);
            index = getArguments().getInt(LIST_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_delete, container, false);
        ButterKnife.bind(this, view);
        btnOne.setText(buttonOneText);
        btnTwo.setText(buttonTwoText);

        // When the host is not a listener, the parent fragment is cast without a type check, so it
        // must implement OnFragmentEditDeleteClickListener.
        if(fragmentEditDeleteClickListener == null)
        {
            fragmentEditDeleteClickListener = (OnFragmentEditDeleteClickListener) getParentFragment();
        }
        btnOne.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The listener is notified before the dialog is dismissed, with the index given to
                // newInstance, e.g. 3 for the fourth row.
                fragmentEditDeleteClickListener.onEditClick(index);
                dismiss();
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                fragmentEditDeleteClickListener.onDeleteClick(index);
                dismiss();
            }
        });
        return view;
    }

    /**
     * Both callbacks receive the index passed to newInstance, not a position looked up at tap
     * time.
     */
    public interface OnFragmentEditDeleteClickListener
    {
        public void onEditClick(int listIndex);

        public void onDeleteClick(int listIndex);
    }
}
