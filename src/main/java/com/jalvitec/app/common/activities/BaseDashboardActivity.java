/*
 * Base screen for the dashboard activities: it wires a side drawer menu and a bottom navigation
 * bar to fragment switching, and on first creation in the process it fetches the user's schedule
 * and sets wake-up alarms for the start and end of each of today's appointments whose end is still
 * ahead. loadAppointments calls the web service and adjusts each returned appointment, then
 * filterAppointments picks today's and hands each one to startAlarmManager. initMenu must run
 * after the views are bound, because it reads the cached user that createMenuItems and
 * setMenuUserData depend on. changeFragment and onMenuItemClick both go through the superclass
 * fragment switch, then recolor the bottom bar.
 */
package com.jalvitec.app.common.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.adapters.MenuListAdapter;
import com.jalvitec.app.common.listeners.OnMenuItemClickListener;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.MenuItem;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.receiver.AlarmManagerBroadcastReceiver;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.Logs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseDashboardActivity extends BaseFragmentActivity implements OnMenuItemClickListener {

    @BindView(R.id.iv_nav_home)
    ImageView ivNavHome;
    @BindView(R.id.tv_nav_home)
    TextView tvNavHome;
    @BindView(R.id.tv_go_to_room)
    TextView tvResumeCall;

    @BindView(R.id.iv_nav_notification)
    ImageView ivNavNotification;
    @BindView(R.id.tv_nav_notification)
    TextView tvNavNotification;

    @BindView(R.id.iv_nav_appointment)
    ImageView ivNavAppointment;

    @BindView(R.id.tv_nav_appointment)
    TextView tvNavAppointment;

    @BindView(R.id.iv_nav_profile)
    ImageView ivNavProfile;
    @BindView(R.id.tv_nav_profile)
    TextView tvNavProfile;

    @BindView(R.id.layout_drawer)
    DrawerLayout layoutDrawer;
    @BindView(R.id.iv_menu_profile)
    ImageView ivMenuProfile;
    @BindView(R.id.tv_menu_name)
    TextView tvMenuName;
    @BindView(R.id.tv_menu_email)
    TextView tvMenuEmail;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;

    private MenuListAdapter adapterMenu;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Cached user captured by initMenu; createMenuItems and setMenuUserData read it, so they need
     * initMenu to have run first.
     */
    User user;

    /**
     * Static, so it is shared by every instance of this class and its subclasses in the process;
     * it turns true only after a successful schedule response reaches filterAppointments, so a
     * failed or rejected request lets the next onCreate try again.
     */
    private static boolean appointmentsLoaded = false;

    @Override
    public void onAppointmentBroadcastReceived(boolean isAppointmentStarted) {
        super.onAppointmentBroadcastReceived(isAppointmentStarted);
        // Shows the resume-call label only while the broadcast reports a started appointment.
        tvResumeCall.setVisibility(isAppointmentStarted ? View.VISIBLE : View.GONE);
    }

    public void loadAppointments() {

        // The progress indicator is dismissed on each of the three exits below: rejected status,
        // success and failure.
        AlertUtils.showProgress(this);

        User currentUser = CacheManager.getInstance().getCurrentUser();
        // Any user type other than Doctor, including Patient, is sent as "patient".
        String userTypeStr = currentUser.getUserType() == Constants.UserType.Doctor ? "doctor" : "patient";
        String userId = currentUser.getUserId();

        WebServicesHandler.instance.getSchedule(userId, userTypeStr, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());

                ArrayList<BookedAppointment> appointments = null;

                // A false status shows the server's message and stops here, so no alarms are set
                // and appointmentsLoaded stays false.
                if (response.status()) {
                    appointments = BookedAppointment.getBookedAppointments(response);
                } else {
                    AlertUtils.showAlert(ApplicationManager.getContext(), Constants.ErrorAlertTitle, response.message());
                    AlertUtils.dismissProgress();
                    return;
                }

                // One timestamp and one pair of formatters serve every appointment; in an English
                // locale a start on Monday the 5th at 14:05 would format as "Mon, 5" and "02:05
                // PM".
                Date currentDate = new Date();
                SimpleDateFormat dateDateFormatter = new SimpleDateFormat("EEE, d");
                SimpleDateFormat timeDateFormatter = new SimpleDateFormat("hh:mm a");

                for (BookedAppointment appointment : appointments) {
                    appointment.adjustData(dateDateFormatter, timeDateFormatter, currentDate, false);
                }

                // The list that filterAppointments returns is not used here; the call matters for
                // the alarms it schedules and the flag it sets.
                filterAppointments(new Date(), appointments);

                AlertUtils.dismissProgress();
            }

            @Override
            public void onFailure(boolean logout, RetrofitJSONResponse result, Exception ex) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(ApplicationManager.getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);

            }
        });
    }

    protected void initMenu() {
        user = CacheManager.getInstance().getCurrentUser();

        // user is read before this check, so it is set even on layouts without a drawer; past it,
        // the drawer and menu views are expected to be bound.
        if (layoutDrawer == null) return;

        tvResumeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Hides the label and records in SharedData that the call is no longer active but
               // is being resumed, before opening CallActivity on the call fragment.
               tvResumeCall.setVisibility(View.GONE);
                SharedData.getInstance().setCallActive(false);
                SharedData.getInstance().setCallResumed(true);
                Intent intent = new Intent(BaseDashboardActivity.this, CallActivity.class);
                // The fragment is passed as its enum ordinal, so reordering Constants.Fragment
                // changes which fragment this selects.
                intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());

                BaseDashboardActivity.this.startActivity(intent, true);
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvMenu.setLayoutManager(layoutManager);

        // The items depend on user's type, which is why user is assigned at the top of this
        // method.
        adapterMenu = new MenuListAdapter(createMenuItems(), this);
        rvMenu.setAdapter(adapterMenu);

        setMenuUserData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips the fetch once an earlier instance in this process has already scheduled today's
        // alarms.
        if(appointmentsLoaded == false)
            loadAppointments();


    }

    // this method extracts the appointments on current day and sets up alarms at these time
    private ArrayList<BookedAppointment> filterAppointments(Date date, ArrayList<BookedAppointment> bookedAppointments) {
        // Takes the year, the month (zero-based, as Calendar.MONTH gives it) and the day of the
        // given date; cal is later reused to carry each alarm time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int currentDay  = cal.get(Calendar.DAY_OF_MONTH);
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth= cal.get(Calendar.MONTH);
        ArrayList<BookedAppointment> todayAppointments = new ArrayList<>();

        for(BookedAppointment appointment:bookedAppointments){
            if(appointment.isSameDay(currentYear,currentMonth,currentDay))
            {
                Date todayDate = new Date();
                // True while the end time is still after now, so an appointment from today that
                // has already finished is left out and one in progress is kept.
                boolean appEnded =  appointment.getEndDate().compareTo(todayDate) > 0;
                if(appEnded == true) {
                    todayAppointments.add(appointment);
                }
            }
        }
        //Set the start and end alarms for each of today's appointments
        int counter = 0;
        for(int i=0;i<todayAppointments.size();++i){
            BookedAppointment appointment = todayAppointments.get(i);
            Date appointmentStart = appointment.getStartDate();
            cal.setTime(appointmentStart);
            // Ids are i plus a counter bumped before each use, giving 1 and 2 for the first
            // appointment, 4 and 5 for the second and 7 and 8 for the third, so every start and
            // end alarm gets its own request code; a later run reuses the same ids and so replaces
            // the earlier pending intents with those codes.
            startAlarmManager(i+ ++counter, appointment,cal, true);

            Date appointmentEnd = appointment.getEndDate();
            cal.setTime(appointmentEnd);
            startAlarmManager(i+ ++counter, appointment,cal, false);
        }

        appointmentsLoaded = true;

        return todayAppointments;
    }


    private void startAlarmManager(int id, BookedAppointment bookedAppointment, Calendar cal,
                                   boolean isAppointmentStarted){

        // Schedule a broadcast for the start or end of the appointment
        Intent myIntent = new Intent(BaseDashboardActivity.this, AlarmManagerBroadcastReceiver.class);
        // Both flags let the receiver recognise an appointment alarm and tell a start from an end;
        // only start alarms carry the appointment, serialized to bytes.
        myIntent.putExtra("IS_ALARM_FOR_APPOINTMENT",true);
        myIntent.putExtra("IS_APPOINTMENT_STARTED", isAppointmentStarted);
        if(isAppointmentStarted) {
            myIntent.putExtra("APPOINTMENT",
                    GenericUtils.getByteArrayFromCustomObject(bookedAppointment));

        }
        // PendingIntent matching ignores extras, so the request code id is what keeps alarms
        // apart; FLAG_UPDATE_CURRENT puts this intent's extras into an existing one with the same
        // code.
        PendingIntent pendingIntent  = PendingIntent.getBroadcast(BaseDashboardActivity.this,
                id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager =(AlarmManager) getSystemService(ALARM_SERVICE);

        // From KitKat on, set may be deferred by the system, so setExact is used there to fire on
        // time; RTC_WAKEUP uses wall-clock time and wakes the device.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),pendingIntent);

    }

    protected void setMenuUserData() {
        tvMenuName.setText(user.getFullName());
        tvMenuEmail.setText(user.getEmail());

        // Glide loads the profile image with the application context and shows the placeholder
        // both while loading and on error.
        Glide.with(ApplicationManager.getContext())
                .load(user.getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder))
                .into(ivMenuProfile);

    }

    /**
     * Patients get nine entries and other users eleven, each list then ending with HELP, so ten or
     * twelve in all; onMenuItemClick looks items up by these positions.
     */
    private List<MenuItem> createMenuItems() {
        List<MenuItem> lst = new ArrayList<>();

        if(user.getUserType()== com.jalvitec.app.common.utils.Constants.UserType.Patient) {
            lst.add(new MenuItem(MenuItem.OPTION.HOME));
            lst.add(new MenuItem(MenuItem.OPTION.FORUM));
            lst.add(new MenuItem(MenuItem.OPTION.INBOX));
            lst.add(new MenuItem(MenuItem.OPTION.SUBSCRIPTIONS));
            lst.add(new MenuItem(MenuItem.OPTION.QUESTIONS));
            lst.add(new MenuItem(MenuItem.OPTION.CHANGE_PASSWORD));
            lst.add(new MenuItem(MenuItem.OPTION.FEEDBACK));
            lst.add(new MenuItem(MenuItem.OPTION.ABOUT_US));
            lst.add(new MenuItem(MenuItem.OPTION.LOGOUT));
        }
        else {
            lst.add(new MenuItem(MenuItem.OPTION.HOME));
            lst.add(new MenuItem(MenuItem.OPTION.FORUM));
            lst.add(new MenuItem(MenuItem.OPTION.INBOX));
            lst.add(new MenuItem(MenuItem.OPTION.PAYMENTS));
            lst.add(new MenuItem(MenuItem.OPTION.QUESTIONS));
            lst.add(new MenuItem(MenuItem.OPTION.REFERRAL));
            lst.add(new MenuItem(MenuItem.OPTION.CHANGE_PASSWORD));
            lst.add(new MenuItem(MenuItem.OPTION.FEEDBACK));
            lst.add(new MenuItem(MenuItem.OPTION.ABOUT_US));
            lst.add(new MenuItem(MenuItem.OPTION.ARCHIVED_APPOINTMENTS));
            lst.add(new MenuItem(MenuItem.OPTION.LOGOUT));
        }

        lst.add(new MenuItem(MenuItem.OPTION.HELP));

        return lst;
    }

    @Override
    public void changeFragment(Constants.Fragment fragment, Bundle args) {
        // The fragment is switched first, then the bottom bar highlights the matching tab; both
        // home variants and both profile variants share one tab, and any other fragment clears
        // every highlight.
        super.changeFragment(fragment, args);

        switch (fragment) {
            case PatientHome:
            case DoctorHome:
                adjustNavBar(ivNavHome);
                break;

            case PatientProfile:
            case DoctorProfile:
                adjustNavBar(ivNavProfile);
                break;

            case Appointments:
                adjustNavBar(ivNavAppointment);
                break;

            case Notifications:
                adjustNavBar(ivNavNotification);
                break;

            default:
                adjustNavBar(null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setOnClickListener replaces the listener set in initMenu, so once this runs a tap opens
        // the appointment room for the appointment held in SharedData instead of CallActivity.
        tvResumeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityAppointmentRoom.startActivity(BaseDashboardActivity.this,
                        (BookedAppointment) SharedData.getInstance().getCurrentAppointment(),
                        600000L);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open overlay fragment is left to the superclass to handle.
        if (currentOverlayFragment != null) {
            super.onBackPressed();
            return;
        }

        User loggedInUser = CacheManager.getInstance().getCurrentUser();
        if(loggedInUser.getUserType() == Constants.UserType.Doctor) {
            // Compares the name that currentFragment reports; back on the role's home screen exits
            // the app, and on any other screen it returns to that home.
            if(currentFragment.getName().equals("DoctorHomeFragment")) {
                GenericUtils.exitApp(this);
            }
            else {
                changeFragment(Constants.Fragment.DoctorHome, null);
            }
        }
        else {
            if(currentFragment.getName().equals("PatientHomeFragment")) {
                GenericUtils.exitApp(this);
            }
            else {
                changeFragment(Constants.Fragment.PatientHome, null);
            }
        }
    }

    @Override
    protected void toggleMenu() {
        // Screens without a drawer ignore the toggle; the drawer opens from the END edge.
        if (layoutDrawer == null) return;

        if (layoutDrawer.isDrawerOpen(GravityCompat.END)) {
            layoutDrawer.closeDrawer(GravityCompat.END);
        }
        else {
            layoutDrawer.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onMenuItemClick(int position) {
        MenuItem currentItem = adapterMenu.getItem(position);
        // A null item ends handling here and leaves the drawer as it is.
        if (currentItem == null) return; // something went wrong

        if (layoutDrawer != null) {
            layoutDrawer.closeDrawer(GravityCompat.END);
        }

        Constants.Fragment nextFragment = currentItem.getFragment();
        // Feedback opens a separate activity and None does nothing, and neither moves the menu
        // highlight; only fragment entries update the selected index before switching.
        if (nextFragment == Constants.Fragment.Feedback) {
            this.startActivity(new Intent(this, ActivityContactUs.class));
        }
        else if (nextFragment == Constants.Fragment.None) {
            //do nothing
        }
        else {
            adapterMenu.setSelectedIdx(position);

            changeFragment(nextFragment, null);
        }

    }

    /**
     * Passing null, or any view that is not one of the four tabs, leaves all four inactive; the
     * selected tab gets its light-blue drawable and the color held in activeColor, while the
     * notification tab keeps one drawable and changes only its tint and text color.
     */
    private void adjustNavBar(ImageView selectedView) {
        int inactiveColor = getResources().getColor(R.color.icon_green);
        int activeColor = getResources().getColor(R.color.dark_gray);

        if (selectedView == ivNavHome) {
            ivNavHome.setImageResource(R.drawable.ic_home_light_blue);
            ivNavHome.setColorFilter(activeColor);
            tvNavHome.setTextColor(activeColor);
        }
        else {
            ivNavHome.setImageResource(R.drawable.ic_home_dark_gray);
            ivNavHome.setColorFilter(inactiveColor);
            tvNavHome.setTextColor(inactiveColor);
        }

        if (selectedView == ivNavNotification) {
            ivNavNotification.setImageResource(R.drawable.ic_notification);
            ivNavNotification.setColorFilter(activeColor);
            tvNavNotification.setTextColor(activeColor);
        }
        else {
            ivNavNotification.setImageResource(R.drawable.ic_notification);
            ivNavNotification.setColorFilter(inactiveColor);
            tvNavNotification.setTextColor(inactiveColor);
        }

        if (selectedView == ivNavAppointment) {
            ivNavAppointment.setImageResource(R.drawable.ic_appointment_light_blue);
            ivNavAppointment.setColorFilter(activeColor);
            tvNavAppointment.setTextColor(activeColor);
        }
        else {
            ivNavAppointment.setImageResource(R.drawable.ic_appointment_dark_gray);
            ivNavAppointment.setColorFilter(inactiveColor);
            tvNavAppointment.setTextColor(inactiveColor);
        }

        if (selectedView == ivNavProfile) {
            ivNavProfile.setImageResource(R.drawable.ic_profile_light_blue);
            ivNavProfile.setColorFilter(activeColor);
            tvNavProfile.setTextColor(activeColor);
        }
        else {
            ivNavProfile.setImageResource(R.drawable.ic_profile_dark_gray);
            ivNavProfile.setColorFilter(inactiveColor);
            tvNavProfile.setTextColor(inactiveColor);
        }
    }
}
