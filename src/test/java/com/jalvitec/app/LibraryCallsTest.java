/*
 * Each test calls one public API once with fixed inputs and checks a result it can see. The APIs
 * are the OpenTok bridge's publisher video type, the S3 bucket data builder, and a payment portal
 * call answered by BackendStandIn. The others are the countdown timer, the margin animation, the
 * dummy data helper and the download-complete receiver. Async results are awaited by polling
 * (AppTestSupport.waitFor) or by advancing the Robolectric main looper.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.google.gson.JsonObject;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.UBAWebServicesHandler;
import com.jalvitec.app.common.utils.CheckTimer;
import com.jalvitec.app.common.utils.DownloadCompleteReceiver;
import com.jalvitec.app.common.utils.DummyCreator;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.common.widgets.MarginChangeAnim;
import com.midetix.s3.model.S3BucketData;
import com.midetix.s3.model.S3Credentials;
import com.opentok.otc.SWIGTYPE_p_otc_publisher;
import com.opentok.otc.otc_publisher_callbacks;

import app.opentok.OpenTokBridge;
import app.opentok.VideoType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The library-like public calls that nothing in the app uses, each run once as an example.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void openTokBridgePassesCallsThrough() {
        SWIGTYPE_p_otc_publisher publisher = OpenTokBridge.createPublisher(new otc_publisher_callbacks(),
                OpenTokBridge.createPublisherSettings());
        // The video type set on the publisher is read back through the bridge; the test passes
        // only if the value round-trips.
        OpenTokBridge.setPublisherVideoType(publisher, VideoType.SCREEN);
        assertEquals(VideoType.SCREEN, OpenTokBridge.getPublisherVideoType(publisher));
    }

    @Test
    public void s3BucketDataBuilder() {
        // Every builder field is set before build(); the test reads back the bucket and the key.
        S3BucketData data = new S3BucketData.Builder().setCredentials(new S3Credentials()).setRegion("eu-west-1")
                .setBucket("files").setKey("a.png").build();
        assertEquals("files", data.getBucket());
        assertEquals("a.png", data.getKey());
    }

    @Test
    public void ubaTransactionIdIsAskedOfThePaymentPortal() {
        // Calling backend() makes the web call below be answered by BackendStandIn, which records
        // each request in paymentPortalRequests.
        BackendStandIn backend = AppTestSupport.backend();
        List<RetrofitJSONResponse> replies = new ArrayList<>();
        UBAWebServicesHandler.instance.getUbaTransactionId("m1", "Plan", "100", "566", "2026-01-01", "1", "Ann", "Lee",
                "ann@mail.example", "0800", "ref-1", "key", new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) {
                        replies.add(response);
                    }

                    // A failure adds nothing to replies, so the wait below would see no answer.
                    @Override
                    public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                    }
                });
        AppTestSupport.waitFor("the portal's answer", () -> !replies.isEmpty());
        assertFalse("the payment portal stand-in answers unpaid", replies.get(0).status());
        // The first recorded request shows that the total and the customer email were sent as
        // given.
        JsonObject sent = backend.table("paymentPortalRequests").get(0);
        assertEquals("100", sent.get("total").getAsString());
        assertEquals("ann@mail.example", sent.get("customerEmail").getAsString());
    }

    @Test
    public void helpersOfTheUtilsPackage() {
        // The dummy soap list holds seven entries.
        assertEquals(7, DummyCreator.getDummySoaps().size());

        List<Long> ticks = new ArrayList<>();
        boolean[] done = new boolean[1];
        // A 3000 ms countdown ticking every 1000 ms; ticks report the time left and the completion
        // callback sets done.
        new CheckTimer(3000, 1000, new CheckTimer.CheckTimerListener() {
            @Override
            public void onCheckTimeUpdated(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onTimerCompleted() {
                done[0] = true;
            }
        }).start();
        // Advancing the main looper 4 seconds passes the 3-second end, so both the ticks and
        // completion have run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(true, done[0]);
        assertFalse(ticks.isEmpty());

        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        // Animates the view's left margin from 0 to 200.
        MarginChangeAnim animation = new MarginChangeAnim(view, 0, 200);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        animation.setStartTime(0);
        // With start 0, duration 100 and a linear interpolator, time 25 gives fraction 0.25, so
        // the margin is 0 + 0.25 × 200 = 50.
        animation.getTransformation(25, new Transformation());
        assertEquals(50, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin);
    }

    @Test
    public void downloadCompleteReceiverTellsTheUser() {
        // The stored key carries the same id, 7, as the download id put in the intent below.
        new TinyDB(RuntimeEnvironment.getApplication()).putBoolean("isDownload 7", true);
        new DownloadCompleteReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        // Only checks that the receiver showed some toast, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
