/*
 * Slots for the selected doctor are fetched on each resume, past ones are dropped, and the rest
 * are kept in slots. showDay then filters them to selectedDay and type, and redraws the list, the
 * day labels and the type buttons through static helpers of AppointmentsFragment. Day and type
 * change only through the buttons, and each change is followed by showDay without a new request.
 * Next needs a selected row, whose slot is stored in SharedData before the booking screen starts.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.jalvitec.app.doctor.adapters.AppointmentsListAdapter;
import com.jalvitec.app.doctor.listeners.OnAppointmentItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.Doctor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * A patient picks one of the selected doctor's free slots, one day and one type (physical or
 * tele) at a time, and goes on to book it; or asks for an appointment at another time.
 */
public class SelectTimeFragment extends BaseFragment implements OnAppointmentItemClickListener {

    @BindView(R.id.btn_physical_appointment)
    TextView btnPhysicalAppointment;
    @BindView(R.id.btn_tele_appointment)
    TextView btnTeleAppointment;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_previous_date)
    TextView tvPreviousDate;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_next_date)
    TextView tvNextDate;
    @BindView(R.id.rv_appointments)
    RecyclerView rvAppointments;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.btn_request_appointment)
    TextView bRequestAppointment;
    @BindView(R.id.btn_next)
    TextView bNext;

    /**
     * Starts on tele slots. The physical button switches to OFFICE.
     */
    private Constants.AppointmentType type = Constants.AppointmentType.Tele;
    /**
     * Starts as now. The arrows move it one day per tap, with no lower or upper limit.
     */
    private final Calendar selectedDay = Calendar.getInstance();
    /**
     * Every future slot of every type and day from the last successful load. Empty until one
     * succeeds.
     */
    private List<Appointment> slots = new ArrayList<>();
    private AppointmentsListAdapter adapter;

    @Override
    public String getName() {
        return "SelectTimeFragment";
    }

    @Override
    public String getTitle() {
        return "Select Time";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_time, container, false);
        ButterKnife.bind(this, view);
        rvAppointments.setLayoutManager(new LinearLayoutManager(context));
        // The fragment is the item listener, so row taps come back to onAppointmentItemClick.
        adapter = new AppointmentsListAdapter(this);
        rvAppointments.setAdapter(adapter);
        // These six views share onClick. tvCurrentDate gets no listener.
        for (View v : new View[]{btnPhysicalAppointment, btnTeleAppointment, tvPreviousDate, tvNextDate,
                bRequestAppointment, bNext}) {
            v.setOnClickListener(this::onClick);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a slot booked meanwhile is gone.
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_physical_appointment:
                type = Constants.AppointmentType.OFFICE;
                showDay();
                break;
            case R.id.btn_tele_appointment:
                type = Constants.AppointmentType.Tele;
                showDay();
                break;
            case R.id.tv_previous_date:
                // Calendar.add carries into month and year, so one day back from 1 March gives the
                // last day of February.
                selectedDay.add(Calendar.DAY_OF_MONTH, -1);
                showDay();
                break;
            case R.id.tv_next_date:
                selectedDay.add(Calendar.DAY_OF_MONTH, 1);
                showDay();
                break;
            case R.id.btn_request_appointment:
                // This path needs no selected slot. It only opens the filters screen with
                // IS_FROM_HOME set.
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_HOME", true);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Filters, bundle);
                break;
            case R.id.btn_next:
                // A null item, checked here, stops the flow with an alert, so booking never starts
                // without a slot.
                Appointment slot = adapter.getItem(adapter.getSelectedPosition());
                if (slot == null) {
                    AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "Kindly select a time to continue");
                    return;
                }
                // Stored before the next screen starts, so it is already in place when that screen
                // opens.
                SharedData.getInstance().setSelectedAppointment(slot);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.BookAppointment, null);
                break;
        }
    }

    @Override
    public void onAppointmentItemClick(int position) {
        // Only marks the row. Booking waits for Next.
        adapter.setSelectedPosition(position);
    }

    private void showDay() {
        // Filters the full list on every redraw, so switching day or type needs no network call.
        List<Appointment> daySlots = AppointmentsFragment.slotsOfDay(slots, selectedDay, type);
        adapter.setAppointments(daySlots);
        tvNoRecords.setVisibility(daySlots.isEmpty() ? View.VISIBLE : View.GONE);
        AppointmentsFragment.showDays(selectedDay, tvMonth, tvPreviousDate, tvCurrentDate, tvNextDate);
        AppointmentsFragment.showType(type, btnPhysicalAppointment, btnTeleAppointment);
    }

    private void loadData() {
        Doctor doctor = SharedData.getInstance().getSelectedDoctor();
        // Without a selected doctor nothing loads, and the list keeps whatever it showed.
        if (doctor == null) return;
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getDoctorsAvaiableAppointmentSlots(doctor.getUserId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // A missing Appointments array counts as no slots.
                JSONArray jSlots = response.optJSONArray("Appointments");
                List<Appointment> parsed = jSlots == null ? new ArrayList<>() : Appointment.parseAppointments(jSlots, true);
                Date now = new Date();
                // Replaced rather than appended to, so reloads do not duplicate slots.
                slots = new ArrayList<>();
                for (Appointment slot : parsed) {
                    // Each slot is given date and time formats in the device's locale and time
                    // zone, and is compared with the one moment now taken above. Slots already
                    // passed at that moment are dropped.
                    slot.adjustData(new SimpleDateFormat("EEEE, dd/MM/yyyy"), new SimpleDateFormat("hh:mm a"), now, false);
                    if (!slot.hasPassed()) slots.add(slot);
                }
                // Opens on the first day with a free slot of the type shown.
                Date next = AppointmentsFragment.nextSlotDate(slots, yesterday(), type);
                // Jumps only when the shown day has no slot of this type. If today has no tele
                // slots but Thursday does, Thursday is shown. A day that already has slots stays
                // selected.
                if (next != null && AppointmentsFragment.slotsOfDay(slots, selectedDay, type).isEmpty()) {
                    selectedDay.setTime(next);
                }
                showDay();
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception error) {
                // slots keeps its earlier contents, and the list is not redrawn.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * The same time of day as now, one day earlier: 10:15 on the 5th gives 10:15 on the 4th.
     */
    private static Calendar yesterday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        return day;
    }
}
