/*
 * Lets the user narrow a doctor search by name, condition, speciality, date and a time window,
 * then runs the search through WebServicesHandler.findDoctors. onCreate reads whether the screen
 * was opened from home, and onCreateView binds the views, wires the listeners, prefills from the
 * filter kept in SharedData and relabels the screen for the home case. Each picker writes two
 * things: human-readable text into a field, and a server-format string into selectedDate,
 * selectedStartTime or selectedEndTime, which is what loadData sends. On success the results and
 * the filter go into the SharedData singleton, and the screen either goes back or opens the doctor
 * search screen.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.BaseFragmentActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.models.DoctorSearchFilter;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.Doctor;
import com.jalvitec.app.doctor.models.StaticData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shown text and sent values are kept apart: the fields hold display text, while the private
 * strings below hold what goes to the server.
 */
public class FiltersFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.btn_apply_filter)
    TextView btnApplyFilter;
    @BindView(R.id.btn_reset_filter)
    TextView btnReset;
    @BindView(R.id.et_name)
    TextInputEditText etName;
    @BindView(R.id.ti_name)
    TextInputLayout tiName;
    @BindView(R.id.et_date)
    TextInputEditText etDate;
    @BindView(R.id.ti_date)
    TextInputLayout tiDate;
    @BindView(R.id.et_start_time)
    TextInputEditText etStartTime;
    @BindView(R.id.ti_start_time)
    TextInputLayout tiStartTime;
    @BindView(R.id.et_end_time)
    TextInputEditText etEndTime;
    @BindView(R.id.ti_end_time)
    TextInputLayout tiEndTime;
    /**
     * "0" is the value for no speciality chosen; reset puts it back and loadData sends it
     * unchanged.
     */
    private String specialityId = "0";
    private boolean isFromHome = false;
    /**
     * These three hold server-format values, and an empty string means not chosen; only the
     * pickers, setData and reset change them.
     */
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    private String selectedDate = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isFromHome stays false; getBoolean also returns false when the key is
        // absent.
        if (getArguments() != null) {
            isFromHome = getArguments().getBoolean("IS_FROM_HOME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_filters, container, false);

        // Binding has to come first because initHelper and setData both touch the bound fields.
        ButterKnife.bind(this, fragmentView);
        initHelper();
        setData();
        // The home variant relabels the form and casts the host activity to BaseFragmentActivity,
        // so the host must be of that type.
        if (isFromHome) {
            updateViewWhenFromHome();
        }
        return fragmentView;
    }

    /**
     * Restores the last successful search from SharedData: only the name, date and times, not the
     * condition or speciality. The raw values are copied back into the selected fields so an
     * unchanged resubmit sends the same date and times.
     */
    private void setData() {
        DoctorSearchFilter doctorSearchFilter = SharedData.getInstance().getSelectedDoctorSearchFilter();
        if (doctorSearchFilter != null) {
            etName.setText(doctorSearchFilter.getDoctorName());
            etDate.setText(DateTimeUtils.getFormattedDate(doctorSearchFilter.getAppointmentDate()));
            etStartTime.setText(DateTimeUtils.getFormattedTime(doctorSearchFilter.getStartTime()));
            etEndTime.setText(DateTimeUtils.getFormattedTime(doctorSearchFilter.getEndTime()));
            selectedStartTime = doctorSearchFilter.getStartTime();
            selectedEndTime = doctorSearchFilter.getEndTime();
            selectedDate = doctorSearchFilter.getAppointmentDate();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    /**
     * Hides reset and renames the button and header; the cast fails with ClassCastException if the
     * host is not a BaseFragmentActivity.
     */
    public void updateViewWhenFromHome(){
        tiStartTime.setHint("From");
        tiEndTime.setHint("To");
        btnReset.setVisibility(View.GONE);
        btnApplyFilter.setText("Search");
        ((BaseFragmentActivity)getActivity()).tvHeaderTitle.setText("Request an Appointment");
    }

    /**
     * The speciality list is read once here and captured by the click listener; the cast requires
     * SharedData to return an ArrayList.
     */
    protected void initHelper() {
        List<StaticData> listSpeciality=SharedData.getInstance().getSpecialityList();
        etSpeciality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSuggestionDialog.newInstance(getResources()
                                .getString(R.string.select_speciality),
                        StaticData.getSuggestions((ArrayList<StaticData>) listSpeciality),
                        false,false,
                        specialitySelectionListener).show(getFragmentManager());
            }
        });
        // The date and time fields open pickers through onClick instead of taking typed input.
        btnApplyFilter.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        etDate.setOnClickListener(this::onClick);
        etStartTime.setOnClickListener(this::onClick);
        etEndTime.setOnClickListener(this::onClick);
    }

    /**
     * The chosen suggestion wraps a StaticData; its text is shown in the field while its id goes
     * into specialityId for the request.
     */
    final FragmentSuggestionDialog.FragmentSuggestionDialogListener specialitySelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
        @Override
        public void onSuggestionSelected(int selectedIndex, SuggestionListItem suggestionListItem) {
            etSpeciality.setText(suggestionListItem.getSuggestionText());
            StaticData staticData=(StaticData)suggestionListItem.getSuggestionListItem();
            specialityId = staticData.getId();
        }
    };

    /**
     * Dispatches by view id, covering the two buttons and the three picker fields registered in
     * initHelper.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_filter:
                loadData();
                break;
            case R.id.btn_reset_filter: {
                reset();
            }
            break;
            case R.id.et_date: {
                openDatePicker(etDate.getText().toString(), "Date");

            }
            break;
            case R.id.et_start_time: {
                openTimeDialog("Start Time");
            }
            break;
            case R.id.et_end_time: {

                openTimeDialog("End Time");
            }
            break;
        }
    }

    /**
     * Clears the form and also drops the shared filter, so a later setData has nothing to restore.
     */
    private void reset() {
        etName.setText("");
        etCondition.setText("");
        etSpeciality.setText("");
        etDate.setText("");
        etStartTime.setText("");
        etEndTime.setText("");
        specialityId = "0";
        selectedDate = "";
        selectedStartTime = "";
        selectedEndTime = "";
        SharedData.getInstance().setSelectedDoctorSearchFilter(null);
    }

    /**
     * Seeds the picker from the date currently shown, parsed back with GenericUtils.unFormatDate,
     * or from today when the field is empty. It is shown through the activity's fragment manager,
     * which needs context to be an Activity, and the result arrives in onDateSet.
     */
    private void openDatePicker(String alreadySelectedDate, String tag) {
        Date selectedDate = alreadySelectedDate.isEmpty() ? new Date() : GenericUtils.unFormatDate(alreadySelectedDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        datePickerDialog.show(((Activity) context).getFragmentManager(), tag);
    }

    /**
     * Builds a non-cancelable dialog with a 24-hour TimePicker, so only Cancel or OK close it; the
     * title string decides which field is seeded and updated.
     */
    public void openTimeDialog(final String title) {
        Calendar calendar = Calendar.getInstance();

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_picker);
        dialog.setCancelable(false);


        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOK);

        tvTitle.setText(title);

        String alreadySelectedTime;
        // Any title other than "Start Time" is treated as the end time, both here and on OK.
        if (title.equalsIgnoreCase("Start Time")){
            alreadySelectedTime = etStartTime.getText().toString();;
        }else {
            alreadySelectedTime = etEndTime.getText().toString();;
        }
        // An empty field seeds the picker with the current time.
        Date selectedTime = TextUtils.isEmpty(alreadySelectedTime) ? new Date() : GenericUtils.unFormatTime(alreadySelectedTime);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(selectedTime);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // setHour and setMinute exist only from API 23 (M), so older devices use the deprecated
        // setCurrentHour and setCurrentMinute.
        if (currentApiVersion < Build.VERSION_CODES.M) {

            timePicker.setCurrentHour(calendar2.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar2.get(Calendar.MINUTE));

        } else {
            timePicker.setHour(calendar2.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar2.get(Calendar.MINUTE));
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picked time with the same API-level split. It builds a Calendar for
                // today at that hour and minute with seconds 0 for display, and a server string
                // with second 0; for example, 14:30 becomes getFormattedTimeForServer(14, 30, 0).
                dialog.dismiss();

                int hour;
                int min;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    min = timePicker.getMinute();
                } else {
                    hour = timePicker.getCurrentHour();
                    min = timePicker.getCurrentMinute();
                }

               Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY,hour);
                calendar.set(Calendar.MINUTE,min);
                calendar.set(Calendar.SECOND,0);

                if (title.equalsIgnoreCase("Start Time")) {
                    selectedStartTime = GenericUtils.getFormattedTimeForServer(hour,min,0);
                    etStartTime.setText(GenericUtils.formatTime(calendar.getTime()));
                } else {
                    selectedEndTime = GenericUtils.getFormattedTimeForServer(hour,min,0);
                    etEndTime.setText(GenericUtils.formatTime(calendar.getTime()));

                }


            }
        });


        dialog.show();

    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is passed straight through; the
     * time-of-day fields remain the current time. The display text uses GenericUtils.formatDate
     * and the sent value uses DateTimeUtils.getFormattedDate.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
         calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        etDate.setText(GenericUtils.formatDate(calendar.getTime()));
        selectedDate = DateTimeUtils.getFormattedDate(calendar);
    }

    /**
     * Chooses the field by the dialog tag: only "startTime" sets the start, and any other tag sets
     * the end time.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        if (view.getTag().equalsIgnoreCase("startTime"))  {
            selectedStartTime = GenericUtils.getFormattedTimeForServer(hourOfDay,minute,second);
            etStartTime.setText(GenericUtils.formatTime(calendar.getTime()));


        } else  {
            selectedEndTime = GenericUtils.getFormattedTimeForServer(hourOfDay,minute,second);
            etEndTime.setText(GenericUtils.formatTime(calendar.getTime()));}

    }

    /**
     * Sends the current form; the progress indicator is dismissed in both the success and the
     * failure callback.
     */
    private void loadData() {
        AlertUtils.showProgress(getActivity());

        String doctorNameLocal = etName.getText().toString();
        String condition = etCondition.getText().toString();
        String appointmentDate = selectedDate;
        // A time without a date gets today's date. For example, with no date and a start time of
        // 09:00, today is sent, but selectedDate itself stays empty.
        if(GenericUtils.isStringEmpty(appointmentDate) && !GenericUtils.isStringEmpty(selectedStartTime)){
            appointmentDate = DateTimeUtils.getFormattedDate(Calendar.getInstance());
        }
        WebServicesHandler.instance.findDoctors(
                specialityId,
                doctorNameLocal,
                condition,
                appointmentDate,
                selectedStartTime, selectedEndTime, new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        if (!response.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());

                        } else {
                            // The filter is saved only on success and uses selectedDate rather
                            // than the defaulted appointmentDate, so a date filled in with today
                            // is not restored next time.
                            DoctorSearchFilter doctorSearchFilter = new DoctorSearchFilter(etName.getText().toString(), selectedDate,
                                    selectedStartTime, selectedEndTime);
                            SharedData.getInstance().setSelectedDoctorSearchFilter(doctorSearchFilter);
                            List<Doctor> availableDoctors = Doctor.parseAvailableDoctors(response);
                            List<Doctor> recommendedDoctors = Doctor.parseRecommendedDoctors(response);
                            List<Doctor> specialistDoctors = Doctor.parseSpecialistDoctors(response);
                            // addAll appends the available doctors after the recommended ones,
                            // changing the list returned by parseRecommendedDoctors, which becomes
                            // the single filtered list; specialists are stored on their own.
                            recommendedDoctors.addAll(availableDoctors);
                            SharedData.getInstance().setRefreshRequired(false);
                            SharedData.getInstance().setFilteredDoctors(recommendedDoctors);
                            SharedData.getInstance().setSpecialistDoctors(specialistDoctors);
                            // Outside the home flow it returns to the previous screen; from home
                            // it opens the SearchDoctor screen.
                            if (!isFromHome) {
                                ((BaseActivity)context).onBackPressed();
                            } else {
                                SimpleFragmentActivity.startActivity(getActivity(),Constants.Fragment.SearchDoctor, null);
                            }
                        }
                    }

                    // Every failure shows the same generic message, whatever isInternetIssue or
                    // the response hold.
                    @Override
                    public void onFailure(boolean isInternetIssue, RetrofitJSONResponse response, Exception t) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }

                });

    }

    @Override
    public String getName() {
        return "FiltersFragment";
    }

    @Override
    public String getTitle() {
        return "Filters";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
