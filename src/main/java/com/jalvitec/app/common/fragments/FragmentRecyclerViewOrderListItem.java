/*
 * Shows a list of OrderListItem records in a RecyclerView through AdapterOrderListItem, and acts
 * as that adapter's listener. It opens a detail screen when an item is tapped, keeps track of
 * checked items and switches checkbox mode on a long press. It also opens a date dialog for
 * current medication and deletes diagnostic or laboratory tests on the server after the user
 * confirms. Items come from the "ehr_items" argument or later from setOrderListItems. In onAttach
 * it picks a parent listener from its parent fragment or activity and forwards some events to it.
 * Every method that uses the adapter needs onCreateView to have run first.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.AdapterOrderListItem;
import com.jalvitec.app.common.listeners.OnEhrItemClickListener;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.OrderListItem;
import com.jalvitec.app.common.models.PatientDiagnosticTestResponse;
import com.jalvitec.app.common.models.PatientTestResponse;
import com.jalvitec.app.common.models.PatientsLaboratoryTestResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.Prescription;

import java.util.ArrayList;

public class FragmentRecyclerViewOrderListItem extends Fragment implements OnEhrItemClickListener, FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener {

    public static final String EHR_ITEMS = "ehr_items";
    public static final String HIDE_ARROW = "hide_arrow";
    public static final String HIDE_DELETE = "hide_delete";
    /**
     * Set in onAttach when the parent fragment or activity implements the dialog listener;
     * onBtnAddTapped calls it without a null check.
     */
    FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener parentListener;
    /**
     * Set only when no dialog-listener parent was found, because the checks in onAttach form an
     * else-if chain.
     */
    OnEhrItemClickListener parentEhrListener;
    @BindView(R.id.rv_ehr)
    RecyclerView rvEhr;

    /**
     * The index passed to every callback is read from this list, so it must match what the adapter
     * shows.
     */
    ArrayList<? extends OrderListItem> ehrItems;
    private AdapterOrderListItem adapterOrderListItem;
    private boolean hideArrow;
    private boolean hideDelete;
    /**
     * The checked items, in the order they were checked.
     */
    ArrayList<OrderListItem> selectedEhrItems = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity, and the dialog listener wins over
        // OnEhrItemClickListener. Only the first match is stored, so a parent that implements both
        // is kept only as parentListener.
        if (getParentFragment() instanceof FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener) {
            parentListener = (FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener) getParentFragment();
        } else if (getActivity() instanceof FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener) {
            parentListener = (FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener) getActivity();
        } else if (getParentFragment() instanceof OnEhrItemClickListener) {
            parentEhrListener = (OnEhrItemClickListener) getParentFragment();
        } else if (getActivity() instanceof OnEhrItemClickListener) {
            parentEhrListener = (OnEhrItemClickListener) getActivity();
        }
    }


    public FragmentRecyclerViewOrderListItem() {
    }


    public static FragmentRecyclerViewOrderListItem newInstance(ArrayList<? extends OrderListItem> ehrItems, boolean hideArrow, boolean hideEdit) {
        FragmentRecyclerViewOrderListItem fragment = new FragmentRecyclerViewOrderListItem();
        Bundle args = newInstanceBundle(ehrItems, hideArrow, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the argument bundle that onCreate reads back under the same three keys.
     */
    public static Bundle newInstanceBundle(ArrayList<? extends OrderListItem> ehrItems, boolean hideArrow, boolean hideEdit) {
        Bundle args = new Bundle();
        args.putSerializable(EHR_ITEMS, ehrItems);
        args.putBoolean(HIDE_ARROW, hideArrow);
        args.putBoolean(HIDE_DELETE, hideEdit);
        return args;
    }

    public ArrayList<? extends OrderListItem> getEhrItems() {
        return ehrItems;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast of the serialized list; with no arguments, ehrItems stays null and
            // both flags stay false.
            ehrItems = (ArrayList<? extends OrderListItem>) getArguments().getSerializable(EHR_ITEMS);
            hideArrow = getArguments().getBoolean(HIDE_ARROW);
            hideDelete = getArguments().getBoolean(HIDE_DELETE);
        }
    }

    /**
     * Only switches to bold; passing false leaves the current typeface as it is.
     */
    private void textStyle(TextView tv, boolean isBold) {
        if (isBold)
            tv.setTypeface(null, Typeface.BOLD);
    }

    private void textSize(TextView tv, float i) {
        tv.setTextSize(i);
    }

    public RecyclerView getRvEhr() {
        return rvEhr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recyclerview_order_list, container, false);
        ButterKnife.bind(this, view);

        rvEhr.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEhr.setItemAnimator(new DefaultItemAnimator());

        // Replaced with an empty list so the adapter is never handed null.
        if (ehrItems == null)
            ehrItems = new ArrayList<>();
        adapterOrderListItem = new AdapterOrderListItem(ehrItems, hideArrow, true, this);

        rvEhr.setAdapter(adapterOrderListItem);

        // The arrow is hidden only when the hide_arrow argument was true.
        if (hideArrow)
            adapterOrderListItem.hideNextArrow();


        return view;
    }


    /**
     * Replaces the shown items. It needs onCreateView to have built the adapter, or the adapter
     * calls below fail.
     */
    public void setOrderListItems(ArrayList<? extends OrderListItem> ehrItems) {
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putSerializable(EHR_ITEMS, ehrItems);
        // The list is also stored in the arguments so that a recreated fragment rebuilds with the
        // latest items; arguments it has take it in place (setArguments throws once state is saved).
        if (getArguments() == null && !isStateSaved())
            setArguments(bundle);

        // Any non-null list hides the next arrow, whatever hide_arrow was set to.
        if (ehrItems != null)
            adapterOrderListItem.hideNextArrow();
        // Kept in step with the adapter so that click and checkbox indexes point at the new items.
        this.ehrItems = ehrItems;
        adapterOrderListItem.setItems(ehrItems);
    }

    public void setHideDelete(boolean hide) {
        adapterOrderListItem.setHideDelete(hide);
    }

    public void showDateEditInListItem(){
        adapterOrderListItem.showDateEdit();
    }

    @Override
    public void onOrderListItemClicked(OrderListItem.OrderListType orderListType, int index) {
        Bundle bundle = null;
        switch (orderListType) {
            case Prescription:

                // Doctors open the prescription screen for the item; any other user type opens the
                // prescription's path as a web URL instead.
                if (CacheManager.getInstance().getCurrentUser().getUserType().equals(Constants.UserType.Doctor)) {
                    bundle = new Bundle();
                    bundle.putSerializable("EHRITEM", ehrItems.get(index));
                    SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Prescription, bundle);
                } else {
                    Prescription prescription = (Prescription) ehrItems.get(index);
                    if (prescription != null)
                        GenericUtils.openWebUrl(getActivity(), prescription.getPath());
                }

                break;
            // Types not listed in this switch do nothing when tapped.
            case Soap:
                bundle = new Bundle();
                bundle.putSerializable("EHRITEM", ehrItems.get(index));
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentAddEditNotes, bundle);
                break;
            case Diagnostics:
                bundle = new Bundle();
                bundle.putSerializable("EHRITEM", ehrItems.get(index));
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Diagnostic, bundle);
                break;
            case Laboratory:
                bundle = new Bundle();
                bundle.putSerializable("EHRITEM", ehrItems.get(index));
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Laboratory, bundle);
                break;
        }
    }

    @Override
    public void onOrderListEditDateTapped(OrderListItem.OrderListType orderListType, int index, String startDate, String stopDate) {
        FragmentAddEditOrderListInfoDialog dialog = null;

        switch (orderListType) {


            // Only the current-medication type opens the date dialog, shown as a child of this
            // fragment; every other type is ignored.
            case changeCurrentMedication:
                dialog = FragmentAddEditOrderListInfoDialog.newInstance("Current Medication", OrderListItem.OrderListType.changeCurrentMedication, index, startDate, stopDate);
                dialog.show(getChildFragmentManager());
                break;
        }
    }


    @Override
    public void onOrderListCheckBoxCheckChanged(OrderListItem.OrderListType orderListType, int index, boolean isChecked) {
        // Checking the same item twice adds it twice; unchecking removes one match, found by
        // equals.
        if (isChecked)
            selectedEhrItems.add(ehrItems.get(index));
        else
            selectedEhrItems.remove(ehrItems.get(index));
    }

    @Override
    public void OnOrderListItemLongTapped() {
        // Switches checkbox mode on or off. The selected items are kept when the boxes are hidden.
        adapterOrderListItem.setShowCheckBoxes(!adapterOrderListItem.isShowCheckBoxes());
        adapterOrderListItem.notifyDataSetChanged();
    }

    @Override
    public void onBtnAddTapped(OrderListItem.OrderListType orderListType, String strOne, String strTwo, int index) {
        // Forward to the parent that implements the dialog listener.
        parentListener.onBtnAddTapped(orderListType, strOne, strTwo, index);
    }

    @Override
    public void onOrderListItemDeleteTapped(OrderListItem.OrderListType orderListType, int index) {
        // The delete runs only after the user confirms, and only for diagnostic and laboratory
        // tests; other types are not deleted here.
        AlertUtils.showDeleteAlert(getActivity(), "Delete", "Are you sure you want  to delete this item?", (dialogInterface, i) -> {
            switch (orderListType) {
                case PatientDiagnosticTest:
                    deleteDiagnosticTest(index);
                    break;

                case PatientLaboratoryTest:
                    deleteLaboratoryTest(index);
                    break;
            }
        });

        // The parent hears about the tap straight away, before the user has confirmed or cancelled
        // the dialog.
        if (parentEhrListener != null)
            parentEhrListener.onOrderListItemDeleteTapped(orderListType, index);
    }

    @Override
    public void onOrderListItemViewTapped(OrderListItem.OrderListType orderListType, int index) {
        switch (orderListType) {
            case PatientDiagnosticTest:
            // Both test types are read as PatientTestResponse, and the item's file URL is opened.
            case PatientLaboratoryTest:
                PatientTestResponse patientDiagnosticTestResponse = (PatientTestResponse) adapterOrderListItem.getItem(index);
                GenericUtils.openWebUrl(getActivity(), patientDiagnosticTestResponse.getFileUrl());


                break;
        }
        // The parent is told about every view tap, including the test types already handled above.
        if (parentEhrListener != null)
            parentEhrListener.onOrderListItemViewTapped(orderListType, index);
    }


    /**
     * Returns the live list, so changes made by the caller also change this fragment's selection.
     */
    public ArrayList<OrderListItem> getSelectedEhrItems() {
        return selectedEhrItems;
    }


    /**
     * The index was captured when the delete was tapped and is used again in the callback. The
     * item is removed only when the server replies with status 1; any other status or a failed
     * call shows the failure toast.
     */
    public void deleteDiagnosticTest(final int index) {
        PatientDiagnosticTestResponse testResponse = (PatientDiagnosticTestResponse) adapterOrderListItem.getItem(index);
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deletePatientDiagnosticTest(testResponse, new CustomCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) throws Exception {
                AlertUtils.dismissProgress();
                if (object.status == 1) {
                    // Removes the row from the adapter; ehrItems is not touched here.
                    adapterOrderListItem.removeItem(index);
                    AlertUtils.showDeletedToast(getActivity(), true);
                } else {
                    AlertUtils.showDeletedToast(getActivity(), false);
                }
            }

            @Override
            public void onFailure(boolean serviceError, BaseResponse jsonError, Exception exception) {
                AlertUtils.dismissProgress();
                AlertUtils.showDeletedToast(getActivity(), false);
            }
        });
    }

    /**
     * Works the same way as deleteDiagnosticTest, but for laboratory tests and their own web
     * service call.
     */
    public void deleteLaboratoryTest(final int index) {
        PatientsLaboratoryTestResponse testResponse = (PatientsLaboratoryTestResponse) adapterOrderListItem.getItem(index);
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deletePatientLaboratoryTest(testResponse, new CustomCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse object) throws Exception {
                AlertUtils.dismissProgress();
                if (object.status == 1) {
                    adapterOrderListItem.removeItem(index);
                    AlertUtils.showDeletedToast(getActivity(), true);
                } else {
                    AlertUtils.showDeletedToast(getActivity(), false);
                }
            }

            @Override
            public void onFailure(boolean serviceError, BaseResponse jsonError, Exception exception) {
                AlertUtils.dismissProgress();
                AlertUtils.showDeletedToast(getActivity(), false);
            }

        });
    }


}
