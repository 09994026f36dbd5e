/*
 * Shows the current user's archived appointments one calendar month at a time and lets an
 * appointment's completion be undone. onCreateView binds the views, and initHelper prepares the
 * list, the month formatter and the shown month. onViewCreated then fetches the full list from the
 * web service. setData formats every item and hands it to filterAppointments, which keeps only the
 * shown month's items for the adapter and updates the month label. Month stepping in onClick and
 * the undo flow (item tap, then confirm dialog, then server call, then local removal) both end in
 * that same filtering step.
 */
package com.jalvitec.app.doctor.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.adapters.ArchivedAppointmentsListAdapter;
import com.jalvitec.app.doctor.listeners.OnArchivedAppointmentItemClickListener;
import com.jalvitec.app.doctor.models.ArchivedAppointment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArchivedAppointments extends BaseFragment implements OnArchivedAppointmentItemClickListener {

    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rv_appointments)
    RecyclerView rvAppointments;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    private ArchivedAppointmentsListAdapter adapterAppointments;

    /**
     * Full unfiltered list. The adapter only ever receives the subset for the month being shown.
     */
    private List<ArchivedAppointment> archivedAppointments;

    private SimpleDateFormat dateFormat;

    /**
     * Month on screen, used as the base when stepping a month forward or back.
     */
    private Date currentDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archived_appointment, container, false);
        ButterKnife.bind(this, view);
        initHelper();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Runs from onCreateView after binding, so the views exist. Filtering the still-empty list
     * clears the adapter and shows the current month's label before any data arrives.
     */
    public void initHelper() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAppointments.setLayoutManager(layoutManager);
        adapterAppointments = new ArchivedAppointmentsListAdapter(tvNoRecords, this);
        rvAppointments.setAdapter(adapterAppointments);
        archivedAppointments = new ArrayList<>();
        dateFormat = new SimpleDateFormat("MMMM yyyy");
        currentDate = new Date();
        filterAppointments(currentDate);
    }

    private void setData(List<ArchivedAppointment> bookedAppointment) {
        Date today = new Date();
        // These give an abbreviated weekday with day of month, and a 12-hour time with an AM/PM
        // marker. Both go to each item's adjustData together with today and false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        for (ArchivedAppointment appointment : bookedAppointment) {
            appointment.adjustData(simpleDateFormat, timeFormat, today, false);
        }
        archivedAppointments = bookedAppointment;
        // Filtering by today rather than currentDate means each reload or undo brings the view
        // back to the current month.
        filterAppointments(today);
    }

    private void filterAppointments(Date month) {

        Calendar instance = Calendar.getInstance();
        instance.setTime(month);
        // Calendar gives the month zero-based, and both it and the year go to isSameMonth.
        int tragetYear = instance.get(Calendar.YEAR);
        int tragetMonth = instance.get(Calendar.MONTH);
        List<ArchivedAppointment> sorted = new ArrayList<>();
        // With no list set, this returns before touching the adapter, the label or currentDate.
        if (archivedAppointments == null) return;
        for (ArchivedAppointment appointment : archivedAppointments) {
            if (appointment.isSameMonth(tragetYear, tragetMonth))
                sorted.add(appointment);
        }
        adapterAppointments.setAppointments(sorted);
        if (adapterAppointments.getItemCount() != 0 && adapterAppointments.getItemCount() != 1) {
            adapterAppointments.getItemCount();
        }

        // The label and currentDate change only after filtering, so the next step moves from the
        // month actually displayed.
        tvMonth.setText(dateFormat.format(month));
        currentDate = month;
    }

    /**
     * Asks for confirmation. Only Yes starts the undo request, and No just closes the dialog.
     */
    private void showPostponeAlert(final ArchivedAppointment appointment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm")
                .setMessage("Are you sure you want to undo the completion of this appointment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        undoCompletionOfficeAppointment(appointment);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()

                {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Moves the shown month one forward or one back from currentDate. Clicks on any other view id
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_next_month:
                filterAppointments(GenericUtils.getDateWithMonthDiff(currentDate, 1));
                break;
            case R.id.iv_previous_month:
                filterAppointments(GenericUtils.getDateWithMonthDiff(currentDate, -1));
                break;
        }
    }

    private void loadData() {
        // The progress indicator is dismissed first in both callbacks, whatever the outcome.
        AlertUtils.showProgress(getActivity());
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.getArchivedAppointments(userId, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse archivedAppointments) throws Exception {
                AlertUtils.dismissProgress();
                if (archivedAppointments.status()) {
                    ArchivedAppointments.this.archivedAppointments = ArchivedAppointment.getBookedAppointments(archivedAppointments);
                } else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, archivedAppointments.message());
                }
                // Runs on both branches. When status is false, the list kept from before (the
                // empty one from initHelper on a first load) is shown again.
                setData(ArchivedAppointments.this.archivedAppointments);
            }

            @Override
            public void onFailure(boolean isNetworkError, RetrofitJSONResponse errorRes, Exception exception) {
                AlertUtils.dismissProgress();
                // Network and other failures get one generic message, and the list stays as it
                // was.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void undoCompletionOfficeAppointment(final ArchivedAppointment appointment) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.undoCompleteAppointment(appointment.getBookedAppintmentId(),
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        if (response.status()) {
                            // Drops the item from the full list with List.remove, then setData
                            // re-formats everything and re-filters, so the item vanishes from the
                            // adapter too.
                            archivedAppointments.remove(appointment);
                            AlertUtils.showAlert(context, Constants.SuccessAlertTitle, response.message());
                            setData(ArchivedAppointments.this.archivedAppointments);
                        } else {
                            // A false status shows the generic error, not the server message, and
                            // leaves the list untouched.
                            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                        }
                    }

                    @Override
                    public void onFailure(boolean isNetworkError, RetrofitJSONResponse errorRes, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(context, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    @Override
    public String getName() {
        return "ArchivedAppointmentFragment";
    }

    @Override
    public String getTitle() {
        return "Archived Appointment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onArchivedAppointmentItemDetailClick(int position) {
        // Only items whose action is Completed, ignoring case, and whose type is not Tele expand
        // or collapse. Taps on other items are ignored.
        if (adapterAppointments.getItem(position).getAction().equalsIgnoreCase("Completed") &&
                adapterAppointments.getItem(position).getType() != Constants.AppointmentType.Tele) {
            adapterAppointments.toggleExpandAt(position);
        }
    }

    @Override
    public void onArchivedAppointmentItemUndoCompletionClick(int position) {
        ArchivedAppointment appointment = adapterAppointments.getItem(position);
        // A position with no item is ignored rather than opening the dialog.
        if (appointment == null) return;
        showPostponeAlert(appointment);
    }
}
