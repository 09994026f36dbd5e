/*
 * Runs the video appointment screen: once runtime and write-settings permissions are granted, it
 * asks the web service for call session details, stores them in SharedData, then starts and binds
 * AppointmentService, which holds the OpenTok session, publisher and subscriber. The service
 * reports session, stream, timer and audio/video changes through the AppointmentServiceCallbacks
 * methods, and the activity moves the video views into its containers and updates status labels.
 * When the service is already running, the activity only rebinds and restores views and the booked
 * appointment from it. Leaving the room stops the service, reports the call end to the server and
 * closes the screen.
 */
package com.jalvitec.app.common.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.AppointmentServiceCallbacks;
import com.jalvitec.app.common.models.AppointmentCallEndRequest;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.services.AppointmentService;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.doctor.fragments.FragmentDoctorNotes;
import com.jalvitec.app.patient.fragments.PatientProfileFragment;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityAppointmentRoom extends BaseActivity implements AppointmentServiceCallbacks {

    /**
     * Passes the appointment as a Serializable extra and the waiting time in milliseconds; the
     * caller must be a BaseActivity, because the cast needed for its two-argument startActivity
     * throws ClassCastException otherwise.
     */
    public static void startActivity(Activity activity, BookedAppointment bookedAppointment, long waitingTime) {
        Intent intent = new Intent(activity, ActivityAppointmentRoom.class);
        intent.putExtra(BOOKED_APPOINTMENT, bookedAppointment);
        intent.putExtra(WAITING_TIME, waitingTime);
        ((BaseActivity) activity).startActivity(intent, true);
    }

    /**
     * Extra keys used both in the intent that opens this activity and in the intents sent to
     * AppointmentService.
     */
    public static final String BOOKED_APPOINTMENT = "BOOKED_APPOINTMENT";
    public static final String WAITING_TIME = "WAITING_TIME";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    @BindView(R.id.iv_patient)
    ImageView ivPatient;
    @BindView(R.id.btn_leave_room)
    Button btnLeaveRoom;
    /**
     * Despite its resource id, this main layout is the container where the remote subscriber video
     * view is added and removed.
     */
    @BindView(R.id.cl_main_layout)
    ViewGroup contSubscriber;
    @BindView(R.id.cont_publisher)
    ViewGroup contPublisher;
    @BindView(R.id.btn_mic)
    ImageView btnMic;
    @BindView(R.id.btn_video)
    ImageView btnVideo;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.cont_mic)
    LinearLayout contMic;
    @BindView(R.id.cont_video)
    LinearLayout contVideo;
    @BindView(R.id.cont_doctor_options)
    LinearLayout contDoctorOptions;
    @BindView(R.id.tv_doctor_status)
    TextView tvDoctorStatus;
    @BindView(R.id.tv_patient_status)
    TextView tvPatientStatus;
    @BindView(R.id.iv_treatment_plan)
    ImageView ivTreatmentPlan;
    @BindView(R.id.iv_doctor_notes)
    ImageView ivDoctorNotes;
    @BindView(R.id.iv_patient_profile)
    ImageView ivPatientProfile;

    /**
     * Null until onServiceConnected delivers the binder; the mic and video buttons check for null
     * before using it.
     */
    private AppointmentService appointmentService;
    BookedAppointment bookedAppointment;
    /**
     * True from onServiceConnected until onStop unbinds or the connection is lost; onStop uses it
     * to avoid unbinding twice.
     */
    private boolean mServiceBound;

    /**
     * Runtime permissions needed before the call starts; onRequestPermissionsResult reads the
     * grant results in this same order.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Milliseconds, read from the launching intent and forwarded in every intent this activity
     * sends to AppointmentService.
     */
    long waitingTime;

    private boolean overTimeAlertShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_room);
        // Binding must follow setContentView so the annotated views exist before listeners are set
        // on them.
        ButterKnife.bind(this);
        btnMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before the service binds are ignored, not queued.
                if (appointmentService != null) {
                    appointmentService.toggleAudio();
                }
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appointmentService != null) {
                    appointmentService.toggleVideo();
                }
            }
        });

        ivTreatmentPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTreatmentPlan();
            }
        });

        ivDoctorNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDoctorNotes();
            }
        });

        ivPatientProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPatientProfile();
            }
        });

        btnLeaveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAppointmentService();
            }
        });

        // A missing extra leaves the header blank here; in the rebind path onServiceConnected
        // later takes the appointment from the service.
        bookedAppointment = (BookedAppointment) getIntent().getSerializableExtra(BOOKED_APPOINTMENT);
        // Defaults to 10 * 60 * 1000 = 600000 ms, ten minutes, when the launcher sent no waiting
        // time.
        waitingTime = getIntent().getLongExtra(WAITING_TIME, 10 * 60 * 1000);

        if (bookedAppointment != null)
            setDataFromBookedAppointment(bookedAppointment);

        checkPermissionAndStartAppointment();
        // Keeps the display awake for the whole call while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Gates the call on two checks in order: runtime permissions, then on Android 6.0 and later
     * the write-settings permission. Each missing one sends the user to a request whose result
     * handler calls this method again, so it re-runs until both pass or the user refuses.
     */
    private void checkPermissionAndStartAppointment() {

        if (!EasyPermissions.hasPermissions(this, permissions)) {

            // The result arrives in onRequestPermissionsResult under request code 112.
            ActivityCompat.requestPermissions(this, permissions, 112);

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (Settings.System.canWrite(this)) {

                    startAppointment();

                } else {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + this.getPackageName()));

                    // The settings screen returns to onActivityResult under request code 561,
                    // which checks canWrite again.
                    startActivityForResult(intent, 561);

                }
            } else {

                startAppointment();

            }
        }
    }

    /**
     * Set only when the activity reattaches to a running service; onServiceConnected uses it to
     * restore views and appointment data that a fresh start gets through callbacks instead.
     */
    boolean activityResumed = false;

    private void startAppointment() {

        // A static flag on the service decides between a fresh call, which first fetches session
        // data from the server, and reattaching to the call already running.
        if (!AppointmentService.isServiceRunning) {

            AlertUtils.showProgress(this);

            User currentUser = CacheManager.getInstance().getCurrentUser();

            // Picks the other participant: the patient's login id when the current user is a
            // doctor, otherwise the doctor's.
            String otherUserId =(currentUser.getUserType() == Constants.UserType.Doctor) ? bookedAppointment.getPatientLoginId() : bookedAppointment.getDoctorLoginId();

            WebServicesHandler.instance.getDataForCallWithNotification(currentUser.getLoginId(),
                    otherUserId,
                    currentUser.getFullName(), "video",
                    bookedAppointment.getAppointmentId(), new CustomCallback<RetrofitJSONResponse>() {

                        @Override
                        public void onSuccess(RetrofitJSONResponse json) throws Exception {

                            AlertUtils.dismissProgress();

                            // Missing keys fall back to empty strings instead of failing, so an
                            // incomplete response still reaches the service start.
                            String sessionId = json.optString("SessionId", "");
                            String tokenId = json.optString("TokenId", "");

                            boolean isUserLive = json.optBoolean("IsUserLive", false);

                            String chatId = json.optString("ChatId", "");
                            String patientId = json.optString("PatientId", "");
                            String currentUserName = CacheManager.getInstance().getCurrentUser().getFullName();

                            // Session id and token are stored in SharedData before the service
                            // starts, because the start intent carries only the waiting time.
                            SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                            SharedData.getInstance().setOpenTokCallToken(tokenId);

                            startAppointmentService();
                        }

                        @Override
                        public void onFailure(boolean completed, RetrofitJSONResponse json, Exception exc) {
                            AlertUtils.dismissProgress();
                            // A failed request shows a generic error and leaves the activity open
                            // with no service started.
                            AlertUtils.showAlert(ActivityAppointmentRoom.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                        }
                    });
        } else {
            Intent serviceIntent = new Intent(ActivityAppointmentRoom.this, AppointmentService.class);
            serviceIntent.putExtra(WAITING_TIME, waitingTime);
            // Binding is asynchronous, so the service field is usually still null here; the views
            // are then restored in onServiceConnected because activityResumed is now true.
            bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            activityResumed = true;

            // Skipped when no binder has arrived yet; onServiceConnected does the same restore
            // once it does.
            if (appointmentService == null)
                return;

            if (appointmentService.getPublisher() != null)
                addPublisherView(appointmentService.getPublisher());

            if (appointmentService.getSubscriber() != null) {
                addSubscriberView(appointmentService.getSubscriber());
            }
            tvPatientStatus.setText("");
        }
    }

    /**
     * Records the appointment's patient as the shared selection, then opens the order list screen
     * with loadVideo set to YES.
     */
    private void openTreatmentPlan() {
        SharedData.getInstance().setSelectedPatientId(bookedAppointment.getPatientId());
        SharedData.getInstance().setSelectedPatientName(bookedAppointment.getPatientFullName());
        Bundle bundle = new Bundle();
        bundle.putString("loadVideo", "YES");
        SimpleFragmentActivity.startActivity(this, Constants.Fragment.ORDERLIST, bundle);
    }

    /**
     * Sets the same shared patient selection, then opens doctor notes with a bundle built from the
     * patient, doctor and appointment ids and the flag YES.
     */
    private void openDoctorNotes() {
        String patientId = bookedAppointment.getPatientId();
        String patientName = bookedAppointment.getPatientFullName();
        SharedData.getInstance().setSelectedPatientId(patientId);
        SharedData.getInstance().setSelectedPatientName(patientName);
        SimpleFragmentActivity.startActivity(this, Constants.Fragment.FragmentDoctorNotes, FragmentDoctorNotes.newInstanceBundle(bookedAppointment.getPatientId(),bookedAppointment.getDoctorId(),bookedAppointment.getId(),"YES"));
    }

    /**
     * Sets the shared patient selection to the appointment's patient, then opens the profile
     * screen built from the current user's id with null and false as its other arguments.
     */
    private void openPatientProfile() {
        SharedData.getInstance().setSelectedPatientId(bookedAppointment.getPatientId());
        Bundle bundle = new Bundle();
        bundle.putString("loadVideo", "YES");
        SimpleFragmentActivity.startActivity(this, Constants.Fragment.PatientProfile, PatientProfileFragment.newInstanceBundle(CacheManager.getInstance().getCurrentUser().getUserId(),null,false));
    }

    /**
     * Shows the other participant: for a doctor the patient's name and picture, otherwise the
     * doctor's; the one name label and image serve whichever side that is.
     */
    private void setDataFromBookedAppointment(BookedAppointment bookedAppointment) {

        String patientName, profile;

        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
            patientName = bookedAppointment.getPatientFullName();
            profile = bookedAppointment.getPatientProfile();
        } else {
            patientName = bookedAppointment.getDoctorFullName();
            profile = bookedAppointment.getDoctorProfile();
        }

        tvPatientName.setText(patientName);

        btnLeaveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAppointmentService();
            }
        });

        // Glide loads the picture asynchronously, tied to this activity's lifecycle, with the
        // shared request options.
        Glide.with(ActivityAppointmentRoom.this).load(profile).apply(GenericUtils.getRequestOptions()).into(ivPatient);

    }

    /**
     * Sends the start action only when the service is not already running, then binds in both
     * cases; the binder arrives in onServiceConnected.
     */
    public void startAppointmentService() {
        Intent serviceIntent = new Intent(ActivityAppointmentRoom.this, AppointmentService.class);
        serviceIntent.putExtra(WAITING_TIME, waitingTime);
        if (!AppointmentService.isServiceRunning) {
            // Start and stop both go through startService and differ only in this action string.
            serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
            startService(serviceIntent);
        }
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Receives the service binder and links the service to this screen so its events reach the
     * AppointmentServiceCallbacks methods here.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppointmentService.MyBinder myBinder = (AppointmentService.MyBinder) service;
            appointmentService = myBinder.getService();
            // Registered before any state is read, so later session and stream events reach this
            // screen.
            appointmentService.setCallbacksClient(ActivityAppointmentRoom.this);
            if (bookedAppointment != null) {
                // Hands the service this screen's appointment when the intent had one; in the
                // reattach path it is then read back from the service.
                appointmentService.setBookedAppointment(bookedAppointment);
            }
            mServiceBound = true;

            if (activityResumed) {
                if (appointmentService.getPublisher() != null)
                    addPublisherView(appointmentService.getPublisher());

                if (appointmentService.getSubscriber() != null) {
                    addSubscriberView(appointmentService.getSubscriber());
                }
                tvPatientStatus.setText("");
                // After a reattach, the service's appointment replaces the local one, so the
                // header and SharedData reflect the call that is actually running.
                bookedAppointment = appointmentService.getBookedAppointment();

                if(appointmentService.isSessionConnected()){
                    contMic.setVisibility(View.VISIBLE);
                    contVideo.setVisibility(View.VISIBLE);
                }
                // Doctor options appear only for a doctor whose remote party is already connected,
                // as in onSubscriberConnected.
                if(appointmentService.isSubscriberConnected() && CacheManager.getInstance().getCurrentUser().getUserType().equals(Constants.UserType.Doctor)){
                    contDoctorOptions.setVisibility(View.VISIBLE);
                }

                if (bookedAppointment != null) {
                    setDataFromBookedAppointment(appointmentService.getBookedAppointment());
                    SharedData.getInstance().setCurrentAppointment(appointmentService.getBookedAppointment());
                }
            }
        }
    };


    /**
     * Stops the running service, unbinds, reports the call end with the appointment id and whether
     * the user is a doctor, then closes the screen.
     */
    public void stopAppointmentService() {
        Intent serviceIntent = new Intent(ActivityAppointmentRoom.this, AppointmentService.class);
        if (AppointmentService.isServiceRunning) {
            serviceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            try {
                startService(serviceIntent);
                // unbindService throws IllegalArgumentException when not bound; catching it lets
                // the end-of-call request and the exit still run.
                unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The appointment id string must parse as a long, or NumberFormatException aborts the
        // exit.
        WebServicesHandler.instance.endAppointmentCall(
                new AppointmentCallEndRequest(Long.parseLong(appointmentService.getBookedAppointment().getId()),
                        CacheManager.getInstance().getCurrentUser().getUserType().equals(Constants.UserType.Doctor)));

        // Closes the screen only after the end-of-call request has been issued.
        super.onBackPressed();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds when hidden but does not stop the started service, so the call goes on in the
        // background and a later startAppointment rebinds to it.
        if (mServiceBound) {
            try {
                unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
            }
            // Reset here too, because onServiceDisconnected is not called for a deliberate unbind.
            mServiceBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The started service outlives this screen; it no longer calls back into it.
        if (appointmentService != null) appointmentService.setCallbacksClient(null);
    }

    @Override
    public void onAppointmentEnded() {
        tvStatus.setText("Appointment Ended");
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // Removes the remote video and clears the service's subscriber, then alerts with the other
        // party's name, chosen by the same doctor/patient rule as the header.
        contSubscriber.removeView(appointmentService.getSubscriber().getView());
        appointmentService.setSubscriber(null);
        AlertUtils.showBasicAlert(this, "Connection Error", (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor ? bookedAppointment.getPatientFullName() : bookedAppointment.getDoctorFullName()) + " got disconnected. Please wait for them to join back", true, null);
        tvStatus.setText("Stream Dropped");
        tvPatientStatus.setText("Disconnected");

        // After a short delay, show the other party's status as waiting
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The finally block posts the Waiting label even if the 3000 ms sleep is
                // interrupted; the label change goes through runOnUiThread because this code runs
                // on a background thread.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ActivityAppointmentRoom.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPatientStatus.setText("Waiting");
                        }
                    });
                }
            }
        }).start();
        // Doctor options stay hidden while the other party is gone and reappear in
        // onSubscriberConnected.
        contDoctorOptions.setVisibility(View.GONE);
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        tvStatus.setText("Stream Received");
        // A received stream only means connecting; Connected is set once onSubscriberConnected
        // delivers the subscriber.
        tvPatientStatus.setText("Connecting");

    }

    @Override
    public void onSessionConnected(Publisher publisher) {

        tvStatus.setText("Session Connected");
        tvDoctorStatus.setText("Connected");
        btnLeaveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAppointmentService();
            }
        });
        // Mic and video controls appear only once the session is connected, here or in the
        // reattach path of onServiceConnected.
        contMic.setVisibility(View.VISIBLE);
        contVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimerUpdated(long updatedSecs) {
        tvTimer.setText(GenericUtils.getTimeInStringFormat(updatedSecs));
        // Measured from the booked start time, not from updatedSecs, so a late join can raise the
        // alert on its first tick; for example, 21 minutes after the start gives 1260000 ms, past
        // the 1200000 ms limit.
        long diffInMillis = GenericUtils.getTimeDifferenceInMillis(bookedAppointment.getStartDate(), new Date());
        // Fires once, on the first tick at or after 20 minutes (20 * 60 * 1000 ms) from the start.
        if (!overTimeAlertShown && diffInMillis >= (20 * 60 * 1000)) {
            overTimeAlertShown = true;
            AlertUtils.showBasicAlert(ActivityAppointmentRoom.this, "Alert", "Consulation time of 20 minutes is over, you should complete the consultation", true, null);
        }
    }

    @Override
    public void onWaitingTimerCompleted() {
        tvStatus.setText("Waiting time Completed");
    }

    @Override
    public void onSubscriberConnected(Subscriber subscriber) {

        tvStatus.setText("Subscriber connected");
        // Stores true in TinyDB under the key Appointment_status: followed by the appointment id
        // each time a subscriber connects.
        new TinyDB(this).putBoolean("Appointment_status:" + bookedAppointment.getAppointmentId(), true);
        // A null subscriber still sets the stored flag but adds no view.
        if (subscriber != null) {
            addSubscriberView(subscriber);
            tvPatientStatus.setText("Connected");
        }
        if (CacheManager.getInstance().getCurrentUser().getUserType().equals(Constants.UserType.Doctor)) {
            contDoctorOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A view can have only one parent, so the subscriber view is first detached from any earlier
     * container, such as one from an earlier instance of this screen, and then added here.
     */
    public void addSubscriberView(Subscriber subscriber) {

        if (subscriber.getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) subscriber.getView().getParent();
            parent.removeView(subscriber.getView());
        }

        contSubscriber.addView(subscriber.getView());
    }

    /**
     * Nothing is shown when the service reports a failed start.
     */
    @Override
    public void onAppointmentStartFailure() {

    }

    @Override
    public void onSubscriberDisconnected() {
        tvStatus.setText("Subscriber disconnected");
    }

    @Override
    public void onStreamDestroyed() {
        tvStatus.setText("Stream destroyed");
    }

    @Override
    public void onStreamCreated(Publisher publisher) {
        addPublisherView(publisher);
    }

    /**
     * Uses the same detach-then-add rule as the subscriber view; a GLSurfaceView publisher is
     * placed on top in Z order so the local preview stays visible over the remote video surface.
     */
    public void addPublisherView(Publisher publisher) {
        if (publisher.getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) publisher.getView().getParent();
            parent.removeView(publisher.getView());
        }
        contPublisher.addView(publisher.getView());
        if (publisher.getView() instanceof GLSurfaceView) {
            ((GLSurfaceView) publisher.getView()).setZOrderOnTop(true);
        }
    }

    @Override
    public void onVideoChanged(boolean isVideoEnabled) {
        // Icons change only when the service reports the new state, not directly on tap.
        if (isVideoEnabled) {
            btnVideo.setBackground(ContextCompat.getDrawable(ActivityAppointmentRoom.this, R.drawable.movie_recorder));

        } else {
            btnVideo.setBackground(ContextCompat.getDrawable(ActivityAppointmentRoom.this, R.drawable.ic_video_off));
        }
    }

    @Override
    public void onAudioChanged(boolean isAudioEnabled) {
        if (isAudioEnabled) {
            btnMic.setBackground(ContextCompat.getDrawable(ActivityAppointmentRoom.this, R.drawable.ic_microphone));
        } else {
            btnMic.setBackground(ContextCompat.getDrawable(ActivityAppointmentRoom.this, R.drawable.ic_mic_off));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the request sent from checkPermissionAndStartAppointment; all three
        // permissions, in the order of the permissions array, must be granted before it checks
        // again and moves on to the write-settings step.
        if (requestCode == 112) {
            if (grantResults.length > 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionAndStartAppointment();
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                // Any refusal shows the permission error and leaves the screen without starting a
                // call.
                super.onBackPressed();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 561) {

            // The grant is read again from canWrite, not from resultCode; on success the full
            // check runs again and starts the appointment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(ActivityAppointmentRoom.this)) {

                checkPermissionAndStartAppointment();

            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        }
    }
}
