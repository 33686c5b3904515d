package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.preferences.SessionPreference;
import com.nornevo.rentalandused.preferences.SettingsPreference;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void firstStartFillsTheCacheAndTakesContactsFromSettings() {
        LoginActivity login = startApp();

        assertNotNull(login.submit_txt);
        assertNotNull(login.linear_layout);
        assertNotNull(login.mobile_number_edittxt);
        assertNotNull(login.progressDotText);
        assertEquals("Login", login.getSupportActionBar().getTitle());
        assertEquals("english", SettingsPreference.getConfigSettings(login, SettingsPreference.PREFS_KEY_CONFIG_LANG));
        assertEquals("Caterpillar", LocalDataCacheDBManager.getInstance(login).getEquipmentByID("101").make);
        SessionPreference session = new SessionPreference(login);
        assertEquals("18005550123", session.getHelpLineNo());
        assertEquals("sales@northwind.example", session.getMarketingEmail());
    }
}
