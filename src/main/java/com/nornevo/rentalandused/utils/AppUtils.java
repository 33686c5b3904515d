/*
 * Gathers static helpers shared across the app: server URLs and a timeout value, null-safe lists,
 * conversions between server, storage and display date strings, custom toasts, a dots progress
 * toggle, a connectivity check, and applying the saved language as the locale. Every date
 * converter returns its input unchanged when parsing fails. changeLocale reads the language
 * through SettingsPreference.
 */
package com.nornevo.rentalandused.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevo.rentalandused.R;
import com.nornevo.rentalandused.preferences.SettingsPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.tajchert.sample.DotsTextView;

public class AppUtils {
	public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
	/**
	 * 40 * 1000 = 40000, which is 40 seconds if read as milliseconds.
	 */
	public static int TIMEOUT = 40 * 1000;
	public static String BASE_URL = "https://api.rentals.example:8081/api/rental/";
	public static String IMAGE_BASE_URL = "https://api.rentals.example:8089/images/Serials/";
	public static final String HELPLINE_NO = "18001234567";

	/**
	 * A null list becomes a new empty list. A non-null list is returned as the same instance, so
	 * callers may iterate without null checks.
	 */
	public static <T> List<T> validateList(List<T> items) {
		return items == null ? new ArrayList<T>(0) : items;
	}

	public static String getCurrentDate() {
		Calendar cal = Calendar.getInstance();
		// Uses the 12-hour clock with an AM/PM marker, and month names from the default locale.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");
		return dateFormatter.format(cal.getTime());
	}

	public static void showProgressDots(DotsTextView progressDotText) {
		// Only a GONE view is shown and started. An INVISIBLE view stays hidden, and repeated
		// calls do not restart the animation.
		if (progressDotText.getVisibility() == View.GONE) {
			progressDotText.setVisibility(View.VISIBLE);
			progressDotText.start();
		}
	}

	public static void closeProgressDots(DotsTextView progressDotText) {
		// The dots are stopped before hiding, and only while the view is VISIBLE. Calling this on
		// an already hidden view does nothing.
		if (progressDotText.getVisibility() == View.VISIBLE) {
			progressDotText.stop();
			progressDotText.setVisibility(View.GONE);
		}
	}


	public static String makeDBSavingDateFormat(String date)
	{
		// Turns a "dd-MMM-yyyy" display date into the digit-only "yyyyMMdd" storage form. The
		// month abbreviation must match the default locale, or the parse fails and the input is
		// returned unchanged.
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy");
		Date d = null;
		try {
			d = fmt.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		SimpleDateFormat fmtOut = new SimpleDateFormat("yyyyMMdd");
		return fmtOut.format(d);
	}


	public static String getFormattedDate(String date)
	{
		// Parses a server timestamp with a literal T and no zone, so it is read in the device's
		// default time zone. It is re-emitted on the 12-hour display clock.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d = null;
		try {
			d = fmt.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
		return fmtOut.format(d);
	}


	public static String makeShowingDateFormat(String date)
	{
		// This is the inverse of makeDBSavingDateFormat, turning "yyyyMMdd" back into
		// "dd-MMM-yyyy". Input that cannot be parsed passes through as-is.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		Date d = null;
		try {
			d = fmt.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM-yyyy");
		return fmtOut.format(d);
	}



	public static void showToast(Context c, String message) {
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflates the app's own toast layout, so R.layout.toast must contain a TextView with the
		// id tv_message.
		View layout = inflater.inflate(R.layout.toast, null);
		TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);

		Toast toast = new Toast(c);
		toast.setView(layout);
		tv_message.setText(message);
		// Anchors the toast at the bottom centre, offset 20 on each axis.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, 20);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * This is identical to showToast except for the LENGTH_LONG duration.
	 */
	public static void showToastLong(Context c, String message) {
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast, null);
		TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);

		Toast toast = new Toast(c);
		toast.setView(layout);
		tv_message.setText(message);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, 20);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}



	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		// Returns false when no network is active. isConnected also rejects a network that is
		// still connecting.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static void changeLocale(Context c){

		String language = SettingsPreference.getConfigSettings(c, SettingsPreference.PREFS_KEY_CONFIG_LANG);

		// Accepts either the English or the Devanagari name, ignoring case. Anything else,
		// including the null returned when no language is saved, falls to the else branch.
		if ("hindi".equalsIgnoreCase(language)||"हिंदी".equalsIgnoreCase(language)) {
			DisplayMetrics dm = c.getResources().getDisplayMetrics();
			Configuration conf = c.getResources().getConfiguration();
			conf.locale = new Locale("hi");
			c.getResources().updateConfiguration(conf, dm);

		} else {
			DisplayMetrics dm = c.getResources().getDisplayMetrics();
			Configuration conf = c.getResources().getConfiguration();
			// Defaults to English for India, updating the configuration held by c's Resources for
			// later resource lookups.
			conf.locale = new Locale("en", "IN");
			c.getResources().updateConfiguration(conf, dm);
		}
	}
}
