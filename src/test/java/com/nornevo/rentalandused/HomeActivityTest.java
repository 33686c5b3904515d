/*
 * Tests drawer and tile navigation in HomeActivity. shown settles the looper, then reads the
 * framework fragment held in the frame container. choose fires a navigation menu item as a drawer
 * tap would, then returns what is shown.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.nornevo.rentalandused.fragment.AboutUsFragment;
import com.nornevo.rentalandused.fragment.FilterFragment;
import com.nornevo.rentalandused.fragment.HomeFragment;
import com.nornevo.rentalandused.fragment.SettingsFragment;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    static Fragment shown(HomeActivity home) {
        settle();
        return home.getFragmentManager().findFragmentById(R.id.frame);
    }

    static Fragment choose(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return shown(home);
    }

    @Test
    public void drawerItemsShowTheirScreens() {
        HomeActivity home = home();
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals("Home", home.getSupportActionBar().getTitle());

        Fragment rental = choose(home, R.id.rental);
        // Rental and Used share one fragment class and are told apart by the KEY argument, "0" for
        // rental and "1" for used.
        assertEquals("0", rental.getArguments().getString("KEY"));
        assertEquals("Rental", home.getSupportActionBar().getTitle());
        Fragment used = choose(home, R.id.used);
        assertTrue(used instanceof FilterFragment);
        assertEquals("1", used.getArguments().getString("KEY"));
        assertEquals("Used", home.getSupportActionBar().getTitle());
        assertTrue(choose(home, R.id.settings) instanceof SettingsFragment);
        assertEquals("Settings", home.getSupportActionBar().getTitle());
        assertTrue(choose(home, R.id.homes) instanceof HomeFragment);
    }

    @Test
    public void tilesOpenTheFilterOfTheirTab() {
        HomeActivity home = home();
        // The home tiles open the same filter screens as the drawer items.
        home.findViewById(R.id.tv_rental).performClick();
        assertEquals("0", shown(home).getArguments().getString("KEY"));

        // The test returns home first, since the Used tile sits on the home screen.
        choose(home, R.id.homes);
        home.findViewById(R.id.tv_used).performClick();
        assertEquals("1", shown(home).getArguments().getString("KEY"));
        assertEquals("Used", home.getSupportActionBar().getTitle());
    }

    @Test
    public void aboutUsShowsItsTextAndBackReturnsToSettings() {
        HomeActivity home = home();
        choose(home, R.id.settings);
        home.findViewById(R.id.about_us_linear).performClick();

        Fragment about = shown(home);
        assertTrue(about instanceof AboutUsFragment);
        assertTrue(((TextView) about.getView()).getText().toString().startsWith("Rental and Used lists"));

        // Back pops the framework back stack (Robolectric's shadow of Activity.onBackPressed only finishes)
        assertTrue(home.getFragmentManager().popBackStackImmediate());
        // Popping the back stack restores the settings screen that opened About Us.
        assertTrue(shown(home) instanceof SettingsFragment);
    }
}
