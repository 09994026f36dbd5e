/*
 * Robolectric tests that drive the app through booked appointments, the video appointment room,
 * audio calls, chat with attachments and push notifications. Each test logs users in through
 * AppTestSupport, seeds backend tables with booking() or chat(), and opens a dashboard. The other
 * user is played by an OtherUser, which joins an OpenTok Session with the app's session id and
 * records the signals and streams it receives; when that user needs the server, otherUserCalls
 * posts JSON to the backend directly. Services are built by service() and receive the app's start
 * intents through deliverStarts. The lists others, services and schedules fill up during a test
 * and are emptied of effects in hangUp, while the OpenTokHandler and SharedData singletons are
 * reset around every test.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.activities.BaseDashboardActivity;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.FragmentImage;
import com.jalvitec.app.common.fragments.FragmentJoinAppointment;
import com.jalvitec.app.common.fragments.PersonalInfoNewFragment;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallSignal;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.services.AppointmentService;
import com.jalvitec.app.common.services.CallService;
import com.jalvitec.app.common.services.MessagingService;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.doctor.fragments.FragmentBookedAppointmentDetail;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Booked appointments, the video appointment room, calls between users, chat and push messages,
 * from SplashActivity against the stand-ins. The app holds one logged-in user; the other user acts
 * through the OpenTok stand-in (a Session of the same id) and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Each OtherUser adds itself here in its constructor, so hangUp can disconnect every session
     * the test opened.
     */
    private final List<OtherUser> others = new ArrayList<>();
    /**
     * Controllers of the services built by service(); hangUp destroys each one, which runs its
     * onDestroy.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Appointment lists found through schedule(); hangUp detaches their adapters.
     */
    private final List<RecyclerView> schedules = new ArrayList<>();

    /**
     * Runs before each test, before any screen or service is created.
     */
    @Before
    public void allowCalls() {
        // Granted up front, so the app's permission checks on the call and room screens find these
        // permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Makes Settings.canDrawOverlays report true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        // The ringtone of an incoming call plays through MediaPlayer, which has no media here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A process has a fresh broadcast manager: no receivers of screens from earlier tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Leaves the shared handler with no session, so the app's first chat or room session of
        // this test is a new one.
        OpenTokHandler.getInstance().destroySession();
    }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void hangUp() {
        // Disconnecting here also fires the app's own stream and connection callbacks, so this
        // runs while the app's sessions still exist.
        for (OtherUser other : others) other.session.disconnect();
        for (ServiceController<? extends Service> service : services) service.destroy();
        // The schedule redraws itself every 10 s on a thread of its own, into later tests' frames.
        for (RecyclerView schedule : schedules) schedule.setAdapter(null);
        // The handler is a singleton, so its session would otherwise carry into the next test.
        OpenTokHandler.getInstance().destroySession();
        // Clears call data the call screens left in the shared singleton.
        SharedData.getInstance().setCallData(null);
    }

    /**
     * The doctor's schedule lists the booking; once the row is expanded and completion confirmed,
     * the row disappears and the booking is marked completed.
     */
    @Test
    public void doctorSeesTheBookedAppointmentAndCompletesIt() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        JsonObject booked = booking(doctor, patient, "Tele", "Headache");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);

        RecyclerView list = schedule(dashboard, 1);
        assertTrue(AppTestSupport.visibleTexts(list).contains("Bola Test"));
        // The count label starts with the number of appointments, here one.
        assertTrue(((TextView) dashboard.findViewById(R.id.tv_plans_count)).getText().toString().startsWith("1 "));
        // Clicking the row expands it; laying the list out again gives the newly shown buttons a
        // size and position before they are clicked.
        list.getChildAt(0).findViewById(R.id.cont_item).performClick();
        laidOut(list);
        list.getChildAt(0).findViewById(R.id.btn_complete).performClick();
        // The latest dialog is the confirmation opened by the complete button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppTestSupport.waitFor("the completion", () -> list.getAdapter().getItemCount() == 0);
        // booked is the very object booking() put into the backend table, so this reads the flag
        // the server request changed.
        assertTrue(booked.get("IsCompleted").getAsBoolean());
        assertEquals("Appointment completed successfully", dialogMessage());
    }

    /**
     * The details fragment shows the booking's reason, and a cancellation goes through only with a
     * non-blank reason, after which the booking row is gone and its slot is free again.
     */
    @Test
    public void patientSeesTheDetailsAndCancelsOnlyWithAReason() throws Exception {
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        JsonObject booked = booking(doctor, patient, "Office", "Back pain");
        // booking() stored the slot's Id as the booking's AppointmentId, so this finds the slot
        // row itself.
        JsonObject slot = AppTestSupport.backend().find("appointmentSlots", "Id", booked.get("AppointmentId").getAsString());
        PatientDashboardActivity dashboard = patientHome();

        RecyclerView list = schedule(dashboard, 1);
        assertTrue(AppTestSupport.visibleTexts(list).contains("Dr. Ada Test"));
        // The dropdown opens the details fragment asynchronously, hence the wait for its view.
        list.getChildAt(0).findViewById(R.id.iv_dropdown).performClick();
        AppTestSupport.waitFor("the details", () -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragmentBookedAppointmentDetail && f.getView() != null));
        View details = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentBookedAppointmentDetail).findFirst().get().getView();
        assertTrue(AppTestSupport.visibleTexts(details).contains("Back pain"));

        list.getChildAt(0).findViewById(R.id.cont_item).performClick();
        laidOut(list);
        // Two spaces count as no reason: the app refuses and shows the message checked next.
        cancelWithReason(list, "  ");
        assertEquals("Reason is required", dialogMessage());
        cancelWithReason(list, "Travelling");

        AppTestSupport.waitFor("the cancellation", () -> list.getAdapter().getItemCount() == 0);
        assertNull(AppTestSupport.backend().find("bookedAppointments", "Id", booked.get("Id").getAsString()));
        // The freed slot has lost the PatientId that booking() wrote into it.
        assertFalse(slot.has("PatientId"));
    }

    /**
     * The doctor is already publishing in the room when the push arrives; the patient joins, each
     * side sees the other's video, and leaving drops the patient's stream and stamps the booking.
     */
    @Test
    public void patientJoinsTheRoomFromTheAppointmentPushMeetsTheDoctorAndLeaves() throws Exception {
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        JsonObject booked = booking(doctor, patient, "Tele", "Fever");
        PatientDashboardActivity dashboard = patientHome();
        // The room session id is "appointment-" followed by the slot id, which is the session the
        // app joins for this booking.
        OtherUser doctorInRoom = new OtherUser("appointment-" + booked.get("AppointmentId").getAsString(), doctor);
        doctorInRoom.publish();
        // Built before the app starts it, so deliverStarts has a service to hand the start intent
        // to.
        AppointmentService service = service(AppointmentService.class);

        // The push carries the booking's own Id, not the slot id used for the room session.
        push("type", "appointment", "title", "Appointment", "msg", "Your appointment has started",
                "appointmentId", booked.get("Id").getAsString());
        AppTestSupport.waitFor("the join prompt", () -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragmentJoinAppointment && f.getView() != null));
        View join = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentJoinAppointment).findFirst().get().getView();
        assertTrue(AppTestSupport.visibleTexts(join).contains("You have an appointment with Ada Test"));
        join.findViewById(R.id.btn_join).performClick();
        ActivityAppointmentRoom room = AppTestSupport.nextActivity(ActivityAppointmentRoom.class);
        // Joining the room starts AppointmentService; its intent is delivered here by hand.
        deliverStarts(service);

        TextView doctorStatus = room.findViewById(R.id.tv_patient_status);
        AppTestSupport.waitFor("the doctor's video", () -> "Connected".contentEquals(doctorStatus.getText()));
        // The doctor's OtherUser counts one stream, the one the patient's app publishes.
        AppTestSupport.waitFor("the patient's video at the doctor's", () -> doctorInRoom.streams == 1);
        // Exactly one notification row for the doctor, written when the patient entered the room.
        assertEquals(1, notificationsOf(doctor, "is waiting for you in the appointment room"));

        room.findViewById(R.id.btn_leave_room).performClick();
        // Leaving starts the service again, so its new intent must be delivered too.
        deliverStarts(service);
        // The doctor sees the patient's stream drop, and the backend sets PatientLeftOn on the
        // booking.
        AppTestSupport.waitFor("the patient to leave", () -> doctorInRoom.dropped == 1 && booked.has("PatientLeftOn"));
        assertTrue(room.isFinishing());
    }

    /**
     * The doctor opens the room from the expanded schedule row, the patient gets one notification,
     * and the status changes only when ten minutes of waiting have passed.
     */
    @Test
    public void doctorOpensTheRoomFromTheScheduleAndIsToldWhenTheWaitIsOver() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        booking(doctor, patient, "Tele", "Fever");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        AppointmentService service = service(AppointmentService.class);

        RecyclerView list = schedule(dashboard, 1);
        list.getChildAt(0).findViewById(R.id.cont_item).performClick();
        laidOut(list);
        // The video button exists only in the expanded row, which is why the list is laid out
        // again first.
        list.getChildAt(0).findViewById(R.id.btn_video_call).performClick();
        ActivityAppointmentRoom room = AppTestSupport.nextActivity(ActivityAppointmentRoom.class);
        deliverStarts(service);

        TextView status = room.findViewById(R.id.tv_status);
        AppTestSupport.waitFor("the room", () -> "Session Connected".contentEquals(status.getText()));
        assertEquals(1, notificationsOf(patient, "Ada Test is waiting for you in the appointment room"));
        // The appointment started just now: the doctor waits ten minutes for the patient.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        // After 8 of the 10 minutes the room still shows the connected status.
        assertEquals("Session Connected", status.getText().toString());
        // Two more minutes make 8 + 2 = 10, the end of the wait, so the status changes now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("Waiting time Completed", status.getText().toString());
    }

    /**
     * The patient rings the doctor over the chat session; the doctor accepts, both join the call
     * session, and ending the call signals the patient and stops the service.
     */
    @Test
    public void patientCallsTheDoctorWhoAcceptsAndTheyTalkUntilTheDoctorHangsUp() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        DoctorDashboardActivity dashboard = AppTestSupport.startApp(DoctorDashboardActivity.class);
        // The patient joins the app's chat session only after the app has connected to it.
        OtherUser patientChat = chatOf(patient);
        CallService service = service(CallService.class);

        patientChat.callTo(doctor, patient);
        Dialog incoming = incomingCall();
        // The dialog's message is the caller's full name from the begincall signal, followed by a
        // line break and the calling text.
        assertEquals("Bola Test\n is calling you...", ((TextView) incoming.findViewById(R.id.dialog_msg)).getText().toString());
        incoming.findViewById(R.id.btn_accept).performClick();
        CallActivity call = AppTestSupport.nextActivity(CallActivity.class);
        // Accepting answers on the chat session with an acceptcall signal whose Status is "yes".
        assertEquals("yes", patientChat.signal("acceptcall").get("Status").getAsString());
        deliverStarts(service);
        // The patient asks the server for the pair's call session, just as the patient's app
        // would, and publishes there.
        OtherUser patientCall = new OtherUser(callSession(patient, doctor), patient);
        patientCall.publish();

        // IS_CALL_CONNECTED is a static flag of CallService, set once the call session is
        // connected.
        AppTestSupport.waitFor("the call to connect", () -> CallService.IS_CALL_CONNECTED
                && call.findViewById(R.id.iv_patient_profile).getVisibility() == View.VISIBLE);
        assertTrue(AppTestSupport.visibleTexts(call.findViewById(R.id.cont_audio)).contains("Bola Test"));
        call.findViewById(R.id.btn_end_call).performClick();
        // Ending the call sends endcall on the call session, so the patient's OtherUser for that
        // session receives it.
        assertNotNull(patientCall.signal("endcall"));
        assertFalse(CallService.isServiceRunning);
    }

    /**
     * Rejecting answers with acceptcall "no", addressed back to the caller, and opens no screen.
     */
    @Test
    public void doctorRejectsAnIncomingCall() throws Exception {
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        AppTestSupport.startApp(DoctorDashboardActivity.class);
        OtherUser patientChat = chatOf(patient);

        patientChat.callTo(doctor, patient);
        incomingCall().findViewById(R.id.btn_reject).performClick();

        JsonObject answer = patientChat.signal("acceptcall");
        assertEquals("no", answer.get("Status").getAsString());
        // The answer is addressed to the caller, the patient, and comes from the doctor's login.
        assertEquals(patient.getLoginId(), answer.get("ReceiverLoginId").getAsString());
        assertEquals(doctor.getLoginId(), answer.get("LoginId").getAsString());
        // No CallActivity or any other screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A call from the chat screen is refused while the doctor is offline; once the doctor joins
     * the chat session the call rings, a rejection ends it, and the doctor's leaving marks them
     * offline.
     */
    @Test
    public void callFromTheChatNeedsTheOtherUserOnlineAndStopsWhenRejected() throws Exception {
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        chat(doctor, patient);
        PatientDashboardActivity dashboard = patientHome();
        SimpleFragmentActivity chat = openChat(dashboard);

        chat.findViewById(R.id.iv_audio).performClick();
        // The doctor has not joined the chat session yet, so the backend reports them offline.
        AppTestSupport.waitFor("the refusal", () -> ("Ada Test is not online right now. Kindly try again in a few minutes.").equals(dialogMessage()));
        OtherUser doctorChat = chatOf(doctor);
        // The backend marks the doctor online in userStatus once their OtherUser has connected to
        // the chat session.
        AppTestSupport.waitFor("the doctor online", () -> {
            JsonObject status = AppTestSupport.backend().find("userStatus", "LoginId", doctor.getLoginId());
            return status != null && status.get("IsOnline").getAsBoolean();
        });
        // Built only now, since the refused first call must not start it.
        CallService service = service(CallService.class);
        chat.findViewById(R.id.iv_audio).performClick();
        CallActivity call = AppTestSupport.nextActivity(CallActivity.class);
        JsonObject ringing = doctorChat.signal("begincall");
        assertEquals(doctor.getLoginId(), ringing.get("ReceiverLoginId").getAsString());
        // The begincall signal carries the caller's full name as its Message.
        assertEquals("Bola Test", ringing.get("Message").getAsString());
        deliverStarts(service);

        // Laid out as in callTo: the patient's ids as receiver, the sender's name, the call kind,
        // "no" where callTo leaves an empty string, and the doctor's ids last.
        CallSignal rejection = new CallSignal(patient.getLoginId(), patient.getUserId(), "Ada Test", "audio", "no", "",
                doctor.getLoginId(), doctor.getUserId());
        doctorChat.send("acceptcall", rejection);
        AppTestSupport.waitFor("the rejection", () -> "Call has been rejected".equals(dialogMessage()));
        // The rejection stops the call service on the patient's side.
        assertFalse(CallService.isServiceRunning);
        doctorChat.session.disconnect();
        // The backend sets IsOnline back to false once the doctor's chat connection is gone.
        AppTestSupport.waitFor("the doctor offline", () -> !AppTestSupport.backend()
                .find("userStatus", "LoginId", doctor.getLoginId()).get("IsOnline").getAsBoolean());
    }

    /**
     * A message sent from the chat screen reaches the doctor, the doctor's reply shows in the
     * chat, and the inbox then lists the chat with that reply.
     */
    @Test
    public void usersExchangeChatMessagesAndTheInboxShowsTheChat() throws Exception {
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        JsonObject chatRow = chat(doctor, patient);
        PatientDashboardActivity dashboard = patientHome();
        OtherUser doctorChat = chatOf(doctor);
        SimpleFragmentActivity chat = openChat(dashboard);
        // Kept to tell when the inbox has been rebuilt: a new screen brings a new rv_chats view.
        View chatsBefore = dashboard.findViewById(R.id.rv_chats);

        ((TextView) chat.findViewById(R.id.et_new_message)).setText("Hello doctor");
        chat.findViewById(R.id.btn_send).performClick();
        // The app sends the message on the chat session as a msg signal addressed to the doctor.
        JsonObject received = doctorChat.signal("msg");
        assertEquals("Hello doctor", received.get("Message").getAsString());
        assertEquals(doctor.getLoginId(), received.get("ReceiverLoginId").getAsString());
        // The doctor's reply is first stored through the server, and the ChatMessage the server
        // returns is what gets signalled, as the doctor's app would send it.
        JsonObject reply = otherUserCalls("Chat/SendMessage", message(chatRow, doctor, patient, "How can I help?"))
                .getAsJsonObject("ChatMessage");
        doctorChat.session.sendSignal("msg", reply.toString());
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // Two items: the patient's message and the doctor's reply.
        AppTestSupport.waitFor("the reply", () -> messages.getAdapter().getItemCount() == 2);
        laidOut(messages);
        assertTrue(AppTestSupport.visibleTexts(messages).containsAll(Arrays.asList("Hello doctor", "How can I help?")));

        chat.findViewById(R.id.btn_header_back).performClick();
        assertTrue(chat.isFinishing());
        dashboard.onMenuItemClick(2);
        // Waits for the inbox fragment to put a new rv_chats in place of the one seen before.
        AppTestSupport.waitFor("the inbox", () -> dashboard.findViewById(R.id.rv_chats) != chatsBefore);
        RecyclerView chats = view(dashboard, R.id.rv_chats);
        AppTestSupport.waitFor("the chats", () -> chats.getAdapter().getItemCount() == 1);
        laidOut(chats);
        // The inbox row shows the doctor's name and the last message the server stored for the
        // chat.
        assertTrue(AppTestSupport.visibleTexts(chats).containsAll(Arrays.asList("Dr. Ada Test", "How can I help?")));
    }

    /**
     * An image picked, cropped and sent shows in the chat and opens full size; a document from the
     * file picker is sent as a pdf message.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageAndDocumentAttachedInTheChatReachTheOtherUser() throws Exception {
        User doctor = AppTestSupport.loggedIn("doctor", "Ada");
        User patient = AppTestSupport.loggedIn("patient", "Bola");
        chat(doctor, patient);
        PatientDashboardActivity dashboard = patientHome();
        OtherUser doctorChat = chatOf(doctor);
        SimpleFragmentActivity chat = openChat(dashboard);
        // Both files live in the app's cache directory, so the app can open them through file
        // URIs.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rash.jpg");
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4 by 4 bitmap compressed as JPEG, which needs the native graphics mode of this
            // test.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Three bytes are enough, since only the file's name and type are checked.
        Files.write(report.toPath(), new byte[]{4, 5, 6});

        // an image: picked, cropped, shown under the message bar, then sent
        attach(chat, R.id.attach_image);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker's result is the image's URI, which the app then sends for cropping.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The crop returns the same file, which the app adds to the attachments shown under the
        // message bar.
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        RecyclerView attached = chat.findViewById(R.id.rv_images);
        assertEquals(1, attached.getAdapter().getItemCount());
        chat.findViewById(R.id.btn_send).performClick();
        JsonObject sentImage = doctorChat.signal("msg");
        assertEquals("image", sentImage.get("FileType").getAsString());
        // The sent message's image URL ends with the file's .jpg extension.
        assertTrue(sentImage.get("ImageUrl").getAsString().endsWith(".jpg"));
        // the sent image shows in the chat and opens full size
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // The sent image becomes the chat's only message.
        AppTestSupport.waitFor("the image in the chat", () -> messages.getAdapter().getItemCount() == 1);
        laidOut(messages);
        messages.getChildAt(0).findViewById(R.id.iv_chat_image).performClick();
        // Runs the fragment transaction the click posted, so the image fragment is in place before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentImage));

        // a document from the file picker
        attach(chat, R.id.attach_document);
        Intent files = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(files, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(report.getPath()))));
        chat.findViewById(R.id.btn_send).performClick();
        // The image message was the first msg signal; the document is the second.
        AppTestSupport.waitFor("the document", () -> doctorChat.signals.stream().filter(s -> s[0].equals("msg")).count() == 2);
        JsonObject sentDocument = JsonParser.parseString(doctorChat.signals.stream().filter(s -> s[0].equals("msg"))
                .skip(1).findFirst().get()[1]).getAsJsonObject();
        assertEquals("pdf", sentDocument.get("FileType").getAsString());
    }

    /** The chat's plus button, then an item of its attach menu. */
    private static void attach(SimpleFragmentActivity chat, int item) {
        // The popup is reached through its shadow, whose click listener is called directly with
        // the menu item found by its id; idling the main looper then runs whatever the item
        // posted, such as the start of a picker.
        chat.findViewById(R.id.fl_plus).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatPushShowsItsNotificationOnlyToALoggedInUser() throws Exception {
        AppTestSupport.loggedIn("patient", "Bola");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        push("type", "chat", "title", "Ada Test", "msg", "Your results are ready");

        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ada Test", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your results are ready", shadowOf(shown).getContentText().toString());
        // Clearing the earlier notification lets the count of zero below show that the second push
        // added none.
        notifications.cancelAll();
        CacheManager.getInstance().logoutUser();
        push("type", "chat", "title", "Ada Test", "msg", "Another message");
        assertEquals(0, shadowOf(notifications).size());
    }

    // region seeds, screens, the other user and services

    /**
     * A doctor's slot and its booking by the patient, as BookingApi writes them (times in UTC); it
     * starts now and lasts 30 minutes.
     */
    static JsonObject booking(User doctor, User patient, String type, String reason) {
        // Times are written in the server's format and in UTC; the end is now + 30 × 60,000 ms =
        // 1,800,000 ms, 30 minutes after the start. The slot already carries the PatientId, and
        // the booking points at it through AppointmentId and copies its times. The returned object
        // is the one stored in the backend table, so the tests read the server's later changes
        // through it.
        SimpleDateFormat server = new SimpleDateFormat(GenericUtils.SERVER_DATE_FORMAT, Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        JsonObject slot = new JsonObject();
        slot.addProperty("Id", AppTestSupport.backend().newId());
        slot.addProperty("DoctorId", doctor.getUserId());
        slot.addProperty("PatientId", patient.getUserId());
        slot.addProperty("Type", type);
        slot.addProperty("StartTimeStamp", server.format(new Date(now)));
        slot.addProperty("EndTimeStamp", server.format(new Date(now + 30 * 60_000)));
        AppTestSupport.backend().table("appointmentSlots").add(slot);
        JsonObject booked = new JsonObject();
        booked.addProperty("Id", AppTestSupport.backend().newId());
        booked.addProperty("AppointmentId", slot.get("Id").getAsString());
        booked.addProperty("DoctorId", doctor.getUserId());
        booked.addProperty("PatientId", patient.getUserId());
        booked.addProperty("Type", type);
        booked.addProperty("StartTimeStamp", slot.get("StartTimeStamp").getAsString());
        booked.addProperty("EndTimeStamp", slot.get("EndTimeStamp").getAsString());
        booked.addProperty("Reason", reason);
        booked.addProperty("IsCompleted", false);
        AppTestSupport.backend().table("bookedAppointments").add(booked);
        return booked;
    }

    /** The Appointments tab of the dashboard, once the schedule has loaded n rows. */
    RecyclerView schedule(Activity dashboard, int rows) {
        // Clicking the Appointments tab builds the list's screen, so the view is waited for rather
        // than looked up. The list is registered for hangUp before the wait, and laid out last so
        // that getChildAt(0) returns the first row.
        dashboard.findViewById(R.id.cont_nav_appointment).performClick();
        RecyclerView list = view(dashboard, R.id.rv_appointments);
        schedules.add(list);
        AppTestSupport.waitFor("the schedule", () -> list.getAdapter().getItemCount() == rows);
        laidOut(list);
        return list;
    }

    /** The view with this id, once the screen that holds it is shown. */
    static <T extends View> T view(Activity activity, int id) {
        // Waits until findViewById finds the id; the wait names the view by its resource entry
        // name.
        AppTestSupport.waitFor("view " + activity.getResources().getResourceEntryName(id), () -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /**
     * Measures 720 pixels wide exactly and at most 1280 high, then lays out at the measured
     * height, so a RecyclerView creates rows only for what fits in that height. Callers lay out
     * again after a click changes a row's content.
     */
    static void laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    /** The message of the latest alert, or null. */
    static String dialogMessage() {
        // Null when no dialog has been shown yet or the latest one has no dialog_msg view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.dialog_msg);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The patient's dashboard once its home screen has had the server's answer (for these new
     * accounts it then asks for the personal info), so leaving it takes no answer from under it.
     */
    static PatientDashboardActivity patientHome() {
        // Waits for the personal-info fragment inside the home fragment, which appears only after
        // the server's answer has arrived.
        PatientDashboardActivity dashboard = AppTestSupport.startApp(PatientDashboardActivity.class);
        AppTestSupport.waitFor("the home screen", () -> dashboard.getCurrentFragment().getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof PersonalInfoNewFragment));
        return dashboard;
    }

    /** Cancel, confirm, type the reason and submit it. */
    static void cancelWithReason(RecyclerView list, String reason) {
        // Works on the first row, which the caller must already have expanded so the cancel button
        // is laid out. The main looper is idled after the confirmation so the reason dialog is
        // shown and is the latest dialog when the reason is typed into it.
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reasonDialog = ShadowDialog.getLatestDialog();
        ((TextView) reasonDialog.findViewById(R.id.et_reason)).setText(reason);
        reasonDialog.findViewById(R.id.dialog_btn_submit).performClick();
    }

    /** The other user's side of a session: what it receives is recorded. */
    class OtherUser implements Session.SessionListener, Session.SignalListener {
        final Session session;
        /**
         * Each entry is the signal's type followed by its data, in the order received.
         */
        final List<String[]> signals = new ArrayList<>();
        /**
         * Streams published by the app into this session.
         */
        int streams;
        /**
         * Streams of the app that left this session.
         */
        int dropped;

        OtherUser(String sessionId, User user) {
            // Joins the session with the given id, the same id the app uses, and registers itself
            // in others so hangUp disconnects it.
            session = new Session.Builder(RuntimeEnvironment.getApplication(), "", sessionId).build();
            session.setSessionListener(this);
            session.setSignalListener(this);
            // The token is built from the session id and carries the user's login id as connection
            // data.
            session.connect("T1-" + sessionId + "&connection_data=" + user.getLoginId());
            others.add(this);
        }

        void publish() {
            // A publisher so that the app's side of the session receives a stream.
            session.publish(new Publisher.Builder(RuntimeEnvironment.getApplication()).build());
        }

        void send(String type, Object data) {
            // The object is serialized to JSON with Gson and sent as the signal's data.
            session.sendSignal(type, new Gson().toJson(data));
        }

        /** An audio call to the callee, as the caller's app signals it. */
        void callTo(User callee, User caller) {
            // The callee's ids come first and the caller's ids last; the caller's full name is the
            // shown message and "audio" the call kind.
            send("begincall", new CallSignal(callee.getLoginId(), callee.getUserId(), caller.getFullName(), "audio", "", "",
                    caller.getLoginId(), caller.getUserId()));
        }

        /** The data of the first signal of this type received. */
        JsonObject signal(String type) {
            // Waits until a signal of this type arrives and parses the data of the first one;
            // later signals of the same type are read from signals directly.
            AppTestSupport.waitFor("a " + type + " signal", () -> signals.stream().anyMatch(s -> s[0].equals(type)));
            return JsonParser.parseString(signals.stream().filter(s -> s[0].equals(type)).findFirst().get()[1]).getAsJsonObject();
        }

        @Override
        public void onSignalReceived(Session session, String type, String data, Connection connection) {
            signals.add(new String[]{type, data});
        }

        @Override
        public void onStreamReceived(Session session, Stream stream) {
            streams++;
        }

        @Override
        public void onStreamDropped(Session session, Stream stream) {
            dropped++;
        }

        @Override
        public void onConnected(Session session) {
        }

        @Override
        public void onDisconnected(Session session) {
        }

        @Override
        public void onError(Session session, OpentokError error) {
        }
    }

    /** The other user's chat connection, once the app's own chat session is up. */
    OtherUser chatOf(User user) {
        // The other user joins only after the app's chat session is connected, then uses the chat
        // session id kept by CacheManager.
        AppTestSupport.waitFor("the app's chat session", () -> OpenTokHandler.getInstance().getSession() != null
                && OpenTokHandler.getInstance().getSession().getConnection() != null);
        return new OtherUser(CacheManager.getInstance().getChatSessionId(), user);
    }

    /** The session the server gives the pair for a call, as the other user's app asks for it. */
    static String callSession(User from, User to) throws Exception {
        // The server answers with the session id it gives this pair; AppointmentId is sent as 0.
        JsonObject body = new JsonObject();
        body.addProperty("FromLoginId", from.getLoginId());
        body.addProperty("ToLoginId", to.getLoginId());
        body.addProperty("FromName", from.getFullName());
        body.addProperty("AppointmentId", 0);
        return otherUserCalls("Chat/GetDataForCallWithoutNotification", body).get("SessionId").getAsString();
    }

    /** A call the other user's app makes to the server. */
    static JsonObject otherUserCalls(String path, JsonObject body) throws Exception {
        // A JSON POST in UTF-8 to the backend's base URL plus the path; the whole response is read
        // and parsed as one JSON object. An error status makes getInputStream throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppTestSupport.backend().getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A service built here: its binder answers bindService and the app's startService calls reach it. */
    <S extends Service> S service(Class<S> type) {
        // The service is created here instead of by the app, and its binder, when onBind gives
        // one, is registered so the app's bindService for this class connects to this same
        // instance. Start intents are only recorded, so tests pass them on with deliverStarts.
        ServiceController<S> controller = Robolectric.buildService(type).create();
        services.add(controller);
        IBinder binder = controller.get().onBind(null);
        if (binder != null) {
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), type), binder);
        }
        return controller.get();
    }

    /** Waits for the app to start the service and hands it the intents. */
    static void deliverStarts(Service service) {
        // Waits for at least one recorded start, then drains every recorded start intent; only
        // those aimed at this service's class reach onStartCommand, with flags 0 and start id 1,
        // and the others are dropped.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        AppTestSupport.waitFor("start of " + service.getClass().getSimpleName(), () -> application.peekNextStartedService() != null);
        for (Intent intent = application.getNextStartedService(); intent != null; intent = application.getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(service.getClass().getName())) service.onStartCommand(intent, 0, 1);
        }
    }

    /** The incoming-call dialog, once shown. */
    static Dialog incomingCall() {
        // The dialog must be showing and contain the accept button, which tells the incoming-call
        // dialog apart from other alerts.
        AppTestSupport.waitFor("the incoming call", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A push message received by MessagingService. */
    static void push(String... data) {
        // The arguments alternate key and value, so their count must be even. Each push builds a
        // new MessagingService and calls onMessageReceived directly with the map as the message's
        // data.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) map.put(data[i], data[i + 1]);
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(map, null, null));
    }

    /**
     * Counts the backend's notification rows for the user's id whose message contains the given
     * text.
     */
    static long notificationsOf(User user, String text) {
        return AppTestSupport.backend().table("notifications").stream()
                .filter(n -> n.get("ProfileId").getAsString().equals(user.getUserId())
                        && n.get("Message").getAsString().contains(text)).count();
    }

    /** A chat of the two users, as the server's StartChat leaves it. */
    static JsonObject chat(User doctor, User patient) {
        // The patient is listed first and the doctor second, and the user type is written as
        // "doctor" or "patient". The chat starts with no last message and is added to the
        // backend's chats table.
        JsonObject chat = new JsonObject();
        chat.addProperty("ChatId", AppTestSupport.backend().newId());
        JsonArray users = new JsonArray();
        for (User user : new User[]{patient, doctor}) {
            JsonObject member = new JsonObject();
            member.addProperty("LoginId", user.getLoginId());
            member.addProperty("UserType", user.getUserType() == Constants.UserType.Doctor ? "doctor" : "patient");
            users.add(member);
        }
        chat.add("Users", users);
        chat.addProperty("LastMessage", "");
        chat.addProperty("UpdatedOn", "2026-01-01T09:00:00");
        AppTestSupport.backend().table("chats").add(chat);
        return chat;
    }

    /**
     * The request body of Chat/SendMessage: the chat's id, the sender's and receiver's logins and
     * the text.
     */
    static JsonObject message(JsonObject chat, User from, User to, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("ChatId", chat.get("ChatId").getAsString());
        message.addProperty("LoginId", from.getLoginId());
        message.addProperty("ReceiverLoginId", to.getLoginId());
        message.addProperty("Message", text);
        return message;
    }

    /** Inbox (drawer item 2), then the one chat there. */
    static SimpleFragmentActivity openChat(BaseDashboardActivity dashboard) {
        // Drawer item 2 opens the inbox; the test waits for its one chat, lets the backend go
        // quiet, and lays out the list before clicking the first row. The chat screen counts as
        // ready once its send button exists.
        dashboard.onMenuItemClick(2);
        RecyclerView chats = view(dashboard, R.id.rv_chats);
        AppTestSupport.waitFor("the inbox", () -> chats.getAdapter().getItemCount() == 1);
        // chat messages go to the screen whose status call was answered last: the inbox's first
        AppTestSupport.quiet(AppTestSupport.backend());
        laidOut(chats);
        chats.getChildAt(0).findViewById(R.id.cont_item).performClick();
        SimpleFragmentActivity chat = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        AppTestSupport.waitFor("the chat screen", () -> chat.findViewById(R.id.btn_send) != null);
        AppTestSupport.quiet(AppTestSupport.backend());
        return chat;
    }

    // endregion
}
