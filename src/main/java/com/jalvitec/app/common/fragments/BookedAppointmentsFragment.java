/*
 * Shows the signed-in user's booked appointments on a month calendar, with the list, count text
 * and next-appointment link for one selected day. onCreateView binds the views and runs
 * initHelper, which sets up the adapter, the ten-second redraw chain and empty lists;
 * onViewCreated then calls loadData, which fetches the schedule, marks each start on the calendar,
 * and hands the list to setData and filterAppointments. bookedAppointments holds every loaded
 * appointment, while filteredAppointments and the adapter hold only the selected day's, and
 * currentDate remembers that day so that later refilters return to it. Adapter item callbacks
 * start calls, the video room, chat, completion, cancellation and profile screens, passing the
 * chosen appointment or ids to those screens through the SharedData singleton. Server replies
 * arrive in CustomCallback methods that dismiss the progress dialog, edit bookedAppointments and
 * refilter currentDate.
 */
package com.jalvitec.app.common.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.BookedAppointmentsListAdapter;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.OnBookedAppointmentItemClickListener;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallSignal;
import com.jalvitec.app.common.models.ChatItem;
import com.jalvitec.app.common.models.ChatUserModel;
import com.jalvitec.app.common.models.ChatUsers;
import com.jalvitec.app.common.models.LiveNotifications;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.doctor.fragments.FragmentBookedAppointmentDetail;
import com.jalvitec.app.doctor.models.Appointment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the list adapter's item listener, the calendar's day and month listener, and the click
 * listener for the two booking controls, so every user action in this screen ends in one of its
 * methods.
 */
public class BookedAppointmentsFragment extends BaseFragment implements
        OnBookedAppointmentItemClickListener, CompactCalendarView.CompactCalendarViewListener, View.OnClickListener{

    @BindView(R.id.calendar)
    CompactCalendarView calendar;

    @BindView(R.id.cont_book_appointment)
    RelativeLayout contBookAppointment;

    @BindView(R.id.book_appointment)
    ImageButton bookAppointment;

    @BindView(R.id.tv_calendar_date)
    TextView tvCalendarDate;

    @BindView(R.id.tv_calendar_month)
    TextView tvCalendarMonth;

    @BindView(R.id.tv_plans_count)
    TextView tvPlansCount;

    @BindView(R.id.rv_appointments)
    RecyclerView rvAppointments;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.ll_next_appointment)
    LinearLayout llNextAppointment;
    @BindView(R.id.tv_next_apt_date)
    TextView tvNextAppointmentDate;
    /**
     * Shown only to doctors, and only while the selected day has no appointments;
     * filterAppointments hides it whenever the day has one or more.
     */
    @BindView(R.id.tv_create_appointment)
    TextView tvCreateAppointment;

    /**
     * Created in initHelper with the no-records label and this fragment as its listener;
     * filterAppointments replaces its contents on every day change.
     */
    private BookedAppointmentsListAdapter adapterAppointments;
    /**
     * The field starter is replaced in initHelper; each pass of the chain then stores its
     * successor here, so onPause can stop whichever pass is running.
     */
    private AppointmentsRefresher appointmentRefresher = new AppointmentsRefresher();
    /**
     * Every appointment from the last successful schedule load, minus any completed or canceled
     * since; starts as an empty list so filtering can run before the server replies.
     */
    private List<BookedAppointment> bookedAppointments;
    /**
     * Subset of bookedAppointments on the selected day, in the same order; filterAppointments
     * hands this list to the adapter, so adapter positions index into it.
     */
    List<BookedAppointment> filteredAppointments;
    /**
     * Day last passed to filterAppointments; completion and cancellation refilter this day so the
     * list stays where the user was.
     */
    private Date currentDate;
    /**
     * Formats the selected date as a month name for the calendar header; set in initHelper, which
     * must run before any filtering.
     */
    private SimpleDateFormat dateFormat;

    public BookedAppointmentsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, view);
        // Doctors get the create-appointment link from the start; patients never see it, since
        // filterAppointments only ever makes it visible for doctors.
        if(CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor)
            tvCreateAppointment.setVisibility(View.VISIBLE);

        // The shimmer must exist before onViewCreated calls loadData, which starts its animation.
        initializeShimmer(view);
        // Runs before loadData, so the adapter, lists and date format are ready when the first
        // server reply arrives.
        initHelper();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches the schedule only after the views are bound and initHelper has run.
        loadData();
    }

    /**
     * Redraws the current rows without refetching or refiltering, for callers outside this class.
     */
    public void refreshAppointments() {
        if(adapterAppointments!=null) {
            adapterAppointments.notifyDataSetChanged();
        }
    }

    //region Helper Methods
    public void initHelper() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        rvAppointments.setLayoutManager(manager);
        // The adapter receives the no-records label and this fragment, which it calls back for
        // each item action with the row index.
        adapterAppointments = new BookedAppointmentsListAdapter(tvNoRecords, this);
        rvAppointments.setAdapter(adapterAppointments);
        // This starts the 10-second refresh chain. An AsyncTask can run only once, so a fresh
        // refresher is created each time initHelper runs on the same fragment.
        appointmentRefresher = new AppointmentsRefresher();
        appointmentRefresher.execute();
        // Both lists must exist before the filterAppointments call below, which iterates
        // bookedAppointments; empty lists give a zero count on first display.
        bookedAppointments = new ArrayList<>();
        filteredAppointments = new ArrayList<>();
        //Set to start day of week to Monday.
        dateFormat = new SimpleDateFormat("MMMM");
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        currentDate = new Date();
        // Routes day taps and month scrolls to onDayClick and onMonthScroll.
        calendar.setListener(this);

        tvCreateAppointment.setOnClickListener(this);

        bookAppointment.setOnClickListener(this);

        // Shows today with an empty list until loadData's reply arrives.
        filterAppointments(currentDate);
    }

    /**
     * Prepares each appointment's display text with shared day and time formats, stores the list,
     * and refilters to the current moment rather than to currentDate, so after each load the
     * screen shows today.
     */
    private void setData(List<BookedAppointment> bookedAppointment) {
        Date date = new Date();

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, d");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        for (BookedAppointment appointment : bookedAppointment) {
            // The same formatter objects and the same reference time go to every appointment, so
            // all rows are formatted against one moment.
            appointment.adjustData(dayFormat, timeFormat, date, false);
        }

        this.bookedAppointments = bookedAppointment;
        calendar.refreshDrawableState();
        // Uses the local date captured above, so a day picked while the load was running is
        // replaced by today.
        filterAppointments(date);
    }


    /**
     * Rebuilds the day list, count text, header and next-appointment link for the given date, and
     * records it as currentDate; every day change, load, completion and cancellation goes through
     * here.
     */
    private void filterAppointments(Date date) {
        Calendar calendarInstance = Calendar.getInstance();
        // Splits the date in the device's default time zone; Calendar.MONTH is zero-based, so a
        // date in March gives month 2, which is what isSameDay receives.
        calendarInstance.setTime(date);
        int day = calendarInstance.get(Calendar.DATE);
        int year = calendarInstance.get(Calendar.YEAR);
        int month = calendarInstance.get(Calendar.MONTH);
        // Moves the calendar widget to the date too, so tapping the next-appointment link also
        // scrolls the month view.
        calendar.setCurrentDate(date);

        // A new list each time, not a cleared one, so the list the adapter held before is not
        // changed under it.
        filteredAppointments = new ArrayList<>();
        for (BookedAppointment appointment : bookedAppointments) {
            if (appointment.isSameDay(year, month, day)) {
                filteredAppointments.add(appointment);
            }
        }

        adapterAppointments.setAppointments(filteredAppointments);

        // Zero appointments give "No " plus the singular string, one gives "1 " plus the singular,
        // and three give "3 " plus the plural string.
        String appointmentText = "";
        if (adapterAppointments.getItemCount() == 0) {
            appointmentText = "No " + getResources().getString(R.string.appointment_for_today);

            if(CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor)
                tvCreateAppointment.setVisibility(View.VISIBLE);
        } else if (adapterAppointments.getItemCount() == 1) {
            appointmentText = "1 " + getResources().getString(R.string.appointment_for_today);
            tvCreateAppointment.setVisibility(View.GONE);
        } else {
            appointmentText = adapterAppointments.getItemCount() + " " + getResources().getString(R.string.appointments_for_today);
            tvCreateAppointment.setVisibility(View.GONE);
        }

        tvPlansCount.setText(appointmentText);
        // Date.getDate returns the day of the month, so the header shows a number from 1 to 31.
        tvCalendarDate.setText(String.valueOf(date.getDate()));
        tvCalendarMonth.setText(dateFormat.format(date));
        currentDate = date;
        // Only an empty day offers a link to the next appointment; a day with rows hides both the
        // link and the no-records label.
        if(filteredAppointments.size() == 0) {
            tvNoRecords.setVisibility(View.VISIBLE);
            // Searches all loaded appointments, not only this day's, for the first one starting
            // after the given moment.
            final Appointment appointment = getNextAppointment(date,bookedAppointments);
            if(appointment!=null) {
                llNextAppointment.setVisibility(View.VISIBLE);
                tvNextAppointmentDate.setText(appointment.getFormattedDate());
                // The listener is replaced on each empty-day refilter, so it always jumps to the
                // appointment found this time.
                tvNextAppointmentDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refilters to that appointment's start, which selects its day on the
                        // calendar and in the list.
                        filterAppointments(appointment.getStartDate());
                    }
                });
            }else {
                llNextAppointment.setVisibility(View.GONE);
            }
        } else {
            llNextAppointment.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the appointment with the earliest start strictly after currentDate, or null when
     * none exists; this parameter hides the field of the same name. With starts at 9:00 and 11:00
     * and a reference of 10:00, only 11:00 passes the filter and is returned; one starting exactly
     * at the reference is skipped.
     */
    private Appointment getNextAppointment(Date currentDate, List<BookedAppointment> appointments){
        ArrayList<Appointment> nextAppointments = new ArrayList<>();
        for (int i = 0; i < appointments.size(); i++) {
            // BookedAppointment values fit into a list of Appointment, so BookedAppointment is an
            // Appointment subtype.
            if(appointments.get(i).getStartDate().compareTo(currentDate) > 0){
                nextAppointments.add(appointments.get(i));
            }
        }
        // Ascending by start time, so index zero holds the earliest later appointment.
        Collections.sort(nextAppointments, new Comparator<Appointment>() {
            @Override
            public int compare(Appointment lhs, Appointment rhs) {
                return lhs.getStartDate().compareTo(rhs.getStartDate());
            }
        });
        if(nextAppointments.size() > 0)
            return nextAppointments.get(0);
        return null;
    }

    //endregion

    //region Interface Methods

    @Override
    public void onClick(View v) {
        // Both targets open in SimpleFragmentActivity, chosen by a Constants.Fragment value, with
        // no extra arguments.
        switch (v.getId()){
            case R.id.book_appointment:
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.SearchDoctor, null);
                break;
            case R.id.tv_create_appointment:
                // Selects the doctor profile's tab at index 1 through SharedData before the
                // profile opens, since the call passes no arguments.
                SharedData.getInstance().setSelectedDoctorProfileTab(1);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.DoctorProfile, null);
                break;
        }
    }

    @Override
    public void onDayClick(Date dateClicked) {
        // A tapped day becomes the selected day and the new currentDate.
        filterAppointments(dateClicked);
    }

    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        // Scrolling to another month selects that month's first day, so the list shows that day's
        // appointments.
        filterAppointments(firstDayOfNewMonth);
    }

    @Override
    public void onBookedAppointmentItemDetailClick(int index) {
        // Expands or collapses the row in place; no data or server call is involved.
        adapterAppointments.toggleExpandAt(index);
    }

    @Override
    public void onBookedAppointmentItemCompleteClick(int index) {
        // A null item ends the action quietly; the adapter decides when an index yields null.
        BookedAppointment appointment = adapterAppointments.getItem(index);
        if (appointment == null) {
            return;
        }

        // showPostponeAlert asks to confirm completion, and only a Yes reaches
        // completeAppointment.
        showPostponeAlert(appointment);

    }

    @Override
    public void onBookedAppointmentItemCancelClick(int index) {
        BookedAppointment appointment = adapterAppointments.getItem(index);
        if (appointment == null) {
            return;
        }

        // Cancellation takes two steps: this confirmation, then a dialog that asks for a reason
        // and a cancel type.
        showCancelAlert(appointment);
    }

    @Override
    public void onBookedAppointmentItemCallClick(int index) {
        BookedAppointment appointment = adapterAppointments.getItem(index);
        if (appointment == null) {
            return;
        }

        // The user type decides which side places the call; both paths pass false, so the call
        // signal is built as audio.
        if(CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor)
            startCallDoctor(appointment, false);
        else
            startCallPatient(appointment, false);
    }

    @Override
    public void onBookedAppointmentItemVideoCallClick(int index) {
        BookedAppointment appointment = adapterAppointments.getItem(index);
        if (appointment == null) {
            return;
        }

        // Both times go through Calendar only to read milliseconds; the difference is now minus
        // the start.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(appointment.getStartDate());

        Calendar currentCalendar = Calendar.getInstance( );
        currentCalendar.setTime(new Date());

        long differenceInMilis = currentCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();

        SharedData.getInstance().setCurrentAppointment(appointment);
        // Passes the time left until ten minutes after the start: an appointment that began 3
        // minutes ago gives 600000 - 180000 = 420000 ms, and one starting 2 minutes from now gives
        // 720000 ms.
        ActivityAppointmentRoom.startActivity(getActivity(), appointment, 10 * 60 * 1000 - differenceInMilis);
    }

    @Override
    public void onBookedAppointmentItemChatClick(int index) {
        // The chosen appointment is stored in SharedData before the null check, so a null item
        // also clears any earlier selection.
        BookedAppointment appointment = adapterAppointments.getItem(index);
        SharedData.getInstance().setSelectedBookedApointment(appointment);
        if (appointment == null) {
            return;
        }
        ArrayList<ChatUserModel> users = new ArrayList<>();
        // The chat always has exactly two members, the appointment's patient and doctor, each
        // tagged with its role string.
        users.add(new ChatUserModel(appointment.getPatientLoginId(), "patient"));
        users.add(new ChatUserModel(appointment.getDoctorLoginId(), "doctor"));

        ChatUsers chatUsers = new ChatUsers(users);

        startNewOrOpenChat(chatUsers);

    }

    @Override
    public void onBookedAppointmentItemDropDownClick(int index) {
        // Reads filteredAppointments directly; its positions match the adapter's because
        // filterAppointments gave the adapter this same list.
        FragmentBookedAppointmentDetail.newInstance(filteredAppointments.get(index))
                .show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onBookedAppointmentItemPatientProfileClick(int index) {
        // The profile screen reads the patient id from SharedData, as startActivity is given no
        // arguments.
        SharedData.getInstance().setSelectedPatientId(filteredAppointments.get(index).getPatientId());
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.PatientProfile, null);
    }

    @Override
    public void onBookedAppointmentItemDoctorProfileClick(int index) {
        // The doctor profile screen reads this id from SharedData, like the patient profile above.
        SharedData.getInstance().setSelectedDoctorId(filteredAppointments.get(index).getDoctorId());
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.DoctorProfile, null);
    }

    //endregion

    //region Request Methods

    @Override
    public String getTitle() {
        return "Appointments";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getName() {
        // Fixed name string returned to BaseFragment callers.
        return "BookedAppointmentsFragment";
    }

    /**
     * Fetches call session data for a doctor calling the patient, stores it in SharedData, and
     * opens CallActivity; the progress dialog shown here is dismissed in both callbacks.
     */
    private void startCallDoctor(final BookedAppointment bookedAppointment, final boolean isVideo) {
        AlertUtils.showProgress(getActivity());
        String doctorLoginId=  bookedAppointment.getDoctorLoginId();

        final String patientLoginId =  bookedAppointment.getPatientLoginId();

        // The caller's own name is sent, since the current user is the doctor on this path.
        String doctorFullName =  CacheManager.getInstance().getCurrentUser().getFullName();


        //Getting data for call without sending notification
        WebServicesHandler.instance.getDataForCallWithoutNotification(doctorLoginId, patientLoginId,
                doctorFullName,bookedAppointment.getAppointmentId(),
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        AlertUtils.dismissProgress();

                        // Missing keys fall back to empty strings and false, so a partial reply
                        // still opens the call screen.
                        String sessionId = result.optString("SessionId", "");
                        String tokenId = result.optString("TokenId", "");
                        boolean isPatientLive = result.optBoolean("IsUserLive", false);
                        String chatId = result.optString("ChatId", "");
                        String patientId = result.optString("PatientId", "");

                        String currentPatientFullName = CacheManager.getInstance().getCurrentUser().getFullName();

                        // The call screen takes the session and token from SharedData, not from
                        // the intent.
                        SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                        SharedData.getInstance().setOpenTokCallToken(tokenId);

                        // The receiver is the appointment's patient, shown by id, name and profile
                        // image.
                        SharedData.getInstance().setReceiverId(bookedAppointment.getPatientId());
                        SharedData.getInstance().setReceiverName(bookedAppointment.getPatientFullName());
                        SharedData.getInstance().setReceiverImageUrl(bookedAppointment.getPatientProfile());

                        // The signal targets the patient's login id and carries the caller's own
                        // name, login id and user id, with the type chosen by isVideo.
                        CallSignal selectedCallSignal = new CallSignal(bookedAppointment.getPatientLoginId() , patientId
                                , currentPatientFullName, isVideo ? "video" : "audio", ""
                                , chatId , CacheManager.getInstance().getCurrentUser().getLoginId()
                                , CacheManager.getInstance().getCurrentUser().getUserId() );
                        SharedData.getInstance().setSelectedCallSignal(selectedCallSignal);

                        Intent intent = new Intent ( context, CallActivity.class);

                        Bundle bundle = new Bundle();
                        // Only this doctor path adds the bundle of patient, doctor and appointment
                        // ids under the key "bundle".
                        bundle.putString("patientId", bookedAppointment.getPatientId());
                        bundle.putString("doctorId", bookedAppointment.getDoctorId());
                        bundle.putString("appointmentId", bookedAppointment.getId());
                        intent.putExtra("bundle",bundle);

                        // The fragment to show is passed as the enum's ordinal, so the receiver
                        // must map it back with the same enum order.
                        intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());

                        ((BaseActivity) context).startActivity(intent, true);
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });

    }

    /**
     * Mirror of startCallDoctor for a patient calling the doctor: the doctor is the receiver, and
     * no id bundle is added to the intent.
     */
    private void startCallPatient(final BookedAppointment bookedAppointment, final boolean isVideo) {
        AlertUtils.showProgress(getActivity());
        String patientLoginId =  bookedAppointment.getPatientLoginId();

        final String doctorLoginId =  bookedAppointment.getDoctorLoginId();

        final String currentDoctorFullName =  CacheManager.getInstance().getCurrentUser().getFullName();

        // The patient's login id goes first here, matching the caller-first order of
        // startCallDoctor.
        WebServicesHandler.instance.getDataForCallWithoutNotification(patientLoginId, doctorLoginId,
                currentDoctorFullName,bookedAppointment.getAppointmentId(),
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        AlertUtils.dismissProgress();

                        String sessionId = result.optString("SessionId", "");
                        String tokenId = result.optString("TokenId", "");
                        boolean isDoctorLive = result.optBoolean("IsUserLive", false);
                        String chatId = result.optString("ChatId", "");
                        String doctorId = result.optString("DoctorId", "");

                        // Re-reads the current user's name, which becomes the caller name inside
                        // the signal.
                        String currentDoctorFullName = CacheManager.getInstance().getCurrentUser().getFullName();

                        SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                        SharedData.getInstance().setOpenTokCallToken(tokenId);

                        // Receiver fields now describe the appointment's doctor.
                        SharedData.getInstance().setReceiverId(bookedAppointment.getDoctorId());
                        SharedData.getInstance().setReceiverName(bookedAppointment.getDoctorFullName());
                        SharedData.getInstance().setReceiverImageUrl(bookedAppointment.getDoctorProfile());

                        // The signal targets the doctor's login id and uses the DoctorId from the
                        // reply, defaulting to an empty string.
                        CallSignal selectedCallSignal = new CallSignal(bookedAppointment.getDoctorLoginId() , doctorId
                                , currentDoctorFullName, isVideo ? "video" : "audio", ""
                                , chatId , CacheManager.getInstance().getCurrentUser().getLoginId()
                                , CacheManager.getInstance().getCurrentUser().getUserId() );
                        SharedData.getInstance().setSelectedCallSignal(selectedCallSignal);

                        Intent intent = new Intent ( context, CallActivity.class);
                        intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());

                        ((BaseActivity) context).startActivity(intent, true);
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);

                    }
                });

    }

    /**
     * Despite the name, the dialog confirms completion; Yes closes it and calls
     * completeAppointment, and No only closes it.
     */
    private void showPostponeAlert(final BookedAppointment appointment) {
        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to Complete this appointment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        completeAppointment(appointment);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Yes leads to askForAppointmentCancelationOption rather than canceling at once; No only
     * closes the dialog.
     */
    private void showCancelAlert(final BookedAppointment appointment) {
        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to cancel this appointment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        askForAppointmentCancelationOption(appointment);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Asks the server to start or reuse a chat for the given users, then opens the chat screen
     * with the returned chat stored in SharedData.
     */
    private void startNewOrOpenChat(ChatUsers chatUsers) {

        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.startChat(chatUsers, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {

                AlertUtils.dismissProgress();

                // A false status shows the server's message; a true status without a "Chats"
                // object shows the generic error instead.
                if (response.status()) {
                    JSONObject jsonObject = response.optJSONObject("Chats");

                    if(jsonObject == null) {
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                        return;
                    }

                    ChatItem chatItem = new ChatItem(jsonObject);

                    SharedData.getInstance().setSelectedChatItem(chatItem);

                    Intent intent = new Intent ( context, SimpleFragmentActivity.class );
                    // The chat screen runs inside SimpleFragmentActivity, picked by the fragment
                    // ordinal, and reads the chat from SharedData.
                    intent.putExtra("FragmentId", Constants.Fragment.ChatFragment.ordinal());

                    ((BaseActivity) context).startActivity(intent, true);

                } else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                }
            }

            @Override
            public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {

                AlertUtils.dismissProgress();

                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Shows a reason dialog with two actions that differ only in the cancel type sent: "patient"
     * for one button and "slot" for the other.
     */
    public void askForAppointmentCancelationOption(final BookedAppointment appointment) {

        // A plain Dialog with a custom layout, so its buttons are wired by hand below.
        final Dialog alertDialog = new Dialog(getActivity());
        alertDialog.setContentView(R.layout.dialog_feedback);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        final EditText editText = (EditText) alertDialog.findViewById(R.id.et_reason);
        Button btnSubmitPlan = (Button) alertDialog.findViewById(R.id.dialog_btn_submit);
        Button btnNewPlan = (Button) alertDialog.findViewById(R.id.dialog_btn_cancel_slot);
        btnSubmitPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editText.getText().toString();
                // The dialog closes before the check, so an empty or blank reason shows an error
                // and the user must start the cancellation again.
                alertDialog.dismiss();
                if (TextUtils.isEmpty(reason.trim())) {
                    AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "Reason is required");
                } else {
                    // Only the blank check uses the trimmed text; the reason is sent as typed.
                    cancelAppointment(appointment, "patient", reason);
                }
            }
        });
        btnNewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editText.getText().toString();
                alertDialog.dismiss();
                if (TextUtils.isEmpty(reason.trim())) {
                    AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "Reason is required");
                } else {
                    // Same flow as the submit button, with the cancel type "slot".
                    cancelAppointment(appointment, "slot", reason);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches the schedule for the current user, marks each start on the calendar, loads stored
     * connected flags, marks appointment notifications, and ends in setData.
     */
    private void loadData() {
        startShimmerAnimation();
        User currentUser = CacheManager.getInstance().getCurrentUser();

        String profileId = currentUser.getUserId();
        // Any user type other than Patient is sent as "doctor".
        String profileType = (currentUser.getUserType() == Constants.UserType.Patient) ?
                "patient" : "doctor";

        WebServicesHandler.instance.getSchedule(profileId, profileType,
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        // A reply arriving after the fragment lost its context is dropped, since
                        // the steps below need the context.
                        if (getContext() == null) {
                            return;
                        }
                        stopShimmerAnimation();
                        Logs.apiResponse(result.toString());
                        if (result.status()) {

                            // On success the loaded list replaces bookedAppointments; on a false
                            // status the earlier list stays and is passed to setData unchanged.
                            bookedAppointments = BookedAppointment.getBookedAppointments(result);

                            filteredAppointments = new ArrayList<>(bookedAppointments);

                            for(BookedAppointment appointment : bookedAppointments){
                                // Each appointment adds one dot at its start timestamp, in the
                                // dark_blue colour parsed from the resource's string form.
                                Event ev1 = new Event(Color.parseColor(getContext().getResources().getString(R.color.dark_blue)),
                                        appointment.getStartTimeStamp(), "");
                                calendar.addEvent(ev1);
                            }

                            for (BookedAppointment appointment : bookedAppointments) {
                                // The flag is read from local storage under "Appointment_status:"
                                // plus the appointment id, so it survives across loads.
                                appointment.setWasAppointmentConnected(new TinyDB(getActivity()).getBoolean("Appointment_status:" + appointment.getAppointmentId()));
                            }

                            // Restores the calendar to the last selected day after adding events;
                            // setData below then moves it to today.
                            calendar.setCurrentDate(currentDate);

                            // Runs only after a successful load, so failed loads leave
                            // notification status untouched.
                            updateNotificationStatus();

                        } else {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                        }
                        // Runs for both status outcomes, so the list and count are redrawn even
                        // after an error alert.
                        setData(bookedAppointments);
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        // The shimmer stops here too, so a failed request does not leave the
                        // loading placeholder running.
                        stopShimmerAnimation();
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    /**
     * Marks the appointment complete on the server by its id; on success it drops it from the
     * local list and refilters the selected day without a reload.
     */
    private void completeAppointment(final BookedAppointment appointment) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.completeAppointment(appointment.getId(),
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();

                        if (!response.status()) {
                            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                        } else {
                            // List.remove(Object) uses equals, so the object from the adapter must
                            // match an entry in bookedAppointments.
                            bookedAppointments.remove(appointment);
                            AlertUtils.showAlert(context, Constants.SuccessAlertTitle, response.message());
                            // Sets the shared refresh flag after a server-side change, for other
                            // screens to read.
                            SharedData.getInstance().setRefreshRequired(true);
                            filterAppointments(currentDate);

                        }
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(context, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    /**
     * The booking's id and its slot's id are sent to the server.
     */
    private void cancelAppointment(final BookedAppointment appointment, String cancelType, String cancelReason) {
        // Progress stays up until one of the two callbacks dismisses it.
        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.cancelBookedAppointment(appointment.getId(), String.valueOf(appointment.getAppointmentId()), cancelReason,
                cancelType, new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        AlertUtils.dismissProgress();

                        if (!result.status()) {
                            AlertUtils.showAlert(context, Constants.ErrorAlertTitle,
                                    Constants.GenericErrorMsg);
                        } else {

                            // The live notification is addressed to the appointment's patient and
                            // names the appointment's doctor, whatever the current user's type.
                            LiveNotifications liveNotifications = new LiveNotifications();
                            liveNotifications.setProfileId(appointment.getPatientId());
                            liveNotifications.setProfileType("patient");
                            liveNotifications.setMessage(appointment.getDoctorFullName() + " canceled your appointment");
                            OpenTokHandler.getInstance().sendLiveNotification(liveNotifications);

                            // The local copy is updated and refiltered, so the canceled row
                            // disappears without a new schedule load.
                            bookedAppointments.remove(appointment);
                            // Uses AlertUtils.showAlertForBack for success, unlike the plain
                            // alerts used for errors.
                            AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Appointment Removed successfully");
                            SharedData.getInstance().setRefreshRequired(true);
                            filterAppointments(currentDate);
                        }
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(context, Constants.ErrorAlertTitle,
                                Constants.GenericErrorMsg);
                    }
                });
    }

    /**
     * Marks the current user's "Appointment" notifications on the server, passing false; the reply
     * is only logged.
     */
    public void updateNotificationStatus(){

        String profileId = CacheManager.getInstance().getCurrentUser().getUserId();
        // The user type maps to "doctor" or "patient" the other way round from loadData: anything
        // other than Doctor becomes "patient".
        String profileType = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor ? "doctor" : "patient";
        String notificationType = "Appointment";

        WebServicesHandler.instance.updateNotificationStatus(profileId, profileType, notificationType,false,
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        Logs.apiResponse(result.toString());
                        // Dismisses any progress dialog still showing; failures are ignored.
                        AlertUtils.dismissProgress();
                        result.status().booleanValue();
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {

                    }
                });
    }


    //endregion

    //////////////// Refresher Thread ////////////////
    @Override
    public void onPause() {
        // Stops the redraw chain at its next wake-up; the sleeping pass still finishes its sleep.
        super.onPause();

        // Null check before use; the field is set at construction and replaced only with new
        // tasks.
        if(appointmentRefresher !=null) {
            appointmentRefresher.setStopThread(true);
        }
    }

    /**
     * One ten-second pass of the redraw chain: it sleeps off the main thread, then redraws the
     * list and starts its successor unless stopped.
     */
    public class AppointmentsRefresher extends AsyncTask {
        /**
         * Written by onPause and read in onPostExecute, both on the main thread, so no extra
         * synchronisation is used.
         */
        boolean stopThread = false;

        public void setStopThread(boolean stopThread) {
            this.stopThread = stopThread;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Runs on AsyncTask's background thread, so sleeping here does not block the UI.
                Thread.sleep(10*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, so touching the adapter here is allowed.
            super.onPostExecute(o);
            // When the stop flag is set, the chain ends here: no redraw and no new refresher.
            if(!stopThread) {
                adapterAppointments.notifyDataSetChanged();
                // The next pass is held in appointmentRefresher, so that onPause stops it too.
                appointmentRefresher = new AppointmentsRefresher();
                appointmentRefresher.execute();
            }
        }
    }

}
