/*
 * Wires a SettingsFragment's view fields to widgets in its layout, looking each one up by resource
 * ID, and clears them again. ButterKnife passes a Finder and a source (the root view or activity)
 * to bind, and calls unbind later. The fragment can only use these fields after bind has run, and
 * after unbind every one of them is null.
 */
package com.nornevo.rentalandused.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.rentalandused.R;

import pl.tajchert.sample.DotsTextView;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each widget is fetched with findRequiredView, which throws if the ID is absent from the
   * layout, then cast to the field's declared type; the quoted string names the field in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_us_linear, "field 'about_us_linear'");
    target.about_us_linear = finder.castView(view, R.id.about_us_linear, "field 'about_us_linear'");
    view = finder.findRequiredView(source, R.id.currency_linear, "field 'currency_linear'");
    target.currency_linear = finder.castView(view, R.id.currency_linear, "field 'currency_linear'");
    view = finder.findRequiredView(source, R.id.language_linear, "field 'language_linear'");
    target.language_linear = finder.castView(view, R.id.language_linear, "field 'language_linear'");
    view = finder.findRequiredView(source, R.id.master_data_linear, "field 'master_data_linear'");
    target.master_data_linear = finder.castView(view, R.id.master_data_linear, "field 'master_data_linear'");
    view = finder.findRequiredView(source, R.id.logout_linear, "field 'logout_linear'");
    target.logout_linear = finder.castView(view, R.id.logout_linear, "field 'logout_linear'");
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tv_language'");
    target.tv_language = finder.castView(view, R.id.tv_language, "field 'tv_language'");
    // The layout must hold a DotsTextView (or a subclass) under this ID, because castView casts to
    // the field's type and a plain TextView would fail there.
    view = finder.findRequiredView(source, R.id.master_data_dots, "field 'master_data_dots'");
    target.master_data_dots = finder.castView(view, R.id.master_data_dots, "field 'master_data_dots'");
    // ID and field name differ here: tv_master_date_refresh_time fills
    // tv_master_date_refreshed_time, so renaming either side means updating this pairing.
    view = finder.findRequiredView(source, R.id.tv_master_date_refresh_time, "field 'tv_master_date_refreshed_time'");
    target.tv_master_date_refreshed_time = finder.castView(view, R.id.tv_master_date_refresh_time, "field 'tv_master_date_refreshed_time'");
    // Same mismatch as above: tv_currency_refresh_time fills tv_currency_refreshed_time.
    view = finder.findRequiredView(source, R.id.tv_currency_refresh_time, "field 'tv_currency_refreshed_time'");
    target.tv_currency_refreshed_time = finder.castView(view, R.id.tv_currency_refresh_time, "field 'tv_currency_refreshed_time'");
    view = finder.findRequiredView(source, R.id.iv_master_data_refresh, "field 'iv_master_data_refresh'");
    target.iv_master_data_refresh = finder.castView(view, R.id.iv_master_data_refresh, "field 'iv_master_data_refresh'");
    view = finder.findRequiredView(source, R.id.iv_currency_refresh, "field 'iv_currency_refresh'");
    target.iv_currency_refresh = finder.castView(view, R.id.iv_currency_refresh, "field 'iv_currency_refresh'");
  }

  /**
   * Nulls the same eleven fields bind assigns, so the fragment stops referencing an old view
   * hierarchy; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.about_us_linear = null;
    target.currency_linear = null;
    target.language_linear = null;
    target.master_data_linear = null;
    target.logout_linear = null;
    target.tv_language = null;
    target.master_data_dots = null;
    target.tv_master_date_refreshed_time = null;
    target.tv_currency_refreshed_time = null;
    target.iv_master_data_refresh = null;
    target.iv_currency_refresh = null;
  }
}
