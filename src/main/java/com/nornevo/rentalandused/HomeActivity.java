/*
 * Hosts the main screen: a toolbar with a drawer toggle and a navigation drawer whose items swap
 * fragments into the frame container. Rental and used both open FilterFragment, differing only in
 * the "KEY" argument, "0" or "1". Every item selection ends by closing the drawer.
 */
package com.nornevo.rentalandused;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nornevo.rentalandused.fragment.FilterFragment;
import com.nornevo.rentalandused.fragment.HomeFragment;
import com.nornevo.rentalandused.fragment.SettingsFragment;
import com.nornevo.rentalandused.utils.AppUtils;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is in place before the layout is
        // inflated.
        AppUtils.changeLocale(this);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // app_name serves as both the open and the close description of the toggle.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sets the toggle icon to match the drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An item matching none of these cases still closes the drawer and is reported as handled.
        switch (item.getItemId()) {
            case R.id.homes:
                showFragment(new HomeFragment());
                break;
            case R.id.rental:
                showFragment(filterFragment("0"));
                break;
            case R.id.used:
                showFragment(filterFragment("1"));
                break;
            case R.id.settings:
                showFragment(new SettingsFragment());
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The key is passed as a string under the name "KEY" in the fragment's arguments.
     */
    private Fragment filterFragment(String key) {
        FilterFragment fragment = new FilterFragment();
        Bundle b = new Bundle();
        b.putString("KEY", key);
        fragment.setArguments(b);
        return fragment;
    }

    private void showFragment(Fragment fragment) {
        // Replaces whatever fragment sits in the frame; nothing is added to the back stack, so
        // Back does not return to the earlier fragment. commit runs the change later, not at once.
        getFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }
}
