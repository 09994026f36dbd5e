/*
 * Lists payments for the signed-in user and opens a detail screen for a tapped payment. loadData
 * sends the cached current user's id to the payments endpoint and pushes the returned list into
 * the adapter. Tapping a row hands that row's DoctorPayment to FragmentDoctorPaymentDetail through
 * its argument bundle, launched via SimpleFragmentActivity.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.AdapterListItemDoctorPayment;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.DoctorPayment;
import com.jalvitec.app.common.models.apiInputs.IdInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.Constants;

import java.util.ArrayList;

public class FragmentDoctorPayments extends BaseRecyclerViewFragment
{
    AdapterListItemDoctorPayment adapterListItemDoctorPayment;

    @Override
    protected void loadData()
    {
        pbLoading.setVisibility(View.VISIBLE);
        // The cached user id is a string parsed to int here, so it must be a decimal integer; e.g.
        // "42" becomes IdInput(42), while a non-numeric id throws NumberFormatException before any
        // request is sent.
        WebServicesHandler.instance.getDoctorPayments(new IdInput(Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId())), new CustomCallback<BaseResponse<ArrayList<DoctorPayment>>>()
        {
            @Override
            public void onSuccess(BaseResponse<ArrayList<DoctorPayment>> response) throws Exception
            {
                // Either outcome hides the progress bar; only a non-null response object replaces
                // the list, so a failure keeps whatever was shown before.
                pbLoading.setVisibility(View.GONE);
                if(response.getResponseObject() != null)
                {
                    adapterListItemDoctorPayment.setDoctorPayments(response.getResponseObject());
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
        // The click lambda reads adapterListItemDoctorPayment only when a row is tapped, after
        // this assignment has completed, so it can refer to the field it is being assigned to.
        adapterListItemDoctorPayment = new AdapterListItemDoctorPayment(new ArrayList<>(), position ->
        {
            // The position is resolved against the adapter's current items, so the detail screen
            // gets the payment shown at that row at tap time.
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.DoctorPaymentDetails, FragmentDoctorPaymentDetail.newInstanceBundle(adapterListItemDoctorPayment.getItem(position)));
        });
        rvVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVideos.setAdapter(adapterListItemDoctorPayment);
    }

    @Override
    public String getName()
    {
        return "Payments";
    }

    @Override
    public String getTitle()
    {
        return "Payments";
    }
}
