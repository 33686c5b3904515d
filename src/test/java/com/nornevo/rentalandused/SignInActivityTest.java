/*
 * Walks through sign-up from the login screen. A new mobile registers with the stub and gets an
 * OTP screen whose issue icon leads back to sign-up. It reaches home once the SMS code is typed. A
 * mobile already known is refused with error 1001.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.UserMaster;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInActivityTest extends AppTestBase {

    private SignInActivity openSignUp() {
        LoginActivity login = startApp();
        // linear_layout on the login screen starts sign-up, and its intent is used to build the
        // sign-up activity.
        login.linear_layout.performClick();
        return Robolectric.buildActivity(SignInActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newMobileSignsUpAndReachesHomeThroughTheSmsOtp() {
        SignInActivity signIn = openSignUp();
        assertEquals("Sign up", signIn.getSupportActionBar().getTitle());
        signIn.name_edittxt.setText("Kiran Shah");
        signIn.email_edittxt.setText("kiran@example.com");
        signIn.mobile_number_edittxt.setText("9000000001");
        signIn.submit_txt.performClick();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        Intent otpIntent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The stub numbers a new user as its user count plus one. With two users in its data file,
        // the new user gets ID 3.
        assertEquals("3", otpIntent.getStringExtra("user_id"));
        // TAG marks an OTP screen opened from sign-up. Only then is the issue icon visible; after
        // a login it is gone.
        assertTrue(otpIntent.hasExtra("TAG"));
        UserMaster stored = LocalDataCacheDBManager.getInstance(signIn).getUserMaster();
        assertEquals("Kiran Shah", stored.userName);
        assertEquals("kiran@example.com", stored.userEmail);

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get();
        assertEquals(View.VISIBLE, otp.iv_issue.getVisibility());
        otp.iv_issue.performClick();
        // The issue icon starts sign-up again, so a wrong number can be re-entered.
        assertEquals(SignInActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        String digits = stub.lastSms("9000000001").substring(14, 20);
        OtpActivityTest.type(otp, digits);
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", LocalDataCacheDBManager.getInstance(otp).getUserMaster().verified);
    }

    @Test
    public void existingMobileIsToldTheUserExists() {
        SignInActivity signIn = openSignUp();
        signIn.mobile_number_edittxt.setText(VERIFIED_MOBILE);
        signIn.submit_txt.performClick();

        waitFor(() -> "1001 : User Exists".equals(toastText()));
        // After the error, submit is enabled again so the user can correct the number and retry.
        assertTrue(signIn.submit_txt.isEnabled());
    }
}
