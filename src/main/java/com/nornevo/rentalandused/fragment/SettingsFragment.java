/*
 * Shows the app's settings screen inside the host activity's frame and handles its actions: the
 * about page, language choice, a currency-rate popup, refreshing cached master and exchange data,
 * and logout. onCreateView binds the views, hides the toolbar's search and refresh icons, attaches
 * the click listener to the tappable rows and icons, and fills labels from SettingsPreference
 * values. Refreshes post Volley requests whose callbacks rewrite the LocalDataCacheDBManager
 * tables and the stored last-refresh dates. The master-data refresh ends through UpdateStatus,
 * which MasterDataRefresh calls back. The currency popup reads only what the cache already holds,
 * so its figures come from the last exchange download that was stored.
 */
package com.nornevo.rentalandused.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nornevo.rentalandused.AppController;
import com.nornevo.rentalandused.HomeActivity;
import com.nornevo.rentalandused.MasterDataRefresh;
import com.nornevo.rentalandused.R;
import com.nornevo.rentalandused.constant.UpdateReturnStatus;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.Exchange;
import com.nornevo.rentalandused.model.Settings;
import com.nornevo.rentalandused.preferences.SessionPreference;
import com.nornevo.rentalandused.preferences.SettingsPreference;
import com.nornevo.rentalandused.utils.AppUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.tajchert.sample.DotsTextView;

/**
 * Serves as the click listener for every settings row and icon, and as the UpdateReturnStatus
 * receiver that MasterDataRefresh reports to once its equipment request finishes.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, UpdateReturnStatus
{
    /**
     * Cache manager shared by the click handlers, dialogs and response callbacks. They use it to
     * test, clear, read and fill the cached settings, exchange and user tables.
     */
    LocalDataCacheDBManager localDataCacheDBManager = LocalDataCacheDBManager.getInstance(getActivity());
    @Bind(R.id.about_us_linear)
    LinearLayout about_us_linear;
    @Bind(R.id.currency_linear)
    LinearLayout currency_linear;
    @Bind(R.id.language_linear)
    LinearLayout language_linear;
    @Bind(R.id.master_data_linear)
    LinearLayout master_data_linear;
    @Bind(R.id.logout_linear)
    LinearLayout logout_linear;
    @Bind(R.id.tv_language)
    TextView tv_language;
    /**
     * Progress dots shared by both refresh actions, so a master-data refresh and a currency
     * refresh start and stop the same indicator.
     */
    @Bind(R.id.master_data_dots)
    DotsTextView master_data_dots;
    /**
     * Date of the last successful master-data refresh, written in onCreateView and in
     * UpdateStatus.
     */
    @Bind(R.id.tv_master_date_refresh_time)
    TextView tv_master_date_refreshed_time;
    /**
     * Date of the last successful exchange download, written in onCreateView and in the exchange
     * response callback.
     */
    @Bind(R.id.tv_currency_refresh_time)
    TextView tv_currency_refreshed_time;

    @Bind(R.id.iv_master_data_refresh)
    ImageView iv_master_data_refresh;
    @Bind(R.id.iv_currency_refresh)
    ImageView iv_currency_refresh;
    /**
     * Config preferences that hold the chosen language. A change to any key in them reapplies the
     * locale through the listener registered in onCreateView.
     */
    private SharedPreferences languagePreferences;
    /**
     * Read once in onCreateView and used by the language dialog to preselect a radio button.
     * Saving a new choice in the dialog does not update this field.
     */
    private String selected_language;
    /**
     * Labels inside the currency popup. They stay null until showCurrencyDialog looks them up, so
     * setExchangeList can only run after that lookup.
     */
    TextView tv_usd, tv_euro, tv_dirham, tv_thai_baht, tv_last_updated;
    /**
     * Icons owned by the activity's toolbar, hidden while this screen is shown.
     */
    ImageView iv_refresh, iv_search;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private NavigationView navigationView;

    public SettingsFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The @Bind fields are null until this call, so it must come before any of them is used
        // below.
        ButterKnife.bind(this, view);

        // The toolbar belongs to the host activity's layout, which must also contain the search
        // and refresh icons looked up inside it.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        iv_search = (ImageView) toolbar.findViewById(R.id.iv_search);
        if (iv_search.getVisibility() == View.VISIBLE) {
            iv_search.setVisibility(View.GONE);
        }

        iv_refresh = (ImageView) toolbar.findViewById(R.id.iv_refresh);
        if (iv_refresh.getVisibility() == View.VISIBLE) {
            iv_refresh.setVisibility(View.GONE);
        }

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // Marks Settings as the selected drawer entry, so the drawer matches the screen on show.
        navigationView = (NavigationView) getActivity().findViewById(R.id.navigation_view);
        navigationView.setCheckedItem(R.id.settings);
        actionBar.setTitle(getString(R.string.settings));
        // master_data_linear gets no listener here; a master-data refresh starts only from its
        // icon.
        currency_linear.setOnClickListener(this);
        language_linear.setOnClickListener(this);
        iv_master_data_refresh.setOnClickListener(this);
        logout_linear.setOnClickListener(this);
        iv_currency_refresh.setOnClickListener(this);
        about_us_linear.setOnClickListener(this);


        languagePreferences = SettingsPreference.getConfigSettingsPreference(getActivity(), SettingsPreference.PREFS_NAME_CONFIG);
        // Any change to the config preferences reapplies the locale right away through
        // AppUtils.changeLocale. This includes each radio change saved by the language dialog.
        languagePreferences.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener()
        {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
            {
                AppUtils.changeLocale(getActivity());
            }
        });

        // Only the word hindi, in any letter case, selects the Hindi label. Any other value,
        // including null, shows the default language label.
        selected_language = SettingsPreference.getConfigSettings(getActivity(), SettingsPreference.PREFS_KEY_CONFIG_LANG);
        if ("hindi".equalsIgnoreCase(selected_language)) {
            tv_language.setText(getString(R.string.language) + " : " + getResources().getString(R.string.hindi));
        } else {
            tv_language.setText(getString(R.string.language) + " : " + getResources().getString(R.string.en_settings_language_default));
        }

        // When the stored value is DEFAULT, today's date is shown but not saved. Otherwise the
        // saved date string appears as stored.
        if (SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_MASTER).equalsIgnoreCase("DEFAULT")) {
            tv_master_date_refreshed_time.setText(AppUtils.getCurrentDate());
        } else {
            tv_master_date_refreshed_time.setText(SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_MASTER));
        }

        // The exchange refresh date follows the same rule as the master-data date above.
        if (SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_EXCHANGE).equalsIgnoreCase("DEFAULT")) {
            tv_currency_refreshed_time.setText(AppUtils.getCurrentDate());
        } else {
            tv_currency_refreshed_time.setText(SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_EXCHANGE));
        }
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reports a screen view under the localized settings title each time the fragment resumes,
        // not only when it is first created.
        AppController.getInstance().trackScreenView(getResources().getString(R.string.settings));
    }


    /**
     * Fills the currency popup by position from the cached exchange rows: entries 0 to 3 go to the
     * USD, euro, dirham and baht labels. The cache must hold at least four rows, in that order.
     * The last-updated line uses the first row's date. Each line is the code, three spaces, a
     * colon, three spaces and the rate; for example, code AED with rate 1 gives "AED   :   1".
     */
    void setExchangeList()
    {
        List<Exchange> exchangeList = localDataCacheDBManager.getExchange();

            tv_usd.setText(exchangeList.get(0).currencyCode + "   :" + "   " + exchangeList.get(0).conversionRate);
            tv_euro.setText(exchangeList.get(1).currencyCode + "   :" + "   " + exchangeList.get(1).conversionRate);
            tv_dirham.setText(exchangeList.get(2).currencyCode + "   :" + "   " + exchangeList.get(2).conversionRate);
            tv_thai_baht.setText(exchangeList.get(3).currencyCode + "   :" + "   " + exchangeList.get(3).conversionRate);
            tv_last_updated.setText(getString(R.string.last_updated_on) + " " + AppUtils.getFormattedDate(exchangeList.get(0).lastUpdatedDate));
    }

    @Override
    public void onClick(View v)
    {
        // Routes each tap by the id of the view that received it. Any unlisted id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.about_us_linear:
                // Replaces the content frame with the about page and adds the change to the back
                // stack, so Back returns to settings.
                AboutUsFragment aboutUsFragment = new AboutUsFragment();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.frame, aboutUsFragment, "aboutus").addToBackStack(null).commit();
                break;

            case R.id.language_linear:
                showLanguageDialog(getActivity());
                break;

            case R.id.currency_linear:
                showCurrencyDialog();
                break;

            case R.id.iv_currency_refresh:

                // Both settings and exchanges are fetched here without checking the cache. The
                // master-data path below fetches each one only when its table is empty.
                if (AppUtils.isNetworkAvailable(getActivity()))
                {
                    // the cached settings and rates are replaced when the new ones arrive
                    getSettingsRequest();
                    getExchangesRequest();

                    // The exchange callbacks close these dots and re-enable the icon. While the
                    // icon is disabled, further taps cannot start another download.
                    AppUtils.showProgressDots(master_data_dots);
                    iv_currency_refresh.setEnabled(false);


                } else
                {
                    AppUtils.showToast(getActivity(), getString(R.string.please_check_your_network));
                }
                break;

            case R.id.iv_master_data_refresh:
                // Settings and exchange data are fetched only when their cached tables are empty.
                // Equipment data is always requested through MasterDataRefresh.
                if (AppUtils.isNetworkAvailable(getActivity()))
                {
                    AppUtils.showProgressDots(master_data_dots);
                    iv_master_data_refresh.setEnabled(false);

                    try
                    {
                        if(!localDataCacheDBManager.isStaticSettingsDataAlreadyPresent())
                        {
                            getSettingsRequest();
                        }
                        if(!localDataCacheDBManager.isStaticExchangeDataAlreadyPresent())
                        {
                            getExchangesRequest();
                        }
                    } catch (SQLException e)
                    {
                        // A database error while checking the cache is only logged, and the
                        // equipment request below still runs.
                        e.printStackTrace();
                    }
                    // Passes this fragment as the status receiver. UpdateStatus is what closes the
                    // dots, re-enables the icon and saves the refresh date.
                    new MasterDataRefresh(getActivity(),this).getEquipmentRequest();
                } else
                {
                    AppUtils.showToast(getActivity(), getString(R.string.please_check_your_network));
                }
                break;
            case R.id.logout_linear:
                showLogoutDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Shows a read-only popup of cached rates and makes no network call. The labels are filled
     * only if a previous exchange download stored rows; otherwise they keep their layout text.
     */
    void showCurrencyDialog()
    {
        // The custom layout is wrapped in a scroll view, so content taller than the dialog can
        // still be reached.
        boolean wrapInScrollView = true;
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.currency_popup, wrapInScrollView)
                .positiveText(getResources().getString(R.string.ok))
                .show();

        // The custom view is read after show() returns, and the labels are stored in the fields
        // that setExchangeList writes.
        View view = dialog.getCustomView();
        tv_usd = (TextView) view.findViewById(R.id.tv_usd);
        tv_euro = (TextView) view.findViewById(R.id.tv_euro);
        tv_dirham = (TextView) view.findViewById(R.id.tv_dirham);
        tv_thai_baht = (TextView) view.findViewById(R.id.tv_thai_baht);
        tv_last_updated = (TextView) view.findViewById(R.id.tv_last_updated);
        try
        {
            if (localDataCacheDBManager.isStaticExchangeDataAlreadyPresent())
            {
                setExchangeList();
            }

        } catch (SQLException e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Opens a radio dialog preselected from selected_language. Each radio change is saved at once,
     * before OK is pressed, and that save fires the locale listener. Cancel does nothing, so a
     * choice already saved stays saved.
     */
    public void showLanguageDialog(final Context context)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.languague_custom_dialog, true)
                .title(getResources().getString(R.string.en_select_language_summary))
                .backgroundColor(getResources().getColor(R.color.colorPrimary))
                .positiveText(getResources().getString(R.string.ok))
                .positiveColor(getResources().getColor(android.R.color.black))
                .negativeText(getResources().getString(R.string.cancel))
                .negativeColor(getResources().getColor(android.R.color.black))
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        // OK commits a fresh settings fragment, then starts HomeActivity and
                        // finishes the current activity, so the screens are rebuilt in the saved
                        // language.
                        SettingsFragment nextFrag = new SettingsFragment();
                        FragmentManager fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.frame, nextFrag, "config").addToBackStack(null).commit();
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        getActivity().finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {

                    }
                });

        final MaterialDialog dialog = builder.build();
        dialog.show();

        final View view = dialog.getCustomView();
        final RadioGroup ln_radio_group = (RadioGroup) view.findViewById(R.id.languague_radio_group);
        final RadioButton en_radio = (RadioButton) view.findViewById(R.id.english);
        final RadioButton hi_radio = (RadioButton) view.findViewById(R.id.hindi);
        // Preselection follows the same rule as the label in onCreateView: only hindi checks the
        // Hindi button, and anything else checks English.
        if ("hindi".equalsIgnoreCase(selected_language)) {
            hi_radio.setChecked(true);
        } else {
            en_radio.setChecked(true);
        }
        // Because each change is saved here rather than on OK, the preference already holds the
        // new language when the positive button restarts the activity.
        ln_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Only the english and hindi buttons write a value; any other checked id leaves
                // the preference unchanged.
                if (checkedId == R.id.english) {
                    SettingsPreference.saveConfigSettings(getActivity(), "english");
                } else if (checkedId == R.id.hindi) {
                    SettingsPreference.saveConfigSettings(getActivity(), "hindi");
                }

            }
        });
    }

    /**
     * Callback from MasterDataRefresh. In every case it closes the dots and re-enables the master
     * refresh icon. On success it saves today's date as the master refresh date and shows it; on
     * failure it shows an error toast and keeps the old date.
     */
    @Override
    public void UpdateStatus(boolean status)
    {
        AppUtils.closeProgressDots(master_data_dots);
        iv_master_data_refresh.setEnabled(true);
        if (status)
        {
            SettingsPreference.saveLastRefresh(getActivity(), AppUtils.getCurrentDate(), SettingsPreference.PREFS_KEY_LAST_REFRESH_MASTER);
            tv_master_date_refreshed_time.setText(SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_MASTER));
            AppUtils.showToast(getActivity(), getString(R.string.master_data_update));
        } else
        {
            AppUtils.showToast(getActivity(), getString(R.string.master_data_update_error));

        }
    }


    /**
     * Messages from MasterDataRefresh are ignored; only UpdateStatus changes the screen.
     */
    @Override
    public void UpdateMessage(String message)
    {

    }


    private void showLogoutDialog()
    {

        // autoDismiss(false) leaves closing to the button handlers, so each handler calls dismiss
        // itself.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.sure_to_exit))
                .positiveText(getString(R.string.choose))
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        try
                        {
                            // User master tables are cleared only when they hold data. A database
                            // error is only logged, and logout still goes ahead.
                            if (localDataCacheDBManager.isStaticUserMasterDataAlreadyPresent())
                            {
                                localDataCacheDBManager.clearUserMasterTablesData();
                            }
                        } catch (SQLException e)
                        {
                            e.printStackTrace();
                        }

                        AppUtils.showToast(getActivity(), getResources().getString(R.string.logout_confirm));
                        dialog.dismiss();
                        // Logout ends by finishing the host activity after the toast.
                        getActivity().finish();

                    }
                })
                .negativeText(getResources().getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        dialog.dismiss();
                    }
                }).autoDismiss(false)
                .show();


    }


    /**
     * Posts to GetExchanges. When Status is true, it replaces the cached exchange table with the
     * returned ExchangeList, then saves today's date as the exchange refresh date and shows it. A
     * success, a false Status, a JSON or database error and a network failure each close the dots
     * and re-enable the currency icon.
     */
    private void getExchangesRequest()
    {

        // Tag under which the request is queued in AppController.
        String tag_json_obj = "json_obj_req";

        String url = AppUtils.BASE_URL + "GetExchanges";
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("DEVLOG", "exchange rate" + jsonObject);
                            // Status is read with getString, so both a JSON boolean true and the
                            // string true pass this check.
                            if (jsonObject.getString("Status").equalsIgnoreCase("true"))
                            {
                                JSONArray jsonArray = jsonObject.getJSONArray("ExchangeList");
                                // Old rows are cleared before new ones are inserted, so the table
                                // holds only the latest list. An empty ExchangeList leaves the
                                // table empty.
                                if (localDataCacheDBManager.isStaticExchangeDataAlreadyPresent())
                                {
                                    localDataCacheDBManager.clearExchangeTablesData();
                                }

                                // The refresh date is saved as soon as the server reports success,
                                // before any row is inserted.
                                SettingsPreference.saveLastRefresh(getActivity(), AppUtils.getCurrentDate(), SettingsPreference.PREFS_KEY_LAST_REFRESH_EXCHANGE);
                                tv_currency_refreshed_time.setText(SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_EXCHANGE));
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    Exchange exchange = new Exchange();

                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String exchangeId = obj.getString("ExchangeId");
                                    // A value equal to the text null, in any case, leaves the
                                    // field unset instead of storing the word. The same check
                                    // guards every field below.
                                    if (exchangeId != null && !exchangeId.equalsIgnoreCase("null"))
                                    {
                                        exchange.exchangeId = exchangeId;
                                    }

                                    String currencyCode = obj.getString("CurrencyCode");
                                    if (currencyCode != null && !currencyCode.equalsIgnoreCase("null"))
                                    {
                                        exchange.currencyCode = currencyCode;
                                    }

                                    String currencyName = obj.getString("CurrencyName");
                                    if (currencyName != null && !currencyName.equalsIgnoreCase("null"))
                                    {
                                        exchange.currencyName = currencyName;
                                    }

                                    String conversionRate = obj.getString("ConversionRate");
                                    if (conversionRate != null && !conversionRate.equalsIgnoreCase("null"))
                                    {
                                        exchange.conversionRate = conversionRate;
                                    }

                                    String lastUpdatedDate = obj.getString("LastUpdatedDate");
                                    if (lastUpdatedDate != null && !lastUpdatedDate.equalsIgnoreCase("null"))
                                    {
                                        exchange.lastUpdatedDate = lastUpdatedDate;
                                    }

                                    String isActive = obj.getString("IsActive");
                                    if (isActive != null && !isActive.equalsIgnoreCase("null"))
                                    {
                                        exchange.isActive = isActive;
                                    }

                                    // Each array entry becomes one row written through
                                    // insertOrUpdateExchange.
                                    LocalDataCacheDBManager.getInstance(getActivity()).insertOrUpdateExchange(exchange);
                                }

                            } else
                            {
                                // On a false Status, the ErrorCode text is shown as the toast.
                                String errorCode = jsonObject.getString("ErrorCode");
                                AppUtils.showToast(getActivity(), errorCode);
                            }
                            AppUtils.closeProgressDots(master_data_dots);
                            iv_currency_refresh.setEnabled(true);

                        } catch (JSONException | SQLException e)
                        {
                            e.printStackTrace();
                            AppUtils.closeProgressDots(master_data_dots);
                            iv_currency_refresh.setEnabled(true);
                        }


                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                AppUtils.showToast(getActivity(), error.getMessage());
                AppUtils.closeProgressDots(master_data_dots);
                iv_currency_refresh.setEnabled(true);
            }
        })
        {};
        // Uses the app-wide timeout, one retry and Volley's default backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                AppUtils.TIMEOUT,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);

    }

    /**
     * Posts to GetSettings and, when Status is true, replaces the cached settings table with the
     * SettingList rows. It never touches the progress dots or the refresh icons; the exchange
     * callbacks and UpdateStatus reset those.
     */
    private void getSettingsRequest()
    {
        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "GetSettings";
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // Session preferences receive the helpline number and marketing email
                            // taken from the list below.
                            SessionPreference preference = new SessionPreference(getActivity());
                            if (jsonObject.getString("Status").equalsIgnoreCase("true"))
                            {
                                JSONArray jsonArray = jsonObject.getJSONArray("SettingList");
                                if (localDataCacheDBManager.isStaticSettingsDataAlreadyPresent())
                                {
                                    localDataCacheDBManager.clearSettingsTablesData();
                                }
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    Settings settings = new Settings();

                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String settingId = obj.getString("SettingId");
                                    if (settingId != null && !settingId.equalsIgnoreCase("null"))
                                    {
                                        settings.settingId = settingId;
                                    }

                                    String keyName = obj.getString("KeyName");
                                    if (keyName != null && !keyName.equalsIgnoreCase("null"))
                                    {
                                        settings.keyName = keyName;
                                    }

                                    String keyValue = obj.getString("KeyValue");
                                    if (keyValue != null && !keyValue.equalsIgnoreCase("null"))
                                    {
                                        settings.keyValue = keyValue;
                                        // The helpline number and marketing email are chosen by
                                        // position, the sixth and seventh entries (indexes 5 and
                                        // 6), not by KeyName. A null value at either index saves
                                        // nothing to the session.
                                        if (i == 6)
                                        {
                                            preference.setMarketingEmail(keyValue);
                                        }
                                        if (i == 5)
                                        {
                                            preference.setHelpLineNo(keyValue);
                                        }
                                    }

                                    String groupName = obj.getString("GroupName");
                                    if (groupName != null && !groupName.equalsIgnoreCase("null"))
                                    {
                                        settings.groupName = groupName;
                                    }

                                    LocalDataCacheDBManager.getInstance(getActivity()).insertOrUpdateSettings(settings);
                                }

                            } else
                            {
                                String errorCode = jsonObject.getString("ErrorCode");
                                AppUtils.showToast(getActivity(), errorCode);
                            }
                        } catch (JSONException | SQLException e)
                        {
                            // Parse and database errors here are only logged, with no toast.
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network failure shows Volley's error message as a toast.
                AppUtils.showToast(getActivity(), error.getMessage());
            }
        })
        {};
        // Same retry policy as the exchange request: the app timeout, one retry and the default
        // backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                AppUtils.TIMEOUT,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);

    }


}
