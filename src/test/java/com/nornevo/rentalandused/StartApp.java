package com.nornevo.rentalandused;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nornevo.rentalandused.db.LocalDataCacheDBManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (mvn -B -q test -Dtest=StartApp): the host's part only. Starts the rental API stand-in, points
 * the app at it, launches the manifest's launcher activity, lets the first-start downloads land and prints
 * what the screen shows and what the local cache holds.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The launcher is read from the manifest rather than named, so this test follows whichever
        // activity the manifest marks as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        LocalDataCacheDBManager cache = LocalDataCacheDBManager.getInstance(screen);
        // The first-start downloads arrive asynchronously. Output is printed only once equipment,
        // settings and exchange rates all have rows.
        waitFor(() -> !cache.getEquipment().isEmpty() && !cache.getSettings().isEmpty() && !cache.getExchange().isEmpty());

        System.out.println("Rental API stand-in: " + stub.baseUrl());
        System.out.println("Screen: " + launcher.getSimpleName() + ", title: "
                + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        print(screen.getWindow().getDecorView());
        System.out.println("Local cache: " + cache.getEquipment().size() + " equipment, " + cache.getSettings().size()
                + " settings, " + cache.getExchange().size() + " exchange rates");
    }

    private static void print(View view) {
        // isShown is false when this view or any of its ancestors is hidden. Returning here also
        // skips all of its children.
        if (!view.isShown()) {
            return;
        }
        // EditText is checked first because it is also a TextView. For it the hint is printed, and
        // TextViews with no text are left out.
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
