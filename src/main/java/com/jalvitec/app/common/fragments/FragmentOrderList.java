/*
 * Shows the signed-in user's orders in tabs. On creation it shows a progress indicator and asks
 * for the order list. It calls the patient or the doctor endpoint depending on the cached user's
 * type. When a body arrives it builds a FragmentTabHost with one FragmentRecyclerViewOrderListItem
 * per category, reading the sorted lists from the OrderList kept in a field, so initView must only
 * run after a non-null reply. A tab-change listener restyles every indicator so that only the
 * current one looks selected, and on resume the fragment broadcasts a request to close any pop-up
 * window.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.OrderList;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOrderList extends BaseFragment {
    /**
     * Built in initView only once the order list has arrived; stays null until then.
     */
    FragmentTabHost mTabHost;
    /**
     * Last response body. It is null before the reply and when the reply had no body, and in both
     * cases initView is not called.
     */
    OrderList orderList;

    @Override
    public String getName() {
        return "Order List";
    }

    @Override
    public String getTitle() {
        return "Order List";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tabs are not built here; they appear only when a loadOrdersList callback calls initView
        // on this same root view.
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, rootView);
        loadData(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, not only the first, to receivers registered for "broadcast_event"
        // inside this app process; the "tag" extra names the requested action.
        Intent intent = new Intent("broadcast_event");
        intent.putExtra("tag", "close_pop_up_window");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void initView(View rootView) {
        mTabHost = (FragmentTabHost) rootView.findViewById(R.id.tab_host);
        // setup must come before any addTab. Tab contents are child fragments placed in
        // android.R.id.tabcontent, so they belong to this fragment's child manager.
        mTabHost.setup(getActivity(), getChildFragmentManager(),
                android.R.id.tabcontent);

        // Removes tabs from an earlier build before the three or four below are added, so a
        // repeated call does not duplicate them.
        if (mTabHost.getChildCount() > 0) {
            mTabHost.clearAllTabs();
        }
        // The strip is hidden because selection is shown by the colours from tabStyle and the
        // listener.
        mTabHost.getTabWidget().setStripEnabled(false);

        // Only this first tab is styled as selected at creation time.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(tabStyle("Diagnostic", true)),
                FragmentRecyclerViewOrderListItem.class, FragmentRecyclerViewOrderListItem.newInstanceBundle(orderList.getSortedDiagnostics(), false, true));
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(tabStyle("Laboratory", false)),
                FragmentRecyclerViewOrderListItem.class, FragmentRecyclerViewOrderListItem.newInstanceBundle(orderList.getSortedLaboratory(), false, true));
        mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(tabStyle("Pharmacy", false)),
                FragmentRecyclerViewOrderListItem.class, FragmentRecyclerViewOrderListItem.newInstanceBundle(orderList.getPharmacyInfo(), false, true));

        // The Notes tab is added only for patients, so doctors see three tabs and patients four;
        // the "tab4" id exists only in that case.
        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
            mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator(tabStyle("Notes", false)),
                    FragmentRecyclerViewOrderListItem.class, FragmentRecyclerViewOrderListItem.newInstanceBundle(orderList.getNotesSorted(), false, true));
        }
        // Attached after all tabs exist. It loops over getTabCount, so it restyles whatever tabs
        // are present when a change happens.
        tabsListener();
    }

    /**
     * Inflates one indicator. With isSelectedTab true it gets the dark primary background and a
     * white title; otherwise it keeps the layout's own look until the listener first repaints it.
     */
    private View tabStyle(String tabTitle, boolean isSelectedTab) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.top_tab_indicator, null, false);
        LinearLayout layout = view.findViewById(R.id.ll_main_indicator_layout);
        if (isSelectedTab) {
            layout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        TextView view1 = view.findViewById(R.id.title);
        view1.setText(tabTitle);
        if (isSelectedTab) {
            view1.setTextColor(getResources().getColor(R.color.btn_white1));
        }
        return view;
    }

    private void tabsListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Every indicator is repainted on each change, not just the old and new ones. For
                // example, switching from Diagnostic to Pharmacy paints index 2 as selected and
                // indexes 0 and 1 (and 3 for patients) as unselected.
                for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
                    TextView view = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
                    LinearLayout layout = ((LinearLayout) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.ll_main_indicator_layout));
                    if (mTabHost.getCurrentTabView().equals(mTabHost.getTabWidget().getChildAt(i))) {
                        view.setTextColor(getResources().getColor(R.color.btn_white1));
                        layout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    } else {
                        view.setTextColor(getResources().getColor(R.color.black));
                        layout.setBackgroundColor(getResources().getColor(R.color.btn_white1));
                        // This replaces the colour set on the line above, so unselected tabs end
                        // up with the border drawable as their background.
                        layout.setBackgroundResource(R.drawable.border_primary_dark);
                    }
                }
            }
        });
    }

    private void loadData(final View rootView) {
        // The progress shown here is dismissed at the start of every callback in loadOrdersList.
        AlertUtils.showProgress(getActivity());
        loadOrdersList();
    }

    public void loadOrdersList() {
        // Requires a cached current user. Its user id is sent as the MMR number, and its type
        // picks the endpoint.
        String MMRNumber = CacheManager.getInstance().getCurrentUser().getUserId();
        // Patients use ordersListPatient and every other user type uses ordersListDoctor; both
        // callbacks handle the reply the same way.
        if (CacheManager.getInstance().getCurrentUser().getUserType().equals(Constants.UserType.Patient)) {
            WebServicesHandler.instance.ordersListPatient(MMRNumber, new Callback<OrderList>() {
                @Override
                public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                    AlertUtils.dismissProgress();
                    Logs.apiResponse(response.toString());
                    orderList = response.body();
                    // A reply after the view is gone is dropped; an error reply (no body) shows the error.
                    if (getView() == null) return;
                    if (orderList != null) initView(getView());
                    else AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }

                @Override
                public void onFailure(Call<OrderList> call, Throwable t) {
                    // Network or conversion failure: the progress is dismissed and the generic
                    // error is shown, and no tabs are built.
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        } else {
            WebServicesHandler.instance.ordersListDoctor(MMRNumber, new Callback<OrderList>() {
                @Override
                public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                    AlertUtils.dismissProgress();
                    Logs.apiResponse(response.toString());
                    orderList = response.body();
                    // Same guard as the patient branch: a reply after the view is gone is dropped.
                    if (getView() == null) return;
                    if (orderList != null) initView(getView());
                    else AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }

                @Override
                public void onFailure(Call<OrderList> call, Throwable t) {
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // When the arguments carry loadVideo equal to "YES", detaching this fragment opens
        // ActivityAppointmentRoom. Putting the constant first keeps a missing value from throwing.
        if (getArguments() != null && "YES".equals(getArguments().getString("loadVideo")))
            startActivity(new Intent(getContext(), ActivityAppointmentRoom.class));
    }
}
