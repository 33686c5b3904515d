/*
 * Drives the OTP screen that follows a login with an unverified mobile. Each test reads the code
 * from the last SMS that the API stub recorded for that number. The code then goes in by typing,
 * by an SMS Retriever broadcast, or deliberately wrong. The test checks which screen starts and
 * the verified flag kept in the local cache.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtpActivityTest extends AppTestBase {

    /** Types one digit into the focused box at a time, as a user does; the focus moves on by itself. */
    static void type(OtpActivity otp, String digits) {
        EditText[] boxes = {otp.edittxt1, otp.edittxt2, otp.edittxt3, otp.edittxt4, otp.edittxt5, otp.edittxt6};
        for (int i = 0; i < digits.length(); i++) {
            // Focus must already be on box i before its digit goes in, so typing fails here if the
            // activity stops moving focus forward. More than six digits would run past the array.
            assertTrue(boxes[i].isFocused());
            boxes[i].setText(digits.substring(i, i + 1));
        }
    }

    private OtpActivity otpAfterLogin(String mobile) {
        Intent otpIntent = logIn(startApp(), mobile);
        return Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get();
    }

    @Test
    public void smsDigitsTypedIntoTheBoxesReachHome() {
        OtpActivity otp = otpAfterLogin(UNVERIFIED_MOBILE);
        assertEquals("OTP", otp.getSupportActionBar().getTitle());
        assertEquals(View.GONE, otp.iv_issue.getVisibility());

        // The stub's SMS text has a 14-character prefix before the six code digits, so
        // substring(14, 20) is exactly the code.
        type(otp, stub.lastSms(UNVERIFIED_MOBILE).substring(14, 20));
        // Home is started only after the verify call answers, so the test polls for the started
        // intent instead of checking at once.
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(otp.isFinishing());
        assertEquals("true", LocalDataCacheDBManager.getInstance(otp).getUserMaster().verified);
    }

    @Test
    public void smsRetrieverBroadcastFillsTheBoxes() {
        OtpActivity otp = otpAfterLogin(UNVERIFIED_MOBILE);
        String sms = stub.lastSms(UNVERIFIED_MOBILE);

        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        // The sixth box is the last one filled, so once it holds a digit the loop below can check
        // all six against the SMS.
        waitFor(() -> otp.edittxt6.length() == 1);

        EditText[] boxes = {otp.edittxt1, otp.edittxt2, otp.edittxt3, otp.edittxt4, otp.edittxt5, otp.edittxt6};
        for (int i = 0; i < 6; i++) {
            assertEquals(sms.substring(14 + i, 15 + i), boxes[i].getText().toString());
        }
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOtpToastsItsCode() {
        OtpActivity otp = otpAfterLogin(UNVERIFIED_MOBILE);
        String right = stub.lastSms(UNVERIFIED_MOBILE).substring(14, 20);

        // Any code unlike the real one will do. When the real code starts with 0, for example
        // 012345, all ones differ from it in at least the first digit; otherwise all zeros do.
        type(otp, right.startsWith("0") ? "111111" : "000000");

        // The stub answers a mismatched OTP with error 1004, and the screen is expected to toast
        // just that code and leave the user unverified.
        waitFor(() -> "1004".equals(toastText()));
        assertEquals("false", LocalDataCacheDBManager.getInstance(otp).getUserMaster().verified);
    }
}
