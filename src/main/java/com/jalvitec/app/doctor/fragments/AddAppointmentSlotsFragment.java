/*
 * Screen for creating or editing a doctor's appointment slot: the user picks a date, start and end
 * times, a type and, for the office type, a clinic location, then saves to the server. An
 * appointment taken from SharedData at construction prefills the form and turns the save into an
 * edit that carries its id. Date and time pickers report back through onDateSet and onTimeSet,
 * which pass the result to onTimeSelected. Choosing a start time also fills the end time 30
 * minutes later, and it leaves that end time in the startHour, startMinute and startSeconds
 * fields. Save runs validateFields and then addEditAppointmentSlots, which puts the time texts
 * onto the chosen date and converts them to UTC strings before the request.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.GeneralSuggestionItem;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.ClinicLocation;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements the picker and suggestion-dialog callbacks itself, so each dialog opened here takes
 * this fragment as its listener and its result comes back to onDateSet, onTimeSet or
 * onSuggestionSelected.
 */
public class AddAppointmentSlotsFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, FragmentSuggestionDialog.FragmentSuggestionDialogListener {

    @BindView(R.id.et_slot_duration)
    EditText etSlotDuration;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.et_location)
    EditText etLocation;

    @BindView(R.id.cont_location)
    LinearLayout llLocation;

    @BindView(R.id.sp_type)
    Spinner spType;

    @BindView(R.id.sp_slot_type)
    Spinner spSlotTypes;

    @BindView(R.id.et_notes)
    EditText etNotes;

    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Addresses offered in the location dialog, with the "Add New Location" entry at index 0 so
     * that a dialog position maps straight into this list. Stays null until setUpLocationsSpinner
     * finds a doctor profile.
     */
    List<String> locationAddresses;
    int spLocationCheck = 0;

    /**
     * Date chosen in the date picker, with -1 meaning none chosen yet; the month is zero-based as
     * the picker reports it. setData does not fill these, so an edited appointment counts as
     * having no chosen date until the picker is used.
     */
    private int selectedDayOfMonth = -1;
    private int selectedMonth = -1;
    private int selectedYear = -1;
    /**
     * Time most recently passed to onTimeSelected. A start-time pick chains into an end-time call,
     * so afterwards these hold the end time, which validateFields and addEditAppointmentSlots use
     * when the end-time view is hidden.
     */
    private int startHour, startMinute, startSeconds;

    /**
     * Appointment being edited, or null when creating one; it is read only in the constructor, so
     * the selection must already be set in SharedData when the fragment is built.
     */
    Appointment appointment;

    public AddAppointmentSlotsFragment() {
        appointment = SharedData.getInstance().getSelectedAppointment();
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getTitle() {
        return "Create Appointment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_appointment_slots, container, false);
        ButterKnife.bind(this, view);
        // Views must be bound before initHelper, which attaches listeners and fills the views from
        // the appointment.
        initHelper();
        // The location field opens a suggestion dialog rather than taking typed text, and the
        // chosen entry comes back through onSuggestionSelected.
        etLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSuggestionDialog.newInstance("Choose Location", GeneralSuggestionItem.getSuggestions((ArrayList<String>) locationAddresses), false, false, AddAppointmentSlotsFragment.this).show(getFragmentManager());
            }
        });
        return view;
    }

    private void initHelper() {
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 2 of the type spinner is the office type, the only type that needs a
                // location, so the location container is shown only then; validateFields applies
                // the same position test.
                if (position == 2) {
                    llLocation.setVisibility(View.VISIBLE);
                } else {
                    llLocation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spSlotTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Animates the layout change; any exception from the transition is caught and
                // printed so that the visibility toggle below still runs.
                try {
                    if (Build.VERSION.SDK_INT >= 19) {
                        TransitionManager.beginDelayedTransition((ViewGroup) view.findViewById(R.id.ll_cont_main));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Slot type position 1 hides the end time, and the end is then taken from the
                // stored time fields instead of the end-time text.
                if (position == 1) {
                    tvEndTime.setVisibility(View.GONE);
                } else {
                    tvEndTime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Listeners are attached first so that the selections made here and in setData go through
        // them and set the location and end-time visibility.
        spType.setSelection(0);
        setUpLocationsSpinner();
        setData();
    }

    private void setUpLocationsSpinner() {
        DoctorProfile doctorProfile = SharedData.getInstance().getSelectedDoctorProfile();
        if (doctorProfile == null)
            return;
        // Rebuilt from the profile's clinic addresses on each call, including after a new location
        // is added. The "Add New Location" entry is inserted at the front last, which moves the
        // addresses to positions 1 onward.
        locationAddresses = new ArrayList<>(doctorProfile.getClinicLocations().size());
        for (ClinicLocation location : doctorProfile.getClinicLocations()) {
            locationAddresses.add(location.getAddress());
        }
        locationAddresses.add(0, "Add New Location");
    }

    private void setData() {
        if (appointment == null)
            return;
        // Maps the appointment type to a type spinner position: office goes to position 2 and any
        // other type to position 1.
        int type = 1;
        if (appointment.getType() == Constants.AppointmentType.OFFICE) {
            type = 2;
        }
        spType.setSelection(type);
        // Duration in minutes from millisecond timestamps; for example, an end 1,800,000 ms after
        // the start gives 30.
        long minutes = (appointment.getEndTimeStamp() - appointment.getStartTimeStamp()) / (1000 * 60);
        etSlotDuration.setText(String.valueOf(minutes));
        tvDate.setText(GenericUtils.formatDate(appointment.getStartDate()));
        tvStartTime.setText(GenericUtils.formatTime(appointment.getStartDate()));
        tvEndTime.setText(GenericUtils.formatTime(appointment.getEndDate()));
        // Every occurrence of the text "null" is removed, so notes stored as "null" show as an
        // empty field.
        etNotes.setText(appointment.getNotes().replace("null", ""));
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from the bound views. Each picker is prefilled from the text already
        // shown, and save calls the server only when validation passes.
        switch (view.getId()) {
            case R.id.tv_date:
                openDatePicker(tvDate.getText().toString(), "date");
                break;
            case R.id.tv_start_time:
                openTimePicker(tvStartTime.getText().toString(), "Start Time");
                break;
            case R.id.tv_end_time:
                openTimePicker(tvEndTime.getText().toString(), "End Time");
                break;
            case R.id.btn_save:
                if (validateFields()) {
                    addEditAppointmentSlots();
                }
                break;
        }
    }

    private void openDatePicker(String date, String title) {
        // An empty date text falls back to today, and the minimum date set below keeps past days
        // from being chosen.
        Date unformatedDate = date.isEmpty() ? new Date() : GenericUtils.unFormatDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(unformatedDate);
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.setVersion(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        datePickerDialog.show(((Activity) context).getFragmentManager(), title);
    }

    private void openTimePicker(String time, String title) {
        // Same prefill rule as the date picker: empty text means the current time.
        Date realdate = time.isEmpty() ? new Date() : GenericUtils.unFormatTime(time);
        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.setTime(realdate);
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        int second = mcurrentTime.get(Calendar.SECOND);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, hour, minute, second, true);
        // When the chosen date is today, times before now are blocked; if no date has been chosen
        // yet, this limit is skipped.
        if (this.selectedYear > -1 && this.selectedMonth > -1 && this.selectedDayOfMonth > -1) {
            if (GenericUtils.isItToday(this.selectedYear, this.selectedMonth, this.selectedDayOfMonth)) {
                Calendar now = Calendar.getInstance();
                timePickerDialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
            }
        }
        // The end picker is opened with the title "End Time", which matches here when case is
        // ignored. Its minimum is therefore the end time already shown, or now if that text is
        // empty, which are the same values it opens with.
        if (title.equalsIgnoreCase("End time")) {
            timePickerDialog.setMinTime(hour, minute, second);
        }
        timePickerDialog.setVersion(com.wdullaer.materialdatetimepicker.time.TimePickerDialog.Version.VERSION_2);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // The title becomes the dialog's tag, and onTimeSet reads it back to decide whether the
        // result is a start or an end time.
        timePickerDialog.show(((Activity) context).getFragmentManager(), title);
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // This calendar is only used to format the date text; the three fields below keep the raw
        // values for openTimePicker.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);
        this.selectedYear = year;
        this.selectedMonth = monthOfYear;
        this.selectedDayOfMonth = dayOfMonth;
        // Picking today resets the start time to the current hour and minute and, through
        // onTimeSelected, the end time to 30 minutes later, so a start that may already have
        // passed is moved forward to now.
        if (GenericUtils.isItToday(this.selectedYear, this.selectedMonth, this.selectedDayOfMonth)) {
            Calendar calendar2 = Calendar.getInstance();
            onTimeSelected("Start Time", calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE), 0);
        }
        tvDate.setText(GenericUtils.formatDate(calendar.getTime()));
    }

    @Override
    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        this.startHour = hourOfDay;
        this.startMinute = minute;
        this.startSeconds = second;
        // The dialog's tag, "Start Time" or "End Time", decides which text field onTimeSelected
        // fills.
        onTimeSelected(view.getTag(), this.startHour, this.startMinute, this.startSeconds);
    }


    private boolean validateFields() {
        String errorMsg = null;
        // The date and start time are required, and so is the end time unless its view is hidden;
        // the office type also needs a location.
        if (!tvDate.getText().toString().isEmpty() && !tvStartTime.getText().toString().isEmpty() && (!tvEndTime.getText().toString().isEmpty() || tvEndTime.getVisibility() != View.VISIBLE)) {
            if (spType.getSelectedItemPosition() == 2 && etLocation.getText().toString().isEmpty())
                errorMsg = "Kindly select a location for physical appointment";
        } else {
            errorMsg = "Kindly fill all fields to continue";
        }
        // Parsed times carry no date, so both are moved onto today's date and the comparison below
        // is between times of day only. A start of 23:45 with an end of 00:15 fails, because the
        // end lands earlier on the same day.
        Date date = new Date();
        Date fromTime = GenericUtils.unFormatTime(tvStartTime.getText().toString());
        fromTime.setYear(date.getYear());
        fromTime.setMonth(date.getMonth());
        fromTime.setDate(date.getDate());
        Date endTime = null;
        if (tvEndTime.getVisibility() == View.VISIBLE) {
            endTime = GenericUtils.unFormatTime(tvEndTime.getText().toString());
        } else {
            // With the end view hidden, the end comes from the stored time fields, which hold the
            // start plus 30 minutes after a start pick. It goes through the display format and
            // back, so it is parsed the same way as the start text.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, this.startHour);
            calendar.set(Calendar.MINUTE, this.startMinute);
            calendar.set(Calendar.SECOND, this.startSeconds);
            endTime = GenericUtils.unFormatTime(GenericUtils.formatTime(calendar.getTime()));
        }
        endTime.setYear(date.getYear());
        endTime.setMonth(date.getMonth());
        endTime.setDate(date.getDate());
        if (fromTime.getTime() >= endTime.getTime()) {
            errorMsg = "Check Your start and end time again";
        }
        // invalidate pass start and end time
        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        }

        // endTime minus fromTime is a difference in milliseconds, and it must be at least 20 for
        // validation to pass.
        int interval = Integer.parseInt("20");
        if (endTime.getTime() - fromTime.getTime() < interval)
            errorMsg = "End time is not set correctly";

        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        }
        return true;
    }

    /**
     * Appends the appointments parsed from the response's "DoctorAppointments" array to the
     * selected doctor's list and flags a refresh. Returns without changes when there is no profile
     * or no such array.
     */
    private void adjustAppointments(RetrofitJSONResponse response) {
        DoctorProfile doctorProfile = SharedData.getInstance().getSelectedDoctorProfile();
        if (doctorProfile == null)
            return;
        JSONArray jsonArray = response.optJSONArray("DoctorAppointments");
        if (jsonArray == null) {
            return;
        }
        List<Appointment> list = Appointment.parseAddNewAppointmentsResponse(jsonArray);
        doctorProfile.getAppointments().addAll(list);
        SharedData.getInstance().setRefreshRequired(true);
    }


    /**
     * API method to add/edit appointment slots
     */
    private void addEditAppointmentSlots() {
        AlertUtils.showProgress(getActivity());
        // The date text is parsed twice: d gives the date string sent to the server, and startDate
        // supplies the day for both times.
        Date d = GenericUtils.unFormatDate(tvDate.getText().toString());
        Date startDate = GenericUtils.unFormatDate(tvDate.getText().toString());
        String date = GenericUtils.getDateString(d);
        Date fromTime = GenericUtils.unFormatTime(tvStartTime.getText().toString());
        fromTime.setYear(startDate.getYear());
        fromTime.setMonth(startDate.getMonth());
        fromTime.setDate(startDate.getDate());
        // Unlike validateFields, this check uses the chosen date. A start earlier than now on that
        // date is rejected, and the progress indicator is closed before any request is sent.
        Date temp = new Date();
        if (fromTime.getTime()<temp.getTime()){
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Appointment start time has already passed");
            AlertUtils.dismissProgress();
            return;
        }
        String startTime = GenericUtils.getTimeDateString(fromTime);
        Date endTime = null;
        // The end time follows the same hidden-view rule as validateFields and is then moved onto
        // the chosen date.
        if (tvEndTime.getVisibility() == View.VISIBLE) {
            endTime = GenericUtils.unFormatTime(tvEndTime.getText().toString());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, this.startHour);
            calendar.set(Calendar.MINUTE, this.startMinute);
            calendar.set(Calendar.SECOND, this.startSeconds);
            endTime = GenericUtils.unFormatTime(GenericUtils.formatTime(calendar.getTime()));
        }
        endTime.setYear(startDate.getYear());
        endTime.setMonth(startDate.getMonth());
        endTime.setDate(startDate.getDate());
        endTime.getTime();
        String endTimeS = GenericUtils.getTimeDateString(endTime);
        // Position 2 of the type spinner is the physical (office) type, as in setData.
        String tele = spType.getSelectedItemPosition() == 2 ? "Office" : "Tele";
        String appointmentDuration = etSlotDuration.getText().toString();
        String location = etLocation.getText().toString();
        String notes = etNotes.getText().toString();
        // The id sent as the doctor is the id of the current user from CacheManager.
        String doctorId = CacheManager.getInstance().getCurrentUser().getUserId();

        // An empty id is sent for a new slot, and an edited appointment sends its own id.
        String appointmentId = "";
        if (appointment != null)
            appointmentId = String.valueOf(appointment.getAppointmentId());
        // Times are built in local time above and converted to UTC strings only here, just before
        // sending; the date string keeps the format it got from the local date.
        startTime = DateTimeUtils.getDateStringInUTC(startTime);
        endTimeS = DateTimeUtils.getDateStringInUTC(endTimeS);
        WebServicesHandler.instance.addEditAppointmentSlots(appointmentId, doctorId, tele, date, startTime, endTimeS, appointmentDuration, location, notes, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // On success a shared flag requests a reload from the server. If the status is
                // false, the server's own message is shown, and a failed call shows the generic
                // message instead.
                if (response.status()) {
                    SharedData.getInstance().setRefreshViaServerHit(true);
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Appointment slots saved successfully");
                } else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                }
            }

            @Override
            public void onFailure(boolean networkFailure, RetrofitJSONResponse response, Exception exception) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }


    /************************check over lapping of two time range**********************/
    private boolean checkForOverlaping(long selectedStartTime, long selectedEndTime) {
        // Returns true at the first of the selected doctor's appointments that overlaps the given
        // range, after closing the progress indicator and showing an alert. isOverlaped takes the
        // end first and then the start.
        List<Appointment> list = SharedData.getInstance().getSelectedDoctorProfile().getAppointments();
        for (int i = 0; i < list.size(); i++) {
            Appointment appointment = list.get(i);
            if (appointment.isOverlaped(selectedEndTime, selectedStartTime)) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "The appointment you are trying to add is overlapping an existing one.");
                return true;
            }
        }
        return false;
    }

    /**
     * Platform time dialog, prefilled from the start or end text depending on the title; on OK it
     * passes the picked hour and minute, with zero seconds, to onTimeSelected. It is not
     * cancelable, so only its two buttons close it.
     */
    public void openTimeDialog(final String title) {
        final Calendar myCalendar = Calendar.getInstance();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_picker);
        dialog.setCancelable(false);
        final TimePicker tp = (TimePicker) dialog.findViewById(R.id.time_picker);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
        tvTitle.setText(title);
        String time;
        if (title.equalsIgnoreCase("Start Time")) {
            time = tvStartTime.getText().toString();
        } else {
            time = tvEndTime.getText().toString();
        }
        Date date = TextUtils.isEmpty(time) ? new Date() : GenericUtils.unFormatTime(time);
        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.setTime(date);
        // TimePicker's setHour and getHour exist from API 23; older versions need setCurrentHour
        // and getCurrentHour.
        if (Build.VERSION.SDK_INT < 23) {
            tp.setCurrentHour(mcurrentTime.get(Calendar.HOUR_OF_DAY));
            tp.setCurrentMinute(mcurrentTime.get(Calendar.MINUTE));
        } else {
            tp.setHour(mcurrentTime.get(Calendar.HOUR_OF_DAY));
            tp.setMinute(mcurrentTime.get(Calendar.MINUTE));
        }


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                int hour = 1;
                int minute = 1;
                if (Build.VERSION.SDK_INT < 23) {
                    hour = tp.getCurrentHour();
                    minute = tp.getCurrentMinute();
                } else {
                    hour = tp.getHour();
                    minute = tp.getMinute();
                }
                onTimeSelected(title, hour, minute, 0);
            }
        });
        dialog.show();
    }

    /**
     * Stores the time in the shared fields and writes it to the start or end text depending on the
     * title, which is compared with case ignored.
     */
    private void onTimeSelected(String title, int hour, int minute, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, seconds);
        this.startHour = hour;
        this.startMinute = minute;
        this.startSeconds = seconds;
        if (title.equalsIgnoreCase("Start Time")) {
            tvStartTime.setText(GenericUtils.formatTime(calendar.getTime()));
            // The end is the start plus 30 minutes, and Calendar carries the extra minutes into
            // the hour: a start of 09:45 sets minute 75, which reads back as 10:15. A start of
            // 23:45 gives 00:15, which validateFields rejects as not after the start. The
            // recursive call runs the else branch, so the stored fields end up holding the end
            // time.
            Calendar endCal = Calendar.getInstance();
            endCal.set(Calendar.HOUR_OF_DAY, hour);
            endCal.set(Calendar.MINUTE, minute+30);
            onTimeSelected("End Time", endCal.get(Calendar.HOUR_OF_DAY), endCal.get(Calendar.MINUTE), 0);
        } else {
            tvEndTime.setText(GenericUtils.formatTime(calendar.getTime()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1999 is the request code that onSuggestionSelected uses when adding a location, and only
        // a successful result rebuilds the address list.
        if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
            setUpLocationsSpinner();
        }
    }

    @Override
    public String getName() {
        return "AddAppointmentSlotsFragment";
    }

    @Override
    public void onSuggestionSelected(int position, SuggestionListItem item) {
        // The "Add New Location" entry opens the location editor in SimpleFragmentActivity for a
        // result. Any other position indexes locationAddresses directly, because the dialog was
        // built from that same list.
        if (item.getSuggestionText().equals("Add New Location")) {
            Intent intent = new Intent(context, SimpleFragmentActivity.class);
            intent.putExtra("FragmentId", Constants.Fragment.AddEditLocation.ordinal());
            intent.putExtra("is_appointment_slot_fragment", true);
            ((BaseActivity) context).startActivityForResult(intent, 1999, true);
        } else {
            etLocation.setText(locationAddresses.get(position));
        }
    }
}
