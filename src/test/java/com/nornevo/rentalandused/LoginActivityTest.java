/*
 * Tests the login screen from the first start: a cache filled from the stub, contact details
 * copied into the session, and the mobile number routing a verified user to HomeActivity and an
 * unverified one to OtpActivity. The rejection cases are also covered: a short number, a mobile
 * unknown to the server, and no network.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.preferences.SessionPreference;
import com.nornevo.rentalandused.preferences.SettingsPreference;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void firstStartFillsTheCacheAndTakesContactsFromSettings() {
        LoginActivity login = startApp();

        // A non-null field shows that ButterKnife bound it.
        assertNotNull(login.submit_txt);
        assertNotNull(login.linear_layout);
        assertNotNull(login.mobile_number_edittxt);
        assertNotNull(login.progressDotText);
        assertNotNull(login.toolbar);
        assertEquals("Login", login.getSupportActionBar().getTitle());
        // The first start stores English as the configured language.
        assertEquals("english", SettingsPreference.getConfigSettings(login, SettingsPreference.PREFS_KEY_CONFIG_LANG));
        assertEquals("Caterpillar", LocalDataCacheDBManager.getInstance(login).getEquipmentByID("101").make);
        SessionPreference session = new SessionPreference(login);
        // The helpline number comes from the server's settings, not from the app's resources.
        assertEquals("18005550123", session.getHelpLineNo());
        assertEquals("sales@northwind.example", session.getMarketingEmail());
    }

    @Test
    public void verifiedUserReachesHomeAndIsStored() {
        LoginActivity login = startApp();
        // No user is stored before the first login.
        assertNull(LocalDataCacheDBManager.getInstance(login).getUserMaster());

        Intent next = logIn(login, VERIFIED_MOBILE);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself after opening Home, so back does not return to it.
        assertTrue(login.isFinishing());
        UserMaster user = LocalDataCacheDBManager.getInstance(login).getUserMaster();
        assertEquals("1", user.userID);
        assertEquals(VERIFIED_MOBILE, user.userMobile);
        assertEquals("device-1", user.deviceID);
    }

    @Test
    public void unverifiedUserReachesOtpWithItsUserId() {
        LoginActivity login = startApp();

        Intent next = logIn(login, UNVERIFIED_MOBILE);

        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("user_id"));
        assertEquals("false", LocalDataCacheDBManager.getInstance(login).getUserMaster().verified);
        // The stub records an SMS sent to the unverified number.
        assertNotNull(stub.lastSms(UNVERIFIED_MOBILE));
    }

    @Test
    public void rejectsShortNumbersWorksOnlyOnlineAndToastsUnknownMobiles() {
        LoginActivity login = startApp();

        login.mobile_number_edittxt.setText("98765");
        login.submit_txt.performClick();
        // Validation fails before submit is disabled, so the toast shows at once and the button
        // stays enabled.
        assertEquals("Please fill Mobile no", toastText());
        assertTrue(login.submit_txt.isEnabled());

        login.mobile_number_edittxt.setText("9000000000");
        login.submit_txt.performClick();
        // The server's rejection arrives through Volley; its code and message are shown together
        // in the toast.
        waitFor(() -> "1005 : Invalid Mobile".equals(toastText()));
        assertTrue(login.submit_txt.isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A null active network makes the availability check fail before any validation.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.mobile_number_edittxt.setText(VERIFIED_MOBILE);
        login.submit_txt.performClick();
        assertEquals("Please check your network connection", toastText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
