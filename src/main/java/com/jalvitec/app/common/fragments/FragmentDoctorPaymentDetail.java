/*
 * Shows the line items behind one doctor payment. A DoctorPayment passed through the argument
 * bundle supplies the doctor profile id and the payment month for a detail request. The returned
 * list replaces the contents of the adapter built in initAdapter, and the progress bar stays
 * visible while the request runs.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvitec.app.common.adapters.AdapterDoctorPaymentDetail;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.DoctorPayment;
import com.jalvitec.app.common.models.apiInputs.PaymentDetailRequest;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;

import java.util.ArrayList;

public class FragmentDoctorPaymentDetail extends BaseRecyclerViewFragment
{

    /**
     * Bundle key shared by newInstanceBundle and onCreate; both sides must use this same key, or
     * the payment is not found.
     */
    private static final String KEY_DOCTOR_PAYMENT = "DOCTOR_PAYMENT";
    AdapterDoctorPaymentDetail adapterDoctorPaymentDetail;
    DoctorPayment doctorPayment;

    /**
     * Returns only the argument bundle, not a fragment, so the caller attaches it, e.g. by handing
     * it to the activity that hosts this fragment.
     */
    public static Bundle newInstanceBundle(DoctorPayment doctorPayment)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DOCTOR_PAYMENT, doctorPayment);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments doctorPayment stays null, and loadData reads it to build the request.
        if(getArguments() != null)
        {
            doctorPayment = (DoctorPayment) getArguments().getSerializable(KEY_DOCTOR_PAYMENT);
        }
    }

    @Override
    protected void loadData()
    {
        pbLoading.setVisibility(View.VISIBLE);
        // The success callback uses the adapter created in initAdapter, so initAdapter must have
        // run before a response arrives.
        WebServicesHandler.instance.getDoctorPaymentDetail(new PaymentDetailRequest(doctorPayment.getDoctorProfileId(), doctorPayment.getPaymentMonthDate()), new CustomCallback<BaseResponse<ArrayList<DoctorPayment>>>()
        {
            @Override
            public void onSuccess(BaseResponse<ArrayList<DoctorPayment>> response) throws Exception
            {
                // Progress is hidden on both outcomes, and a null response object leaves the
                // current list unchanged.
                pbLoading.setVisibility(View.GONE);
                if(response.getResponseObject() != null)
                {
                    adapterDoctorPaymentDetail.setDoctorPayments(response.getResponseObject());
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, BaseResponse<ArrayList<DoctorPayment>> response, Exception e)
            {
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initAdapter()
    {
        // Starts with an empty list that loadData fills; the row click callback takes no action.
        adapterDoctorPaymentDetail = new AdapterDoctorPaymentDetail(new ArrayList<>(), position ->
        {

        });
        rvVideos.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVideos.setAdapter(adapterDoctorPaymentDetail);
    }

    @Override
    public String getName()
    {
        return "Payments Detail";
    }

    @Override
    public String getTitle()
    {
        return "Payments Detail";
    }
}
