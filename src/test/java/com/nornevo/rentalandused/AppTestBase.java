package com.nornevo.rentalandused;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevo.rentalandused.db.LocalDataCacheDBHelper;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.utils.AppUtils;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rentalapi.RentalApiStub;

/** Starts the rental API stand-in for each test and points the app at it, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Mobile numbers whose login the stub answers as a verified user (opens Home) and an
     * unverified user (opens the OTP screen).
     */
    protected static final String VERIFIED_MOBILE = "9876543210";
    protected static final String UNVERIFIED_MOBILE = "9123456780";

    protected RentalApiStub stub;
    protected Context context;

    @Before
    public void startStub() throws Exception {
        // Each test gets a new application and database; the cache singletons would keep the last test's
        for (Class<?> singleton : new Class<?>[] {LocalDataCacheDBManager.class, LocalDataCacheDBHelper.class}) {
            // Set through reflection by field name, so renaming mInstance in either class breaks
            // every test.
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        stub = new RentalApiStub(Paths.get("stubs", "data"), 0);
        // Set before any activity is built, so every request and image load goes to the stub.
        AppUtils.BASE_URL = stub.baseUrl();
        AppUtils.IMAGE_BASE_URL = stub.imageBaseUrl();
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so the DeviceID the app sends and stores is "device-1", as the login
        // tests check.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Idles the main looper, where Volley delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets Volley's network threads finish their work between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due, the next frames' layout included. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first start: the launcher on an empty cache, until the server's data is in the cache. */
    protected static LoginActivity startApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LocalDataCacheDBManager cache = LocalDataCacheDBManager.getInstance(login);
        // 10 equipments, 7 settings and 4 exchange rates are what the stub's data holds; change
        // these if that data changes.
        waitFor(() -> cache.getEquipment().size() == 10 && cache.getSettings().size() == 7 && cache.getExchange().size() == 4);
        return login;
    }

    /** Types a mobile number into the login screen, submits it and returns the screen that login opens. */
    protected static Intent logIn(LoginActivity login, String mobile) {
        login.mobile_number_edittxt.setText(mobile);
        login.submit_txt.performClick();
        // peek leaves the intent in place, so the get below returns the same one.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** A logged-in start: HomeActivity as a verified user's login opens it. */
    protected static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, logIn(startApp(), VERIFIED_MOBILE)).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown. Otherwise the text comes from the toast's custom
        // tv_message view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }
}
