/*
 * Shows the services held in a doctor's profile and handles the per-row taps that the list adapter
 * reports back through OnServiceItemClickListener. The fragment and its adapter both work on the
 * profile's own services list. A delete asks for confirmation, calls the server, and only removes
 * the item from that list after success. Adding or editing hands the chosen service to another
 * screen through the SharedData singleton. onResume then redraws from the list, so changes made
 * there appear on return. The isEditAllowed flag decides whether the add controls show and is
 * passed to the adapter.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.adapters.ServicesListAdapter;
import com.jalvitec.app.doctor.listeners.OnServiceItemClickListener;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.jalvitec.app.doctor.models.Service;

import java.util.Locale;

/**
 * The services of a doctor's profile. The doctor (isEditAllowed) adds, edits and deletes a service;
 * anyone can read a service's details.
 */
public class ServicesFragment extends BaseFragment implements OnServiceItemClickListener {

    @BindView(R.id.iv_add_service)
    ImageView ivAddService;
    @BindView(R.id.tv_add_service)
    TextView tvAddService;
    @BindView(R.id.rv_services)
    RecyclerView rvServices;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    /**
     * The profile whose getServices() list is both shown and changed here; it is set only through
     * create.
     */
    private DoctorProfile profile;
    private boolean isEditAllowed;
    private ServicesListAdapter adapter;

    /**
     * Assigns the fields directly on the new instance, so profile and isEditAllowed are in place
     * before onCreateView reads them.
     */
    public static ServicesFragment create(DoctorProfile profile, boolean isEditAllowed) {
        ServicesFragment frag = new ServicesFragment();
        frag.profile = profile;
        frag.isEditAllowed = isEditAllowed;
        return frag;
    }

    @Override
    public String getName() {
        return "ServicesFragment";
    }

    @Override
    public String getTitle() {
        return "Services";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        ButterKnife.bind(this, view);
        rvServices.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports row taps back to this fragment. It must exist before onResume calls
        // showServices, which it does because onCreateView runs first.
        adapter = new ServicesListAdapter(this, isEditAllowed);
        rvServices.setAdapter(adapter);
        // The add icon and label show only when editing is allowed. Their listeners are attached
        // either way, but hidden views take no taps.
        ivAddService.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        tvAddService.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        ivAddService.setOnClickListener(this::onClick);
        tvAddService.setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A service saved meanwhile was added to (or changed in) the profile's list.
        showServices();
    }

    private void showServices() {
        // Passes the profile's live list rather than a new one. A null profile hands the adapter
        // null.
        adapter.setServices(profile == null ? null : profile.getServices());
        // The "no records" label is driven by the adapter's own count, so it reappears after the
        // last service is deleted.
        tvNoRecords.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Both the add icon and its label lead here. Any other view is ignored.
        if (view.getId() == R.id.iv_add_service || view.getId() == R.id.tv_add_service) {
            openAddEditService(null);
        }
    }

    @Override
    public void onServiceDetailClick(int position) {
        Service service = adapter.getItem(position);
        if (service == null) return;
        // Locale.US keeps the decimal separator a dot on every device. A price of 12.5 shows as
        // "Price: 12.50" below the details and a blank line.
        AlertUtils.showAlert(context, service.getTitle(),
                String.format(Locale.US, "%s\n\nPrice: %.2f", service.getDetails(), service.getPrice()));
    }

    @Override
    public void onServiceEditClick(int position) {
        Service service = adapter.getItem(position);
        if (service != null) openAddEditService(service);
    }

    /** Asks as the profile's other sections do; on yes the server deletes the service, then the list drops it. */
    @Override
    public void onServiceDeleteClick(int position) {
        Service service = adapter.getItem(position);
        if (service == null) return;
        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to delete this record?")
                .setPositiveButton("Yes", (dialog, which) -> deleteService(service))
                .setNegativeButton("No", null)
                .show();
    }

    private void deleteService(Service service) {
        // The progress dialog opened here is dismissed in both callbacks before any alert shows.
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteService(service, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse result) {
                AlertUtils.dismissProgress();
                // The server answered but refused, so its message is shown and the list stays as
                // it was.
                if (!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Service deleted successfully");
                    // The service leaves the profile's list only after the server confirms, and
                    // showServices then redraws the list and the empty label.
                    profile.getServices().remove(service);
                    showServices();
                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse result, Exception ex) {
                AlertUtils.dismissProgress();
                // A failed call shows the generic error and leaves the list unchanged.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void openAddEditService(Service service) {
        // A null service means "add new" and a non-null one means "edit this one"; the started
        // AddEditService screen reads it back from SharedData.
        SharedData.getInstance().setSelectedService(service);
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.AddEditService, null);
    }
}
