/*
 * onResume builds the list of visible slots from the profile, and showDay renders the part of it
 * that matches the current selectedDay and type. Every navigation click changes one of these two
 * fields and runs showDay again. Tapping a slot passes it to the next screen through SharedData's
 * selected appointment. The static helpers read only the lists and views passed to them.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.adapters.AppointmentsListAdapter;
import com.jalvitec.app.doctor.listeners.OnAppointmentItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.DoctorProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The appointment slots of a doctor's profile, one day and one type (physical or tele) at a time.
 * The doctor (isEditAllowed) adds slots and edits a slot by tapping it; a patient sees only the
 * free slots to come and books one by tapping it, or asks for an appointment. When the day shown
 * has no slot of the type, the next day that has one is offered.
 */
public class AppointmentsFragment extends BaseFragment implements OnAppointmentItemClickListener {

    @BindView(R.id.btn_physical_appointment)
    TextView btnPhysicalAppointment;
    @BindView(R.id.btn_tele_appointment)
    TextView btnTeleAppointment;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.iv_add_appointment)
    ImageView ivAddAppointment;
    @BindView(R.id.rv_appointments)
    RecyclerView rvAppointments;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.btn_request_appointment)
    TextView bRequestAppointment;
    @BindView(R.id.tv_previous_date)
    TextView tvPreviousDate;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_next_date)
    TextView tvNextDate;
    @BindView(R.id.ll_next_appointment)
    LinearLayout llNextAppointment;
    @BindView(R.id.tv_next_apt_date)
    TextView tvNextAppointmentDate;

    private DoctorProfile profile;
    private boolean isEditAllowed;
    /**
     * Tele is the default for a fragment built without create; create overwrites it.
     */
    private Constants.AppointmentType type = Constants.AppointmentType.Tele;
    /**
     * Starts at the moment the fragment is created and keeps that time of day; slotsOfDay compares
     * only the date, and nextSlotDate moves to the end of the day first.
     */
    private final Calendar selectedDay = Calendar.getInstance();
    /**
     * Rebuilt on every resume, so changes to the profile's appointments show up after returning to
     * this screen.
     */
    private List<Appointment> appointments = new ArrayList<>();
    private AppointmentsListAdapter adapter;
    /**
     * Set by showDay only when the shown day has no slots; the next-appointment row jumps to this
     * date.
     */
    private Date nextAppointmentDate;

    public static AppointmentsFragment create(DoctorProfile profile, boolean isEditAllowed, Constants.AppointmentType type) {
        AppointmentsFragment frag = new AppointmentsFragment();
        // The profile may be null, and onResume then shows no slots.
        frag.profile = profile;
        frag.isEditAllowed = isEditAllowed;
        frag.type = type;
        return frag;
    }

    @Override
    public String getName() {
        return "AppointmentsFragment";
    }

    @Override
    public String getTitle() {
        return "Appointments";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments, container, false);
        ButterKnife.bind(this, view);
        rvAppointments.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AppointmentsListAdapter(this);
        rvAppointments.setAdapter(adapter);

        // The add icon follows isEditAllowed, while the request button shows only for patients.
        boolean isPatient = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient;
        ivAddAppointment.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        bRequestAppointment.setVisibility(isPatient ? View.VISIBLE : View.GONE);
        for (View v : new View[]{btnPhysicalAppointment, btnTeleAppointment, tvPreviousDate, tvNextDate,
                ivAddAppointment, bRequestAppointment, llNextAppointment}) {
            // Only these seven views are routed to onClick.
            v.setOnClickListener(this::onClick);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        appointments = new ArrayList<>();
        if (profile != null && profile.getAppointments() != null) {
            Date now = new Date();
            for (Appointment appointment : profile.getAppointments()) {
                // Each slot is adjusted before the filter and before slotsOfDay, which both need
                // adjusted slots; all slots share one value of now.
                appointment.adjustData(new SimpleDateFormat("EEEE, dd/MM/yyyy"), new SimpleDateFormat("hh:mm a"), now, false);
                // The doctor sees every slot; others only the free ones still to come.
                if (isEditAllowed || (!appointment.isBooked() && !appointment.hasPassed())) {
                    appointments.add(appointment);
                }
            }
        }
        // Shows the selectedDay kept from before, which is not necessarily today.
        showDay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_physical_appointment:
                // Switching the type keeps the same day.
                type = Constants.AppointmentType.OFFICE;
                showDay();
                break;
            case R.id.btn_tele_appointment:
                type = Constants.AppointmentType.Tele;
                showDay();
                break;
            case R.id.tv_previous_date:
                // Calendar.add rolls over month and year; for example, one day back from 1 March
                // is the last day of February.
                selectedDay.add(Calendar.DAY_OF_MONTH, -1);
                showDay();
                break;
            case R.id.tv_next_date:
                selectedDay.add(Calendar.DAY_OF_MONTH, 1);
                showDay();
                break;
            case R.id.ll_next_appointment:
                if (nextAppointmentDate != null) {
                    // The day is set to the date and time of the found slot, but only its date
                    // affects filtering.
                    selectedDay.setTime(nextAppointmentDate);
                    showDay();
                }
                break;
            case R.id.iv_add_appointment:
                // A null selection marks a new slot, unlike the tap path, which stores the tapped
                // slot.
                SharedData.getInstance().setSelectedAppointment(null);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.AddAppointmentSlots, null);
                break;
            case R.id.btn_request_appointment:
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_HOME", true);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Filters, bundle);
                break;
        }
    }

    @Override
    public void onAppointmentItemClick(int position) {
        // The position indexes the adapter's list for the shown day, not the appointments field.
        Appointment appointment = adapter.getItem(position);
        if (appointment == null) return;
        SharedData.getInstance().setSelectedAppointment(appointment);
        // Users who can neither edit nor book only get the selection stored.
        if (isEditAllowed) {
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.AddAppointmentSlots, null);
        } else if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.BookAppointment, null);
        }
    }

    private void showDay() {
        // The slots for the day are recomputed from the full filtered list each time, so type and
        // day changes never stack.
        List<Appointment> dayAppointments = slotsOfDay(appointments, selectedDay, type);
        adapter.setAppointments(dayAppointments);
        tvNoRecords.setVisibility(dayAppointments.isEmpty() ? View.VISIBLE : View.GONE);
        showDays(selectedDay, tvMonth, tvPreviousDate, tvCurrentDate, tvNextDate);
        showType(type, btnPhysicalAppointment, btnTeleAppointment);

        // The search runs only when the day is empty: for example, if Monday has no tele slots but
        // Wednesday and Friday do, the row shows Wednesday.
        nextAppointmentDate = dayAppointments.isEmpty() ? nextSlotDate(appointments, selectedDay, type) : null;
        llNextAppointment.setVisibility(nextAppointmentDate == null ? View.GONE : View.VISIBLE);
        if (nextAppointmentDate != null) {
            tvNextAppointmentDate.setText(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.US).format(nextAppointmentDate));
        }
    }

    /** The slots of one type on one day, by start time. The slots must have been adjusted. */
    static List<Appointment> slotsOfDay(List<Appointment> appointments, Calendar day, Constants.AppointmentType type) {
        List<Appointment> result = new ArrayList<>();
        for (Appointment appointment : appointments) {
            // Matching uses the year, month and day of the given day, so its time of day is
            // ignored.
            if (appointment.getType() == type && appointment.isSameDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))) {
                result.add(appointment);
            }
        }
        // Only the new list is sorted, and the input list keeps its order.
        result.sort((a, b) -> Long.compare(a.getStartTimeStamp(), b.getStartTimeStamp()));
        return result;
    }

    /** The start of the first slot of the type on a later day than day, or null. */
    static Date nextSlotDate(List<Appointment> appointments, Calendar day, Constants.AppointmentType type) {
        // The day is cloned so the caller's selectedDay does not move; only slots starting after
        // 23:59:59 of that day count, so later slots on the same day never do.
        Calendar endOfDay = (Calendar) day.clone();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);
        Date next = null;
        for (Appointment appointment : appointments) {
            Date start = appointment.getStartDate();
            // The earliest start wins, and a tie keeps the first slot found. Booked or past slots
            // are skipped only if the list passed in already left them out, which is not the case
            // for the doctor's view.
            if (appointment.getType() == type && start.after(endOfDay.getTime()) && (next == null || start.before(next))) {
                next = start;
            }
        }
        return next;
    }

    /** The month of the day shown, the day itself and the days before and after it. */
    static void showDays(Calendar day, TextView tvMonth, TextView tvPreviousDate, TextView tvCurrentDate, TextView tvNextDate) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, d", Locale.US);
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(day.getTime()));
        tvCurrentDate.setText(dayFormat.format(day.getTime()));
        // One clone moves back a day and then forward two, so it lands on the day after; for
        // example, for Tue, 31 it shows Mon, 30 and Wed, 1, while the month label follows the
        // middle day only.
        Calendar other = (Calendar) day.clone();
        other.add(Calendar.DAY_OF_MONTH, -1);
        tvPreviousDate.setText(dayFormat.format(other.getTime()));
        other.add(Calendar.DAY_OF_MONTH, 2);
        tvNextDate.setText(dayFormat.format(other.getTime()));
    }

    /** Marks the button of the type shown. */
    static void showType(Constants.AppointmentType type, TextView btnPhysical, TextView btnTele) {
        // Both colors are resolved through the physical button's context and used for both
        // buttons.
        int selected = ContextCompat.getColor(btnPhysical.getContext(), R.color.light_blue);
        int other = ContextCompat.getColor(btnPhysical.getContext(), R.color.light_gray);
        // OFFICE and Tele each highlight exactly one button; any other type value leaves both
        // gray.
        btnPhysical.setBackgroundColor(type == Constants.AppointmentType.OFFICE ? selected : other);
        btnTele.setBackgroundColor(type == Constants.AppointmentType.Tele ? selected : other);
    }
}
