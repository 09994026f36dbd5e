package com.jalvitec.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvitec.app.auth.activities.SplashActivity;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the backend stand-in, waiting for replies on the main looper, and following
 * the activities the app starts.
 */
public final class AppTestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private AppTestSupport() {
    }

    /** Starts the backend stand-in and points the app at it. */
    public static BackendStandIn backend() {
        return BackendStandIn.start();
    }

    /**
     * A verified account of the given type ("doctor" or "patient") in the backend stand-in, logged
     * in on the device as LoginActivity leaves it (the user cached by CacheManager).
     */
    public static User loggedIn(String type, String firstName) {
        // Settles before the account is built: settling sets this test's default time zone, and
        // the account records that zone as its TimeZone.
        BackendStandIn server = backend();
        settle(server);
        // The login id also goes into the email and the username, so two accounts made with the
        // same first name stay distinct.
        String loginId = server.newId();
        JsonObject user = new JsonObject();
        user.addProperty("UserId", server.newId());
        user.addProperty("FirstName", firstName);
        user.addProperty("LastName", "Test");
        user.addProperty("Email", firstName.toLowerCase() + loginId + "@mail.example");
        user.addProperty("UserType", type);
        user.addProperty("Phone", "8030000000");
        user.add("PaymentMethods", new JsonArray());
        JsonObject account = new JsonObject();
        account.addProperty("Username", firstName.toLowerCase() + loginId);
        account.addProperty("Password", "Secret123");
        account.addProperty("LoginId", loginId);
        account.addProperty("AccountStatus", "Active");
        account.addProperty("ActivateAccountDays", 0);
        account.addProperty("IsPhoneVerified", true);
        account.addProperty("TimeZone", TimeZone.getDefault().getID());
        account.add("User", user);
        server.table("users").add(account);
        try {
            User cached = new User(new JSONObject(account.toString()));
            // Each call replaces the cached user, so when a test makes several accounts the device
            // is logged in as the last one made.
            CacheManager.getInstance().setLoggedInUser(cached);
            return cached;
        } catch (JSONException e) {
            // The account was built from valid JSON just above, so a parse failure fails the test
            // rather than being declared.
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the replies to calls of an earlier test arrive and drops them, so that they don't reach
     * screens of this one (the main looper outlives a test; the app's calls don't stop with it).
     */
    private static void settle(BackendStandIn server) {
        // Only the first settle of a test swaps the AsyncTask executor and the time zone; later
        // calls in the same test only wait.
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            ownAsyncTasks();
            aboutMidday();
        }
        // Waits at most 5 s for calls still in flight. The do-while sleeps at least once even when
        // nothing is in flight, and the further 100 ms lets a reply that was just answered be
        // posted before the queues are dropped.
        long end = System.currentTimeMillis() + 5000;
        do {
            sleep(100);
        } while (server.inFlight() > 0 && System.currentTimeMillis() < end);
        sleep(100);
        // Drops whatever is queued on the loopers, the late replies included.
        ShadowPausedLooper.resetLoopers();
    }

    /** The application of the test that settled last: a new one means a new test. */
    private static Application application;
    private static ExecutorService asyncTasks;

    /**
     * The screens of an earlier test stay resumed and their AsyncTasks go on: the schedule's refresher
     * sleeps 10 s on AsyncTask's serial executor and then starts its next pass, so that this test's
     * uploads and geocoding would wait behind every schedule opened before. Each test gets a serial
     * executor of its own; the earlier test's one is stopped (its task interrupted, its queue dropped,
     * and what the interrupted task posts is dropped with the other late replies).
     */
    private static void ownAsyncTasks() {
        if (asyncTasks != null) asyncTasks.shutdownNow();
        // A daemon thread, so a stopped test's executor never keeps the JVM from exiting.
        asyncTasks = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "AsyncTasks of a test");
            thread.setDaemon(true);
            return thread;
        });
        // setDefaultExecutor is not public API, hence the reflection; AsyncTask.execute runs on
        // this executor from now on.
        ReflectionHelpers.callStaticMethod(AsyncTask.class, "setDefaultExecutor",
                ReflectionHelpers.ClassParameter.from(Executor.class, asyncTasks));
    }

    /**
     * The schedule's screens and alarms keep to today's appointments, and tests book theirs for now:
     * each test runs with the device's clock between noon and three, in a zone a whole number of
     * hours from UTC, so that no such appointment falls on another day when the run passes midnight.
     * The zone is never UTC itself, so that a time shown in UTC instead of local time is seen.
     */
    private static void aboutMidday() {
        // The current UTC hour, 0 to 23. The zone is that hour minus 12 in the Etc/GMT form, whose
        // sign is inverted: at 05 UTC it is Etc/GMT-7 (UTC+7), giving 12 local; at 20 UTC it is
        // Etc/GMT+8 (UTC-8), giving 12 local. At 12 UTC it would be Etc/GMT+0, which is UTC, so
        // Etc/GMT-2 is used instead, giving 14 local.
        long utcHour = System.currentTimeMillis() % 86_400_000L / 3_600_000L;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "Etc/GMT%+d", utcHour == 12 ? -2 : utcHour - 12)));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep clears.
            Thread.currentThread().interrupt();
        }
    }

    /** A position of the device that the app may read. */
    public static void devicePosition(double latitude, double longitude) {
        // The permission is granted first, so the app's location read is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time so the fix counts as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Starts the app (SplashActivity) and returns the activity it opens. */
    public static <T extends Activity> T startApp(Class<T> landing) {
        BackendStandIn server = backend();
        settle(server);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Consumes the started intents up to the one for landing.
        T activity = nextActivity(landing);
        quiet(server);
        return activity;
    }

    /** Lets the screen in front finish loading: runs the main looper until no call is answered for a while. */
    public static void quiet(BackendStandIn server) {
        // Five checks in a row with nothing in flight, about 30 ms apart, make roughly 150 ms of
        // quiet; a single call in flight starts the count again. After 10 s it gives up without
        // failing.
        long end = System.currentTimeMillis() + 10000;
        int quietChecks = 0;
        while (quietChecks < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
            quietChecks = server.inFlight() == 0 ? quietChecks + 1 : 0;
        }
        // Handles whatever the last reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (server replies arrive on it), or fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idles before checking, so replies already posted are handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep(20);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    /** Waits for the app to start an activity of the given class and brings it up. */
    public static <T extends Activity> T nextActivity(Class<T> type) {
        // An array, because the lambda can't assign a local variable.
        Intent[] started = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started intents of other classes, and those with no component, are consumed and
            // dropped, so a later call won't see them.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        assertNotNull(started[0]);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The texts of the visible TextViews (and Buttons) under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
            CharSequence hint = ((TextView) view).getHint();
            // A hint is listed, in brackets, only when the field has no text.
            if ((text == null || text.length() == 0) && hint != null) texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
