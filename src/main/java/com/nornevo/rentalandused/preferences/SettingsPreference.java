/*
 * Provides static helpers over two private SharedPreferences files. One file holds the chosen
 * language and the other holds last-refresh strings for three refresh kinds. Callers pass the
 * PREFS_KEY constants as keys or types, and types are matched case-insensitively. An unmatched
 * type writes nothing and reads back null. The change-listener callback does nothing.
 */
package com.nornevo.rentalandused.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String PREFS_NAME_CONFIG = "SETTINGS_CONFIG_PREFS";
	public static final String PREFS_KEY_CONFIG_LANG = "SETTINGS_CONFIG_PREFS_LANGUAGE";

	public static final String PREFS_NAME_LAST_REFRESH = "LAST_REFRESH_PREFS";
	public static final String PREFS_KEY_LAST_REFRESH_MASTER = "LAST_REFRESH_MASTER";
	public static final String PREFS_KEY_LAST_REFRESH_FILTER = "LAST_REFRESH_FILTER";
	public static final String PREFS_KEY_LAST_REFRESH_EXCHANGE = "LAST_REFRESH_EXCHANGE";

	/**
	 * A null language leaves any stored language untouched, though commit still runs on the empty
	 * edit.
	 */
	public static void saveConfigSettings(Context context,
			String language) {
		SharedPreferences settingsConfig = context.getSharedPreferences(
				PREFS_NAME_CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsConfig.edit();
		if (language != null) {
			editor.putString(PREFS_KEY_CONFIG_LANG, language);
		}
		editor.commit();
	}



	/**
	 * This returns null when the key was never saved, so a caller can tell "unset" apart from a
	 * stored value. Once the key exists, the stored string is returned rather than "english".
	 */
	public static String getConfigSettings(Context context, String key) {
		String text = null;
		SharedPreferences settingsConfig = context.getSharedPreferences(
				PREFS_NAME_CONFIG, Context.MODE_PRIVATE);
		if (settingsConfig.contains(key)) {
			text = settingsConfig.getString(key, "english");
		}
		return text;
	}

	/**
	 * This always returns the PREFS_NAME_CONFIG file, whatever prefsName holds.
	 */
	public static SharedPreferences getConfigSettingsPreference(Context context, String prefsName) {

		SharedPreferences settingsConfig = context.getSharedPreferences(
				PREFS_NAME_CONFIG, Context.MODE_PRIVATE);

		return settingsConfig;

	}

	/**
	 * refreshType must be non-null, since equalsIgnoreCase is called on it. For example,
	 * "last_refresh_filter" matches PREFS_KEY_LAST_REFRESH_FILTER and stores the value under that
	 * key. A type matching none of the three still commits, but changes nothing.
	 */
	public static void saveLastRefresh(Context context, String refreshTimeValue, String refreshType) {
		SharedPreferences lastRefreshShared = context.getSharedPreferences(
				PREFS_NAME_LAST_REFRESH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = lastRefreshShared.edit();
		if (refreshType.equalsIgnoreCase(SettingsPreference.PREFS_KEY_LAST_REFRESH_MASTER)) {
			editor.putString(PREFS_KEY_LAST_REFRESH_MASTER, refreshTimeValue);
		} else if (refreshType.equalsIgnoreCase(SettingsPreference.PREFS_KEY_LAST_REFRESH_FILTER)){
			editor.putString(PREFS_KEY_LAST_REFRESH_FILTER, refreshTimeValue);
		} else if (refreshType.equalsIgnoreCase(SettingsPreference.PREFS_KEY_LAST_REFRESH_EXCHANGE)){
			editor.putString(PREFS_KEY_LAST_REFRESH_EXCHANGE, refreshTimeValue);
		}
		editor.commit();
	}

	/**
	 * A matched type that was never saved returns "DEFAULT", while a type matching none of the
	 * three keys returns null. Callers therefore need to handle both results.
	 */
	public static String getLastRefresh(Context context, String refreshType) {
		String lastRefresh = null;
		SharedPreferences lastRefreshShared = context.getSharedPreferences(
				PREFS_NAME_LAST_REFRESH, Context.MODE_PRIVATE);
		if (refreshType.equalsIgnoreCase(SettingsPreference.PREFS_KEY_LAST_REFRESH_MASTER)) {
			lastRefresh = lastRefreshShared.getString(PREFS_KEY_LAST_REFRESH_MASTER,"DEFAULT");
		} else if (refreshType.equalsIgnoreCase(SettingsPreference.PREFS_KEY_LAST_REFRESH_FILTER)){
			lastRefresh = lastRefreshShared.getString(PREFS_KEY_LAST_REFRESH_FILTER,"DEFAULT");
		}  else if (refreshType.equalsIgnoreCase(SettingsPreference.PREFS_KEY_LAST_REFRESH_EXCHANGE)){
			lastRefresh = lastRefreshShared.getString(PREFS_KEY_LAST_REFRESH_EXCHANGE,"DEFAULT");
		}
		return lastRefresh;
	}


	/**
	 * This method is empty, so implementing the listener has no effect on preference changes.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

	}

}
