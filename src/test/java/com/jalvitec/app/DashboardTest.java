package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvitec.app.auth.activities.SplashActivity;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.doctor.fragments.DoctorHomeFragment;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.jalvitec.app.patient.fragments.PatientHomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start with a user already logged in: SplashActivity opens the dashboard of the user's type.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static User cachedUser(String type, String loginId) throws Exception {
        JSONObject user = new JSONObject().put("UserId", "u" + loginId).put("FirstName", "Ada").put("LastName", "Obi")
                .put("Email", type + "@mail.example").put("UserType", type).put("PaymentMethods", new org.json.JSONArray());
        User cached = new User(new JSONObject().put("LoginId", loginId).put("ActivateAccountDays", 0).put("User", user));
        CacheManager.getInstance().setLoggedInUser(cached);
        return cached;
    }

    @Test
    public void cachedDoctorLandsOnDoctorDashboard() throws Exception {
        AppTestSupport.backend();
        cachedUser("doctor", "501");
        Robolectric.buildActivity(SplashActivity.class).setup();

        DoctorDashboardActivity dashboard = AppTestSupport.nextActivity(DoctorDashboardActivity.class);

        assertTrue(dashboard.getCurrentFragment() instanceof DoctorHomeFragment);
        assertTrue(AppTestSupport.visibleTexts(dashboard.getWindow().getDecorView()).contains("Ada Obi"));
    }

    @Test
    public void cachedPatientLandsOnPatientDashboard() throws Exception {
        AppTestSupport.backend();
        cachedUser("patient", "502");
        Robolectric.buildActivity(SplashActivity.class).setup();

        PatientDashboardActivity dashboard = AppTestSupport.nextActivity(PatientDashboardActivity.class);

        assertTrue(dashboard.getCurrentFragment() instanceof PatientHomeFragment);
        assertEquals("patient@mail.example", CacheManager.getInstance().getCurrentUser().getEmail());
    }
}
