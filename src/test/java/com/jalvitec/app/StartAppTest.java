/*
 * Starts the app from SplashActivity with no logged-in user, while BackendStandIn answers the
 * start-up calls. One test checks that the start-up lists and API key were filled and that the
 * login screen shows "Log in", then renders that screen with show. The other test raises the
 * backend's AppVersion to 2 and rejects the dialog that follows. It then checks that the dialog
 * closed and that only one login screen was started. Its finally block sets AppVersion back to 1
 * for later tests that share the backend.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.auth.activities.SplashActivity;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.Timezone.Timezone;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (the README's start command): SplashActivity against the backend stand-in, which
 * answers the start-up calls, then the login screen; prints the screen reached and saves a PNG of it
 * as target/screenshots/start.png; and the update dialog's "Update later".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startReachesLoginScreen() throws Exception {
        // Called only to set up the backend; the returned object is not needed here.
        AppTestSupport.backend();
        // With no cached user, the splash moves on to the login screen.
        CacheManager.getInstance().logoutUser();
        Robolectric.buildActivity(SplashActivity.class).setup();

        LoginActivity login = AppTestSupport.nextActivity(LoginActivity.class);

        assertTrue(SharedData.getInstance().getDoctorCountries().size() > 0);
        assertTrue(SharedData.getInstance().getSpecialityList().size() > 0);
        // The timezone list holds Timezone model objects, not raw JSON.
        assertTrue(SharedData.getInstance().getTimezoneList().get(0) instanceof Timezone);
        assertTrue(Constants.API_KEY.length() > 0);
        assertTrue(AppTestSupport.visibleTexts(login.getWindow().getDecorView()).contains("Log in"));
        show(login);
    }

    // the update dialog of an app older than the server's version
    @Test
    public void updateLaterOpensOneLoginScreenAndTheDialogIsGone() {
        BackendStandIn server = AppTestSupport.backend();
        CacheManager.getInstance().logoutUser();
        // Changes the backend's shared data in place, which is why the finally block must restore
        // it.
        server.data().addProperty("AppVersion", 2);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            AppTestSupport.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // btn_reject is the update dialog's "Update later" button.
            dialog.findViewById(R.id.btn_reject).performClick();

            // Takes the login start off the queue of started activities.
            AppTestSupport.nextActivity(LoginActivity.class);
            // Lets pending backend calls settle before the checks below.
            AppTestSupport.quiet(server);
            assertFalse(dialog.isShowing());
            // An empty queue proves "Update later" started the login screen once, not twice.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.data().addProperty("AppVersion", 1);
        }
    }

    /** Prints what the screen shows and saves it as a PNG. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + AppTestSupport.visibleTexts(root));
        // The screen size comes from the display metrics: under this class's qualifiers, 360dp ×
        // 640dp at xhdpi gives 720 × 1280 px.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Exact measure specs force the window to the full screen size, since nothing else lays it
        // out.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Drawing real pixels needs the NATIVE graphics mode set on this class.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // Creates target/screenshots when it does not exist yet.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved: " + out.getPath());
    }
}
