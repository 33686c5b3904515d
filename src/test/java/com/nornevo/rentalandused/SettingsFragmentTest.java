/*
 * Covers the settings tab of the home screen. Choosing Hindi saves the language and restarts home.
 * The tests also cover the currency dialog and exchange refresh, the master data refresh and
 * logout, and a master refresh against an equipment list the app cannot read. The last test swaps
 * the shared stub for one serving a temp data folder and points AppUtils.BASE_URL at it.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.preferences.SettingsPreference;
import com.nornevo.rentalandused.utils.AppUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rentalapi.RentalApiStub;

public class SettingsFragmentTest extends AppTestBase {

    private static HomeActivity settings() {
        HomeActivity home = home();
        HomeActivityTest.choose(home, R.id.settings);
        return home;
    }

    private static MaterialDialog dialog() {
        // This is whichever dialog was shown last, so each call must come after the click that
        // opened the wanted dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void hindiRestartsHomeInHindi() {
        HomeActivity home = settings();
        assertEquals("Language : English", text(home, R.id.tv_language));

        home.findViewById(R.id.language_linear).performClick();
        ((RadioButton) dialog().getCustomView().findViewById(R.id.hindi)).setChecked(true);
        // The positive button saves the language. Home is then started again and this instance
        // finishes, rather than changing its texts in place.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("hindi", SettingsPreference.getConfigSettings(home, SettingsPreference.PREFS_KEY_CONFIG_LANG));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The restarted home is built from the same intent and reads the saved language at start,
        // so its title and settings labels come out in Hindi.
        HomeActivity hindi = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("होम", hindi.getSupportActionBar().getTitle());
        HomeActivityTest.choose(hindi, R.id.settings);
        assertEquals("भाषा : हिंदी", text(hindi, R.id.tv_language));
    }

    @Test
    public void currencyRatesShowAndRefresh() {
        HomeActivity home = settings();

        home.findViewById(R.id.currency_linear).performClick();
        View rates = dialog().getCustomView();
        // Rates show as stored, one per currency, with three spaces each side of the colon. The
        // details screen's price dialog uses five spaces and multiplies by the price.
        assertEquals("USD   :   0.012", text(rates, R.id.tv_usd));
        assertEquals("EUR   :   0.011", text(rates, R.id.tv_euro));
        assertEquals("AED   :   0.044", text(rates, R.id.tv_dirham));
        assertEquals("THB   :   0.41", text(rates, R.id.tv_thai_baht));
        assertEquals("Last updated on 01-Dec-2026 12:30 PM", text(rates, R.id.tv_last_updated));

        home.findViewById(R.id.iv_currency_refresh).performClick();
        // The refresh runs asynchronously. The saved time leaving DEFAULT marks its end, and the
        // label must then show that same time.
        waitFor(() -> !"DEFAULT".equals(SettingsPreference.getLastRefresh(home, "LAST_REFRESH_EXCHANGE")));
        assertEquals(SettingsPreference.getLastRefresh(home, "LAST_REFRESH_EXCHANGE"), text(home, R.id.tv_currency_refresh_time));
        LocalDataCacheDBManager cache = LocalDataCacheDBManager.getInstance(home);
        // The exchange and settings lists are written asynchronously, so the test waits for the
        // counts from the stub's files: four rates and seven settings.
        waitFor(() -> cache.getExchange().size() == 4 && cache.getSettings().size() == 7);
    }

    @Test
    public void masterDataRefreshesAndLogOutClearsTheUser() throws Exception {
        HomeActivity home = settings();

        home.findViewById(R.id.iv_master_data_refresh).performClick();
        waitFor(() -> "Master data updated".equals(toastText()));
        assertEquals(SettingsPreference.getLastRefresh(home, "LAST_REFRESH_MASTER"), text(home, R.id.tv_master_date_refresh_time));
        // The refresh stores the ten equipment records from the stub's data.
        assertEquals(10, LocalDataCacheDBManager.getInstance(home).getEquipment().size());

        home.findViewById(R.id.logout_linear).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming logout removes the stored user, shows a toast and finishes home.
        assertFalse(LocalDataCacheDBManager.getInstance(home).isStaticUserMasterDataAlreadyPresent());
        assertEquals("You have been logged out", toastText());
        assertTrue(home.isFinishing());
    }

    @Test
    public void masterDataRefreshReportsAnEquipmentListItCannotRead() throws Exception {
        HomeActivity home = settings();
        // The stub keeps the data path it was built with, so serving changed files needs a new
        // stub. Port 0 lets the system pick a free port, which is why BASE_URL must be pointed at
        // the new address.
        stub.stop();
        Path data = Files.createTempDirectory("data");
        // users.json is copied because the stub's constructor reads it and cannot start without
        // it.
        Files.copy(Paths.get("stubs", "data", "users.json"), data.resolve("users.json"));
        // The list's one entry has only an EquipmentID, which the app is expected to reject as
        // unreadable.
        Files.write(data.resolve("equipments.json"), "[{\"EquipmentID\": \"301\"}]".getBytes(StandardCharsets.UTF_8));
        stub = new RentalApiStub(data, 0);
        AppUtils.BASE_URL = stub.baseUrl();

        home.findViewById(R.id.iv_master_data_refresh).performClick();
        waitFor(() -> home.getString(R.string.master_data_update_error).equals(toastText()));
        // On failure, the master refresh time stays DEFAULT and the progress dots are hidden
        // again.
        assertEquals("DEFAULT", SettingsPreference.getLastRefresh(home, "LAST_REFRESH_MASTER"));
        assertEquals(View.GONE, home.findViewById(R.id.master_data_dots).getVisibility());
    }
}
