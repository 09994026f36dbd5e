/*
 * Runs the call screen: it lays out an audio or video call around publisher and subscriber views
 * owned by CallService and redraws itself when that service sends local broadcasts. When the view
 * is created, it sends the selected call signal (or the call data) if the service is not running
 * yet, and registers receivers for call-state tags and elapsed seconds. It then either starts the
 * foreground service or, if the service is already running, re-attaches the existing views. Call
 * state is shared through the SharedData singleton, CallService's static fields and
 * Constants.callStartTime. Pausing during an active call broadcasts a request to open a pop-up
 * window, and resuming broadcasts a request to close it.
 */
package com.jalvitec.app.common.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.Ringtone;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.PopUpWindowListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallSignal;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.services.CallService;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.fragments.PatientProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The permission chain is runtime permissions, then write-settings access, then the overlay
 * permission, then the service start, with each step re-checked from Settings rather than from
 * result codes.
 */
public class CallFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * EasyPermissions re-invokes requestPermissions under this code once every requested
     * permission is granted, and onPermissionsGranted branches on it as well.
     */
    public static final int VIDEO_APP_PERM = 112;
    /**
     * Passed to the app-settings dialog shown when a permission is permanently denied.
     */
    public static final int SETTINGS_SCREEN_PERM = 113;
    /**
     * Used for the write-settings screen; onActivityResult handles every code other than 2084
     * through the same write-settings branch.
     */
    public static final int WRITE_SETTINGS_PERM = 561;
    private static final int REQUEST_MEDIA_PROJECTION = 931;

    /**
     * Reassigned by each showAlertForBack call; the dialog button's listener reads this field at
     * click time, not the value it had when the dialog was built.
     */
    public Dialog dialog;

    @BindView(R.id.iv_doctor_notes)
    ImageView ivDoctorNotes;
    @BindView(R.id.iv_treatment_plan)
    ImageView ivTreatmentPlan;

    /**
     * Toggles whether the publisher sends video; changeVideoIcon keeps its image in step with that
     * state.
     */
    @BindView(R.id.iv_video_recorder)
    ImageView ivCamOnOff;

    @BindView(R.id.iv_profile)
    CircleImageView ivProfile;
    @BindView(R.id.iv_patient_profile)
    ImageView ivPatientProfile;

    @BindView(R.id.iv_mic)
    ImageView ivMicOnOff;

    @BindView(R.id.btn_end_call)
    Button btnEndCall;


    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_waiting)
    TextView tvWaiting;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Receives CallService's subscriber view, which is moved here from any previous parent.
     */
    @BindView(R.id.cont_subscriber)
    ViewGroup contSubscriber;
    /**
     * Receives CallService's publisher view, which is moved here from any previous parent.
     */
    @BindView(R.id.cont_publisher)
    ViewGroup contPublisher;

    /**
     * Made visible by both the audio and the video layouts and brought to the front whenever the
     * receiver name is refreshed.
     */
    @BindView(R.id.cont_audio)
    ViewGroup contAudio;

    @BindView(R.id.iv_switch_camera)
    ImageView iv_SwitchCam;

    /**
     * Created in onCreateView and used only to schedule continueTextRunnable; onDestroy
     * null-checks it because it can run without a view ever having been created.
     */
    Handler handler;
    /**
     * Dot count for the "Connecting" animation, cycling through 1 to 4.
     */
    int dots = 0;
    Ringtone ringtone;

    /**
     * Stays null when the host activity does not implement PopUpWindowListener.
     */
    PopUpWindowListener popUpWindowListener;

    /**
     * Read from the fragment arguments and passed unchanged to the doctor-notes screen; they stay
     * null when no arguments were supplied.
     */
    String patientId, doctorId, appointmentId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PopUpWindowListener) {
            popUpWindowListener = (PopUpWindowListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_call, container, false);
        ButterKnife.bind(this, v);
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
            doctorId = getArguments().getString("doctorId");
            appointmentId = getArguments().getString("appointmentId");
        }
        // Only when the service is not running yet does this screen send the outgoing signal: the
        // selected call signal is preferred, and the call data is used only when no signal is
        // selected. When the service is already running, as when returning to an ongoing call,
        // nothing is sent.
        if (!CallService.isServiceRunning) {
            if (SharedData.getInstance().getSelectedCallSignal() != null) {
                OpenTokHandler.getInstance().sendCallSignal(SharedData.getInstance().getSelectedCallSignal());
            } else if (SharedData.getInstance().getCallData() != null) {
                OpenTokHandler.getInstance().sendCallSignal(SharedData.getInstance().getCallData());
            }
        }
        // Keeps the display awake while the host window shows the call.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A no-argument Handler binds to the looper of the thread running onCreateView (the main
        // thread), so the posted runnable can touch views.
        handler = new Handler();
        // Both receivers are registered on every view creation and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((broadCastReceiver),
                new IntentFilter("broadcast_event")
        );
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((timeBroadCastReceiver),
                new IntentFilter("broadcast_event_time")
        );
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Before API 23 the overlay permission needs no runtime grant, so the flag is set; from
        // API 23 on it is set only if Settings reports the permission. This line only sets the
        // flag to true and never clears it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity()))) {
            SharedData.getInstance().setCanDrawOverOtherApps(true);
         }  if (SharedData.getInstance().getSelectedCallSignal() != null && SharedData.getInstance().getSelectedCallSignal().getCallType() != null && SharedData.getInstance().getSelectedCallSignal().getCallType().equals("audio")) {
            // The audio layout is chosen only when a selected signal exists and its call type is
            // exactly "audio"; a missing signal, a missing type or any other value falls through
            // to the video layout.
            setViewForAudioCall();
            setViewForAudioCall();
        } else {
            setViewForVideoCall();
        }
        // On a fresh call the service is started here only on API 23 and above. When the service
        // is already running, the layout follows CallService.IS_AUDIO_CALL instead of the signal,
        // and the publisher view (plus the subscriber view for video) is re-attached to this new
        // view hierarchy.
        if (!CallService.isServiceRunning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startCallService();
            }
        } else {
            if (CallService.IS_AUDIO_CALL) {
                setViewForAudioCall();
                updateViewOnSessionConnected();
            } else {
                setViewForVideoCall();
                updateViewOnSessionConnected();
                updateViewOnStreamReceived();
            }
        }
    }

    /**
     * Unlike the audio layout, this leaves the video containers and the camera button visibility
     * as they are. It hides the profile photo, turns the name and time text white and resets both
     * icons to their "on" images.
     */
    private void setViewForVideoCall() {
        contAudio.setVisibility(View.VISIBLE);
        updateReceiverName();
        ivProfile.setVisibility(View.GONE);
        tvName.setTextColor(ContextCompat.getColor(ApplicationManager.getContext(), R.color.white));
        tvTime.setTextColor(ContextCompat.getColor(ApplicationManager.getContext(), R.color.white));
        ivMicOnOff.setImageResource(R.drawable.microphone);
        ivCamOnOff.setImageResource(R.drawable.movie_recorder);

    }

    /**
     * The flag check repeats the callers' checks, so the several permission and result paths that
     * call this cannot start the service again while isServiceRunning is set.
     */
    private void startCallService() {
        Intent serviceIntent = new Intent(getActivity(), CallService.class);
        if (!CallService.isServiceRunning) {
            serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
            getActivity().startService(serviceIntent);
        }
    }

    /**
     * Hides both video containers and the camera toggle, so only the mic, the end button and the
     * name and photo remain. The status text turns black and the mic is tinted green.
     */
    private void setViewForAudioCall() {
        tvStatus.setTextColor(Color.parseColor("#000000"));
        contAudio.setVisibility(View.VISIBLE);
        contSubscriber.setVisibility(View.GONE);
        contPublisher.setVisibility(View.GONE);
        ivCamOnOff.setVisibility(View.GONE);
        ivMicOnOff.setImageResource(R.drawable.microphone);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            ivMicOnOff.setColorFilter(ContextCompat.getColor(ApplicationManager.getContext(), R.color.icon_green));
        }
        updateReceiverName();
    }

    /**
     * Glide shows the placeholder while the image loads and also when the load fails. bringToFront
     * keeps the name and photo drawn above the video containers.
     */
    private void updateReceiverName() {
        Glide.with(ApplicationManager.getContext())
                .load(SharedData.getInstance().getReceiverImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .error(R.drawable.ic_profile_placeholder))
                .into(ivProfile);
        tvName.setText(SharedData.getInstance().getReceiverName());
        contAudio.bringToFront();
    }


    /**
     * The broadcast goes out only while SharedData marks the call active. This fragment's own
     * receiver gets it too but has no branch for the "open_pop_up_window" tag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (SharedData.getInstance().isCallActive()) {
            Intent intent = new Intent("broadcast_event");
            intent.putExtra("tag", "open_pop_up_window");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }

    }
    /**
     * The close request is sent on every resume, whether or not a pop-up is open. If the call is
     * connected, the subscriber is re-attached and both icons are reset from the publisher's real
     * audio and video state. Otherwise the connected-session setup runs again, which re-adds the
     * publisher view and posts the connecting animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("broadcast_event");
        intent.putExtra("tag", "close_pop_up_window");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        if (CallService.IS_CALL_CONNECTED) {
            updateViewOnStreamReceived();
            if (CallService.getPublisher() != null) {
                if (CallService.getPublisher().getPublishAudio()) {
                    changeMicIcon(true);
                } else {
                    changeMicIcon(false);
                }
                if (CallService.getPublisher().getPublishVideo()) {
                    changeVideoIcon(true);
                } else {
                    changeVideoIcon(false);
                }
            }
        } else {
            updateViewOnSessionConnected();
        }
    }

    // Result is handled in onActivityResult under request code 2084
    private void startDrawOverOtherAppsActivity() {
        // The settings intent targets this app's own package through a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
        getActivity().startActivityForResult(intent, 2084);
    }

    /**
     * Click listeners are attached only in updateViewOnSessionConnected, so these buttons do
     * nothing before that has run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_camera:
                toggleCamera();
                break;
            case R.id.iv_patient_profile:
                SharedData.getInstance().setEditPatientProfile(true);
                CallSignal callSignal1 = SharedData.getInstance().getSelectedCallSignal();
                // The patient is whichever side of the signal is not the current user. For
                // example, if the current user is "u1" and the signal has profile "p7" and
                // receiver "u1", the result is "p7"; if the receiver were "p9", the result would
                // be "p9".
                String patientId1 = callSignal1.getReceiverProfileId().equals(CacheManager.getInstance().getCurrentUser().getUserId()) ? callSignal1.getProfileId() : callSignal1.getReceiverProfileId();
                SharedData.getInstance().setSelectedPatientId(patientId1);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.PatientProfile, PatientProfileFragment.newInstanceBundle(CacheManager.getInstance().getCurrentUser().getUserId(), null, false));
                break;
            case R.id.btn_end_call:
                // The "end_call" broadcast is sent before local cleanup so that other listeners
                // see it while the screen still exists. The button does nothing when the service
                // is not running.
                if (CallService.isServiceRunning) {
                    Intent intent = new Intent("broadcast_event");
                    intent.putExtra("tag", "end_call");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    endCall();
                }
                break;
            case R.id.iv_mic:
                turnAudioOnOff();
                break;
            case R.id.iv_video_recorder:
                turnCamOnOff();
                break;
            case R.id.iv_treatment_plan:
                // Uses the same rule as the profile button to pick the patient id.
                CallSignal callSignal = SharedData.getInstance().getSelectedCallSignal();
                String selectedPatientId = callSignal.getReceiverProfileId().equals(CacheManager.getInstance().getCurrentUser().getUserId()) ? callSignal.getProfileId() : callSignal.getReceiverProfileId();
                // The patient name comes from the signal's message when the current user is the
                // receiver, and otherwise from the receiver's name.
                String patientName = callSignal.getReceiverProfileId().equals(CacheManager.getInstance().getCurrentUser().getUserId()) ? callSignal.getMsg() : SharedData.getInstance().getReceiverName();
                SharedData.getInstance().setSelectedPatientId(selectedPatientId);
                SharedData.getInstance().setSelectedPatientName(patientName);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ORDERLIST, null);
                break;
            case R.id.iv_doctor_notes:
                // The selected patient id and name in SharedData come from the signal, but the
                // bundle below carries the ids taken from the fragment arguments.
                CallSignal callSignal2 = SharedData.getInstance().getSelectedCallSignal();
                String patientId2 = callSignal2.getReceiverProfileId().equals(CacheManager.getInstance().getCurrentUser().getUserId()) ? callSignal2.getProfileId() : callSignal2.getReceiverProfileId();
                String patientName2 = callSignal2.getReceiverProfileId().equals(CacheManager.getInstance().getCurrentUser().getUserId()) ? callSignal2.getMsg() : SharedData.getInstance().getReceiverName();
                SharedData.getInstance().setSelectedPatientId(patientId2);
                SharedData.getInstance().setSelectedPatientName(patientName2);
                Bundle bundle = new Bundle();
                bundle.putString("patientId", patientId);
                bundle.putString("doctorId", doctorId);
                bundle.putString("appointmentId", appointmentId);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentDoctorNotes, bundle);
                break;
        }
    }

    /**
     * Clears the active and resumed flags and the start time, so a later call's timer starts from
     * zero. It resets the icons to "on" and finishes the host activity; finish only schedules the
     * close, so the status text set afterwards still applies until the activity is gone.
     */
    private void endCall() {
        SharedData.getInstance().setCallActive(false);
        SharedData.getInstance().setCallResumed(false);
        Constants.callStartTime = 0;
        tvTime.setVisibility(View.GONE);
        changeVideoIcon(true);
        changeMicIcon(true);
        ((BaseActivity) context).finish();
        tvStatus.setText("Call Ended");
    }

    /**
     * Any exception thrown while launching is caught and ignored, so the feedback screen simply
     * does not appear. Nothing is launched when context is null.
     */
    private void openSubmitFeedback() {
        try {
            Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
            intent.putExtra("FragmentId", Constants.Fragment.SubmitDoctorFeedback.ordinal());
            if (context != null) {
                ((BaseActivity) context).startActivity(intent, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until the service has created a publisher.
     */
    public void toggleCamera() {
        if (CallService.getPublisher() == null) {
            return;
        }
        CallService.getPublisher().cycleCamera();
    }

    /**
     * Flips the publisher's video flag, and the icon follows the new state. Does nothing until a
     * publisher exists.
     */
    public void turnCamOnOff() {
        if (CallService.getPublisher() == null) {
            return;
        }
        if (CallService.getPublisher().getPublishVideo()) {
            CallService.getPublisher().setPublishVideo(false);
            changeVideoIcon(false);
        } else {
            CallService.getPublisher().setPublishVideo(true);
            changeVideoIcon(true);
        }
    }

    public void changeVideoIcon(boolean isVideoOn) {
        if (isVideoOn) {
            ivCamOnOff.setImageResource(R.drawable.movie_recorder);
        } else {
            ivCamOnOff.setImageResource(R.drawable.ic_video_off);
        }
    }

    /**
     * Flips the publisher's audio flag, and the icon follows the new state. Does nothing until a
     * publisher exists.
     */
    public void turnAudioOnOff() {
        if (CallService.getPublisher() == null) {
            return;
        }
        if (CallService.getPublisher().getPublishAudio()) {
            CallService.getPublisher().setPublishAudio(false);
            changeMicIcon(false);
        } else {
            CallService.getPublisher().setPublishAudio(true);
            changeMicIcon(true);
        }
    }

    public void changeMicIcon(boolean isAudioOn) {
        if (isAudioOn) {
            ivMicOnOff.setImageResource(R.drawable.microphone);
        } else {
            ivMicOnOff.setImageResource(R.drawable.ic_mic_off);
        }
    }

    /**
     * EasyPermissions runs this again through the annotation once all three permissions are
     * granted. Each step either moves on or opens the settings screen for the first missing grant:
     * write settings first, then overlays.
     */
    @AfterPermissionGranted(VIDEO_APP_PERM)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(context, perms)) {
            if (Settings.System.canWrite(context)) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity()))) {
                    startCallService();
                } else {
                    startDrawOverOtherAppsActivity();
                }
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, WRITE_SETTINGS_PERM);
            }
        } else {
            String msg = getString(R.string.video_perm_msg);
            EasyPermissions.requestPermissions(this, msg, VIDEO_APP_PERM, perms);
        }
    }

    /**
     * EasyPermissions calls this with the granted subset of a request, which may not be all of it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("iMed", "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // With write-settings access, the overlay state is recorded and the service starts whether
        // or not overlays are allowed; without it, the write-settings screen is opened instead.
        if (requestCode == VIDEO_APP_PERM) {
            if (Settings.System.canWrite(context)) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity()))) {
                    SharedData.getInstance().setCanDrawOverOtherApps(true);
                } else {
                    SharedData.getInstance().setCanDrawOverOtherApps(false);
                }
                startCallService();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, WRITE_SETTINGS_PERM);
            }
        } else if (requestCode == WRITE_SETTINGS_PERM) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity()))) {
                SharedData.getInstance().setCanDrawOverOtherApps(true);
            } else {
                SharedData.getInstance().setCanDrawOverOtherApps(false);
            }
            startCallService();
        }
    }

    /**
     * Only a permanent denial produces the settings dialog; an ordinary denial leaves the screen
     * as it is, without the service.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("iMed", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setRationale(getString(R.string.rationale_ask_again))
                    .setPositiveButton(getString(R.string.settings))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(SETTINGS_SCREEN_PERM)
                    .build()
                    .show();
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which calls the two callbacks above and the
     * annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The result code and data are not read; each decision comes from re-querying Settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay result records the current permission and starts the service whether the
        // permission was granted or not.
        if (requestCode == 2084) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())) {
                SharedData.getInstance().setCanDrawOverOtherApps(true);
            } else {
                SharedData.getInstance().setCanDrawOverOtherApps(false);
            }
            startCallService();
        } else {
            // For any other code, write access leads on to the overlay screen, and missing write
            // access finishes the host activity.
            if (context != null) {
                if (Settings.System.canWrite(context)) {
                    startDrawOverOtherAppsActivity();
                } else {
                    ((BaseActivity) context).finish();
                }
            }
        }
    }

    /**
     * A view can have only one parent, and addView throws if it already has one, so the publisher
     * view is detached first. The GL surface is placed on top so that the local preview draws over
     * the subscriber's surface. The connecting animation is then posted and every button gets its
     * click listener.
     */
    public void updateViewOnSessionConnected() {
        if (CallService.getPublisher() != null) {
            if (CallService.getPublisher().getView().getParent() != null) {
                ((ViewGroup) CallService.getPublisher().getView().getParent()).removeView(CallService.getPublisher().getView());
            }
            contPublisher.addView(CallService.getPublisher().getView());
            if (CallService.getPublisher().getView() instanceof GLSurfaceView) {
                ((GLSurfaceView) CallService.getPublisher().getView()).setZOrderOnTop(true);
            }
        }
        handler.post(continueTextRunnable);
        tvWaiting.setVisibility(View.VISIBLE);
        btnEndCall.setVisibility(View.VISIBLE);
        btnEndCall.setOnClickListener(this);
        ivMicOnOff.setOnClickListener(this);
        ivCamOnOff.setOnClickListener(this);
        iv_SwitchCam.setOnClickListener(this);
        ivPatientProfile.setOnClickListener(this);
        ivTreatmentPlan.setOnClickListener(this);
        ivDoctorNotes.setOnClickListener(this);
    }

    /**
     * Stops the connecting animation and clears the status text. The waiting label is hidden only
     * when a subscriber view was actually attached.
     */
    public void updateViewOnStreamReceived() {
        handler.removeCallbacks(continueTextRunnable);
        tvStatus.setText("");
        if (CallService.getSubscriber() != null) {
            if (CallService.getSubscriber().getView().getParent() != null) {
                ((ViewGroup) CallService.getSubscriber().getView().getParent()).removeView(CallService.getSubscriber().getView());
            }
            contSubscriber.addView(CallService.getSubscriber().getView());
            tvWaiting.setVisibility(View.GONE);
        }
        // The patient-profile, treatment-plan and notes buttons are shown only to doctors.
        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
            ivPatientProfile.setVisibility(View.VISIBLE);
            ivTreatmentPlan.setVisibility(View.VISIBLE);
            ivDoctorNotes.setVisibility(View.VISIBLE);
        } else {
            ivPatientProfile.setVisibility(View.GONE);
            ivTreatmentPlan.setVisibility(View.GONE);
            ivDoctorNotes.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the service's subscriber reference and empties its container. The animation is not
     * restarted, so "Reconnecting" stays as static text.
     */
    public void updateViewOnStreamDropped() {
        if (CallService.getSubscriber() != null) {
            CallService.setSubscriber(null);
            contSubscriber.removeAllViews();
        }
        tvStatus.setText("Reconnecting");
        tvWaiting.setVisibility(View.VISIBLE);
    }

    /**
     * The count runs 1, 2, 3, 4 and then resets. For example, dots=3 becomes 4 and shows
     * "Connecting . . . . ", and the next run resets it to 0 and then 1, showing "Connecting . ".
     * The runnable repeats every 800 ms until updateViewOnStreamReceived or onDestroy removes it.
     */
    Runnable continueTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (dots >= 4) {
                dots = 0;
            }
            dots++;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dots; i++) {
                sb.append(". ");
            }
            tvStatus.setText("Connecting " + sb.toString());
            handler.postDelayed(continueTextRunnable, 800);
        }
    };

    /**
     * Dispatches on the "tag" extra; a tag matching no branch is ignored.
     */
    public BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("tag");
            // Both layout tags also run the connected-session setup, which attaches the publisher
            // view and enables the buttons.
            if (tag.equals("setup_view_for_audio_call")) {
                setViewForAudioCall();
                updateViewOnSessionConnected();
            } else if (tag.equals("setup_view_for_video_call")) {
                setViewForVideoCall();
                updateViewOnSessionConnected();
            } else if (tag.equals("stream_received")) {
                updateViewOnStreamReceived();
            } else if (tag.equals("stream_dropped")) {
                updateViewOnStreamDropped();
            } else if (tag.equals("session_error")) {
                updateViewOnSessionError();
            } else if (tag.equals("call_rejected")) {
                updateViewOnCallRejected();
            } else if (tag.equals("call_ended")) {
                updateViewOnCallEnded();
            } else if (tag.equals("start_call")) {
                // The progress indicator shown for "start_call" is dismissed by
                // "start_call_failure" or by a session error.
                AlertUtils.showProgress(getActivity());
            } else if (tag.equals("start_call_failure")) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            } else if (tag.equals("call_dropped")) {
                // Both tags show a non-cancelable dialog whose button finishes the host activity.
                showAlertForBack(getContext(), "", "Call dropped");
            } else if (tag.equals("no_response")) {
                showAlertForBack(getContext(), "", "No response");
            }
        }
    };

    /**
     * A missing "time_in_seconds" extra is read as 0.
     */
    public BroadcastReceiver timeBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long time = intent.getLongExtra("time_in_seconds", 0);
            tvTime.setText(GenericUtils.getTimeInStringFormat(time));
        }
    };

    /**
     * Unregistering pairs with the registrations in onCreateView, and removing the runnable stops
     * it from updating views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver((timeBroadCastReceiver));
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver((broadCastReceiver));
        if (handler != null) {
            handler.removeCallbacks(continueTextRunnable);
        }
    }

    /**
     * Returns without showing anything when context is null. Otherwise context must be an
     * Activity, because the button casts it in order to finish it.
     */
    public void showAlertForBack(final Context context, String title, String message) {
        if (context == null) {
            return;
        }
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed with back or an outside tap, so its button is the only
        // way out, and that button also finishes the activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        TextView tvDialogMsg = dialog.findViewById(R.id.dialog_msg);
        tvDialogMsg.setText(message);
        TextView tvDialogTitle = dialog.findViewById(R.id.dialog_title);
        tvDialogTitle.setText(title);
        Button btnDialog = dialog.findViewById(R.id.btn_dialog);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }

    /**
     * Performs the same reset as endCall but does not touch the icons. Patients then get the
     * feedback screen, which is launched even though finish has already been requested.
     */
    private void updateViewOnCallEnded() {
        SharedData.getInstance().setCallActive(false);
        SharedData.getInstance().setCallResumed(false);
        Constants.callStartTime = 0;
        tvTime.setVisibility(View.GONE);
        if (context != null) {
            ((BaseActivity) context).finish();
        }
        tvStatus.setText("Call Ended");
        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
            openSubmitFeedback();
        }
    }

    /**
     * Clears the active and resumed flags, then shows a dialog whose button finishes the host
     * activity.
     */
    private void updateViewOnCallRejected() {
        SharedData.getInstance().setCallActive(false);
        SharedData.getInstance().setCallResumed(false);
        showAlertForBack(context, "", "Call has been rejected");
    }

    /**
     * Also clears the connected flag and dismisses any progress left by "start_call", then uses
     * AlertUtils' own alert rather than this class's showAlertForBack.
     */
    private void updateViewOnSessionError() {
        SharedData.getInstance().setCallConnected(false);
        SharedData.getInstance().setCallActive(false);
        SharedData.getInstance().setCallResumed(false);
        AlertUtils.dismissProgress();
        AlertUtils.showAlertForBack(context, Constants.ErrorAlertTitle, "Can't connect now. Kindly try later.");
    }

    @Override
    public String getName() {
        return "CallFragment";
    }

    @Override
    public String getTitle() {
        return "Tele Appointment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    /**
     * Has no effect on this screen.
     */
    @Override
    public void onCommentReceived(ForumComment forumComment) {

    }

}
