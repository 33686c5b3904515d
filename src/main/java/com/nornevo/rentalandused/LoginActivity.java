/*
 * Runs the login screen. It picks a language, inflates the layout, and on first use downloads the
 * equipment, settings and exchange-rate lists into the local cache. Tapping submit checks the
 * mobile number and posts it with the device's Android ID; the reply is stored as the cached user
 * and leads to OTP entry or the home screen. Each request is a Volley POST queued through
 * AppController with the same tag and retry policy. Each response handler reads a JSON object
 * whose "Status" text decides between reading data and showing the message for its "ErrorCode".
 * The bound views and the cache manager are shared between onCreate and these callbacks.
 */
package com.nornevo.rentalandused;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.Exchange;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.preferences.SessionPreference;
import com.nornevo.rentalandused.preferences.SettingsPreference;
import com.nornevo.rentalandused.utils.AppUtils;
import com.nornevo.rentalandused.utils.ErrorUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.tajchert.sample.DotsTextView;

public class LoginActivity extends AppCompatActivity {

    @Bind(R.id.submit_text)
    TextView submit_txt;
    @Bind(R.id.linear_layout)
    LinearLayout linear_layout;
    @Bind(R.id.mobile_number_edittxt)
    EditText mobile_number_edittxt;
    @Bind(R.id.dots)
    DotsTextView progressDotText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in onCreate from the toolbar installed as the support action bar, and used only to set
     * the title.
     */
    ActionBar actionBar;

    /**
     * Cache manager obtained in onCreate and used by the startup checks, the equipment handler and
     * the login handler. The exchange and settings handlers fetch the instance again through the
     * application context.
     */
    LocalDataCacheDBManager localDataCacheDbManager;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing language setting is filled with "english" before changeLocale runs. Both
        // happen before setContentView, so the layout is inflated with the chosen locale's
        // strings.
        if (SettingsPreference.getConfigSettings(getApplicationContext(), SettingsPreference.PREFS_KEY_CONFIG_LANG) == null) {
            SettingsPreference.saveConfigSettings(getApplicationContext(), "english");
        }

        AppUtils.changeLocale(this);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Fetches the same toolbar view ButterKnife already bound. getSupportActionBar below
        // relies on this toolbar being installed first.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        actionBar.setTitle(getResources().getString(R.string.login));

        localDataCacheDbManager = LocalDataCacheDBManager.getInstance(LoginActivity.this);


        // Each static list is downloaded only when its cache check reports it absent, so a filled
        // cache skips the network. The requests run asynchronously and onCreate does not wait for
        // them. The three checks share one try block: if the equipment check throws SQLException,
        // the settings and exchange checks are skipped for this launch.
        try {
            if (!localDataCacheDbManager.isStaticEquipmentDataAlreadyPresent()) {
                makeRequest();
            }

            if (!localDataCacheDbManager.isStaticSettingsDataAlreadyPresent())
                getSettingsRequest();
            if (!localDataCacheDbManager.isStaticExchangeDataAlreadyPresent())
                getExchangesRequest();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        submit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing is sent and the toast is shown instead. A failed
                // validation also sends nothing.
                if (AppUtils.isNetworkAvailable(LoginActivity.this.getApplicationContext())) {
                    if (validate()) {
                        // Disabling the button before the request blocks a second login post while
                        // one is in flight. Both the success and error listeners re-enable it and
                        // close the progress dots started below.
                        submit_txt.setEnabled(false);
                        doLoginRequest();
                        AppUtils.showProgressDots(progressDotText);
                    }


                } else {
                    AppUtils.showToast(getApplicationContext(), getString(R.string.please_check_your_network));
                }
            }
        });

        linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignInActivity opens on top without finish(), so back returns to this screen.
                startActivity(new Intent(getApplicationContext(), SignInActivity.class));
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, using the localized login title as the screen name.
        AppController.getInstance().trackScreenView(getResources().getString(R.string.login));
    }



    /**
     * Downloads the full equipment list and writes each entry to the cache as it is parsed. The
     * POST carries no parameters. When "Status" equals "true" in any case, each array entry
     * becomes an Equipment; any other status shows the server's error text.
     */
    private void makeRequest() {

        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "GetEquipments/";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("Status");

                    if (status.equalsIgnoreCase("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("EquipmentList");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            Equipment equipment = new Equipment();

                            JSONObject obj = jsonArray.getJSONObject(i);

                            String equipmentID = obj.getString("EquipmentID");
                            // A field is copied only when its text is not "null" in any case, so a
                            // JSON null leaves that Equipment field at its default. getString
                            // throws JSONException when the key itself is absent, which ends the
                            // whole loop.
                            if (equipmentID != null && !equipmentID.equalsIgnoreCase("null")) {
                                equipment.equipmentId = equipmentID;
                            }
                            String serialNumber = obj.getString("SerialNumber");
                            if (serialNumber != null && !serialNumber.equalsIgnoreCase("null")) {
                                equipment.serialNo = serialNumber;
                            }
                            // Group is trimmed before the "null" check and State only after it;
                            // the other fields are kept exactly as sent.
                            String group = obj.getString("Group").trim();
                            if (group != null && !group.equalsIgnoreCase("null")) {
                                equipment.group = group;
                            }
                            String category = obj.getString("Category");
                            if (category != null && !category.equalsIgnoreCase("null")) {
                                equipment.category = category;
                            }
                            String country = obj.getString("Country");
                            if (country != null && !country.equalsIgnoreCase("null")) {
                                equipment.country = country;
                            }
                            String state = obj.getString("State");
                            if (state != null && !state.equalsIgnoreCase("null")) {
                                equipment.state = state.trim();
                            }
                            String make = obj.getString("Make");
                            if (make != null && !make.equalsIgnoreCase("null")) {
                                equipment.make = make;
                            }
                            String productFamily = obj.getString("ProductFamily");
                            if (productFamily != null && !productFamily.equalsIgnoreCase("null")) {
                                equipment.productFamily = productFamily;
                            }
                            String model = obj.getString("Model");
                            if (model != null && !model.equalsIgnoreCase("null")) {
                                equipment.model = model;
                            }
                            String mfgYear = obj.getString("MfgYear");
                            if (mfgYear != null && !mfgYear.equalsIgnoreCase("null")) {
                                equipment.mfgYear = mfgYear;
                            }
                            String city = obj.getString("City");
                            if (city != null && !city.equalsIgnoreCase("null")) {
                                equipment.city = city;
                            }
                            String hoursOfUse = obj.getString("HoursofUse");
                            if (hoursOfUse != null && !hoursOfUse.equalsIgnoreCase("null")) {
                                equipment.hoursOfUse = hoursOfUse;
                            }
                            String price = obj.getString("Price");
                            if (price != null && !price.equalsIgnoreCase("null")) {
                                // The price is parsed as a decimal and cut to its whole part. For
                                // example, "1250000.75" becomes "1250000" and "-3.9" becomes "-3".
                                equipment.price = String.valueOf(new BigDecimal(price).longValue());
                            }
                            String certification = obj.getString("Certification");
                            if (certification != null && !certification.equalsIgnoreCase("null")) {
                                equipment.certification = certification;
                            }
                            String idNumber = obj.getString("IDNumber");
                            if (idNumber != null && !idNumber.equalsIgnoreCase("null")) {
                                equipment.idNumber = idNumber;
                            }
                            String territory = obj.getString("Territory");
                            if (territory != null && !territory.equalsIgnoreCase("null")) {
                                equipment.territory = territory;
                            }
                            String equipmentStatus = obj.getString("Status");
                            if (equipmentStatus != null && !equipmentStatus.equalsIgnoreCase("null")) {
                                equipment.status = equipmentStatus;
                            }
                            String registrationNo = obj.getString("RegistrationNo");
                            if (registrationNo != null && !registrationNo.equalsIgnoreCase("null")) {
                                equipment.registrationNo = registrationNo;
                            }
                            String acStatus = obj.getString("ACStatus");
                            if (acStatus != null && !acStatus.equalsIgnoreCase("null")) {
                                equipment.acStatus = acStatus;
                            }
                            String cabinType = obj.getString("CabinType");
                            if (cabinType != null && !cabinType.equalsIgnoreCase("null")) {
                                equipment.cabinType = cabinType;
                            }
                            String attachment = obj.getString("Attachments");
                            if (attachment != null && !attachment.equalsIgnoreCase("null")) {
                                equipment.attachment = attachment;
                            }
                            String engineModel = obj.getString("EngineModel");
                            if (engineModel != null && !engineModel.equalsIgnoreCase("null")) {
                                equipment.engineModel = engineModel;
                            }
                            String grossWeight = obj.getString("GrossWeight");
                            if (grossWeight != null && !grossWeight.equalsIgnoreCase("null")) {
                                equipment.grossWeight = grossWeight;
                            }
                            String frontTyresLifeRemaining = obj.getString("FrontTyresLifeRemaining");
                            if (frontTyresLifeRemaining != null && !frontTyresLifeRemaining.equalsIgnoreCase("null")) {
                                equipment.frontTyresLifeRemaining = frontTyresLifeRemaining;
                            }
                            String rearTyresLifeRemaining = obj.getString("RearTyresLifeRemaining");
                            if (rearTyresLifeRemaining != null && !rearTyresLifeRemaining.equalsIgnoreCase("null")) {
                                equipment.rearTyresLifeRemaining = rearTyresLifeRemaining;
                            }
                            String contactPersonName = obj.getString("ContactPersonName");
                            if (contactPersonName != null && !contactPersonName.equalsIgnoreCase("null")) {
                                equipment.contactPersonName = contactPersonName;
                            }
                            String contactNumber = obj.getString("ContactNumber");
                            if (contactNumber != null && !contactNumber.equalsIgnoreCase("null")) {
                                equipment.contactNumber = contactNumber;
                            }
                            String contactEmail = obj.getString("ContactEMail");
                            if (contactEmail != null && !contactEmail.equalsIgnoreCase("null")) {
                                equipment.contactEmail = contactEmail;
                            }
                            String isActive = obj.getString("IsActive");
                            if (isActive != null && !isActive.equalsIgnoreCase("null")) {
                                equipment.isActive = isActive;
                            }

                            // Entries are saved one at a time, so earlier entries are already in
                            // the cache when a later one fails to parse.
                            localDataCacheDbManager.insertOrUpdateEquipment(equipment);

                        }
                    } else {
                        String errorCode = jsonObject.getString("ErrorCode");
                        // The ErrorCode text is parsed as an int, and ErrorUtil maps it to the
                        // message shown.
                        AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), Integer.parseInt(errorCode)));
                    }

                } catch (JSONException e) {
                    // On a parse failure the equipment tables are cleared, so rows stored from
                    // entries before the bad one are not kept. A failure while clearing is only
                    // logged.
                    e.printStackTrace();
                    try {
                        localDataCacheDbManager.clearEquipmentTablesData();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure shows the Volley error message and leaves the cache
                // as it was.
                AppUtils.showToast(getApplicationContext(), error.getMessage());
            }
        }) {
        };

        // Volley's DefaultRetryPolicy with AppUtils.TIMEOUT as the first timeout and one retry.
        // The request is tried at most twice, and the second timeout is grown by the default
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);

    }




    /**
     * Posts the entered mobile number and the device's Android ID to UserLogin and handles the
     * reply in the Volley listeners. The click handler calls it only after the network check and
     * validate pass.
     */
    private void doLoginRequest() {

        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "UserLogin/";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The progress dots and the button are restored before parsing, so they come back
                // even when the reply is an error status or cannot be parsed.
                AppUtils.closeProgressDots(progressDotText);
                submit_txt.setEnabled(true);


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("Status");

                    if (status.equalsIgnoreCase("true")) {

                        // The number field is cleared only on success. On any failure the typed
                        // number stays for another try.
                        mobile_number_edittxt.setText("");

                        UserMaster userMaster = new UserMaster();

                        JSONObject userDataObject = jsonObject.getJSONObject("UserData");

                        if (userDataObject != null) {

                            // These reads throw JSONException if a key is missing. That lands in
                            // the catch below and shows the generic message for code 0.
                            String userId = userDataObject.getString("UserID");
                            if (userId != null) {
                                userMaster.userID = userId;
                            }
                            String userName = userDataObject.getString("UserName");
                            if (userName != null) {
                                userMaster.userName = userName;
                            }
                            String userEmail = userDataObject.getString("UserEmail");
                            if (userEmail != null) {
                                userMaster.userEmail = userEmail;
                            }
                            String userMobile = userDataObject.getString("UserMobile");
                            if (userMobile != null) {
                                userMaster.userMobile = userMobile;
                            }
                            String deviceId = userDataObject.getString("DeviceID");
                            if (deviceId != null) {
                                userMaster.deviceID = deviceId;
                            }
                            String registrationId = userDataObject.getString("RegistrationID");
                            if (registrationId != null) {
                                userMaster.registrationID = registrationId;
                            }
                            String otp = userDataObject.getString("OTP");
                            if (otp != null) {
                                userMaster.otp = otp;
                            }
                            String verified = userDataObject.getString("Verified");
                            if (verified != null) {
                                userMaster.verified = verified;
                            }

                            try {

                                // Any user master data already cached is cleared before this user
                                // is inserted. An SQLException here is only logged, and navigation
                                // below still happens.
                                if (localDataCacheDbManager.isStaticUserMasterDataAlreadyPresent()) {

                                    localDataCacheDbManager.clearUserMasterTablesData();

                                }

                                localDataCacheDbManager.insertOrUpdateUserMaster(userMaster);

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The comparison is case-sensitive. Only exactly "false" opens
                            // OtpActivity with the user id as the "user_id" extra; "true", "False"
                            // or any other text goes home. The OTP path keeps this activity on the
                            // back stack. The home path finishes it, so back does not return to
                            // login.
                            if (verified.equals("false")) {

                                startActivity(new Intent(getApplicationContext(), OtpActivity.class).putExtra("user_id", userId));

                            } else {

                                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                finish();


                            }

                        }
                    } else {
                        String errorCode = jsonObject.getString("ErrorCode");
                        // The server's ErrorCode is mapped the same way as in the startup
                        // requests.
                        AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), Integer.parseInt(errorCode)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or that lacks Status, UserData or any user
                    // key, shows ErrorUtil's message for code 0.
                    AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), 0));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The same UI restore as the success path, so the button is usable again after a
                // timeout or server error.
                AppUtils.closeProgressDots(progressDotText);

                submit_txt.setEnabled(true);
                AppUtils.showToast(getApplicationContext(), error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserMobile", mobile_number_edittxt.getText().toString());
                params.put("DeviceID", Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);
    }

    private boolean validate() {
        boolean valid = true;
        // Only the length is checked. For example, 9 characters fail with a toast, while 10 or
        // more characters pass whatever they are.
        if (mobile_number_edittxt.getText().length() < 10) {
            AppUtils.showToast(getApplicationContext(), "Please fill Mobile no");
            valid = false;
        }
        return valid;
    }

    /**
     * Downloads the exchange-rate entries and stores each as an Exchange, with the same "null"
     * skipping as the equipment list. Unlike the equipment request, a parse failure is only logged
     * and rows already stored remain.
     */
    private void getExchangesRequest() {

        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "GetExchanges";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    if (status.equalsIgnoreCase("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ExchangeList");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            Exchange exchange = new Exchange();

                            JSONObject obj = jsonArray.getJSONObject(i);

                            String exchangeId = obj.getString("ExchangeId");
                            if (exchangeId != null && !exchangeId.equalsIgnoreCase("null")) {
                                exchange.exchangeId = exchangeId;
                            }

                            String currencyCode = obj.getString("CurrencyCode");
                            if (currencyCode != null && !currencyCode.equalsIgnoreCase("null")) {
                                exchange.currencyCode = currencyCode;
                            }
                            String currencyName = obj.getString("CurrencyName");
                            if (currencyName != null && !currencyName.equalsIgnoreCase("null")) {
                                exchange.currencyName = currencyName;
                            }
                            String conversionRate = obj.getString("ConversionRate");
                            if (conversionRate != null && !conversionRate.equalsIgnoreCase("null")) {
                                exchange.conversionRate = conversionRate;
                            }
                            String lastUpdatedDate = obj.getString("LastUpdatedDate");
                            if (lastUpdatedDate != null && !lastUpdatedDate.equalsIgnoreCase("null")) {
                                exchange.lastUpdatedDate = lastUpdatedDate;
                            }
                            String isActive = obj.getString("IsActive");
                            if (isActive != null && !isActive.equalsIgnoreCase("null")) {
                                exchange.isActive = isActive;
                            }


                            // Each entry is written right after it is parsed, through a freshly
                            // fetched manager instance.
                            LocalDataCacheDBManager.getInstance(getApplicationContext()).insertOrUpdateExchange(exchange);

                        }
                    } else {
                        String errorCode = jsonObject.getString("ErrorCode");
                        AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), Integer.parseInt(errorCode)));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged: no toast, and earlier rows stay in the
                    // cache.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showToast(getApplicationContext(), error.getMessage());
            }
        }) {
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);

    }

    /**
     * Downloads the settings list into the cache and also copies two of its values into
     * SessionPreference.
     */
    private void getSettingsRequest() {

        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "GetSettings";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // SessionPreference is created before the status check. It is written only for
                    // the two list positions handled below.
                    SessionPreference sessionPreference = new SessionPreference(LoginActivity.this);

                    String status = jsonObject.getString("Status");

                    if (status.equalsIgnoreCase("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("SettingList");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            com.nornevo.rentalandused.model.Settings settings = new com.nornevo.rentalandused.model.Settings();

                            JSONObject obj = jsonArray.getJSONObject(i);

                            String settingId = obj.getString("SettingId");
                            if (settingId != null && !settingId.equalsIgnoreCase("null")) {
                                settings.settingId = settingId;
                            }

                            String keyName = obj.getString("KeyName");
                            if (keyName != null && !keyName.equalsIgnoreCase("null")) {
                                settings.keyName = keyName;
                            }

                            String keyValue = obj.getString("KeyValue");
                            if (keyValue != null && !keyValue.equalsIgnoreCase("null")) {
                                settings.keyValue = keyValue;

                                // The marketing e-mail and help line number are taken by their position in the list
                                if (i == 6) {
                                    // With at least seven entries, the seventh (index 6) sets the
                                    // marketing e-mail and the sixth (index 5) sets the help line
                                    // number. If the list is shorter, or the value there is
                                    // "null", the setter is not called and the stored preference
                                    // keeps its previous value.
                                    sessionPreference.setMarketingEmail(keyValue);
                                }
                                if (i == 5) {
                                    sessionPreference.setHelpLineNo(keyValue);
                                }

                            }

                            String groupName = obj.getString("GroupName");
                            if (groupName != null && !groupName.equalsIgnoreCase("null")) {
                                settings.groupName = groupName;
                            }

                            // Every setting, including the two copied above, is also stored in the
                            // cache table.
                            LocalDataCacheDBManager.getInstance(getApplicationContext()).insertOrUpdateSettings(settings);

                        }
                    } else {
                        String errorCode = jsonObject.getString("ErrorCode");
                        AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), Integer.parseInt(errorCode)));
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged. Settings stored and preferences set before
                    // the failing entry remain.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure shows the Volley error message. Nothing is cached, so the next launch
                // requests the settings again if the cache check still reports them absent.
                AppUtils.showToast(getApplicationContext(), error.getMessage());
            }
        }) {
        };

        // The same timeout and single-retry policy as the other three requests.
        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);

    }


}
