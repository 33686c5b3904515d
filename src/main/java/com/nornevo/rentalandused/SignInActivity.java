/*
 * Sign-up screen: the user enters a name, an email and a mobile number, and submit sends them as a
 * Volley POST to UserRegistration/. On a "true" Status, the returned user is stored in the local
 * cache, replacing any earlier user, and OtpActivity is opened with its id. Submit is disabled
 * while a request is in flight and re-enabled by either callback. The request reads the bound
 * views only when Volley builds the body. The callbacks use the cache manager obtained in
 * onCreate.
 */
package com.nornevo.rentalandused;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.utils.AppUtils;
import com.nornevo.rentalandused.utils.ErrorUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.tajchert.sample.DotsTextView;

public class SignInActivity extends AppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    @Bind(R.id.name_edittxt)
    EditText name_edittxt;
    @Bind(R.id.email_edittxt)
    EditText email_edittxt;
    @Bind(R.id.mobile_number_edittxt)
    EditText mobile_number_edittxt;
    @Bind(R.id.submit_text)
    TextView submit_txt;
    @Bind(R.id.dots)
    DotsTextView progressDotText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    LocalDataCacheDBManager localDataCacheDbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is changed before setContentView, so the layout is inflated after the change.
        AppUtils.changeLocale(this);
        setContentView(R.layout.activity_sign_in);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // content.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // lines can't be swapped.
        getSupportActionBar().setTitle(getResources().getString(R.string.sign_up));

        localDataCacheDbManager = LocalDataCacheDBManager.getInstance(SignInActivity.this);

        submit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline clicks get a toast and skip validation entirely.
                if (AppUtils.isNetworkAvailable(SignInActivity.this.getApplicationContext())) {
                    if (validate()) {
                        // Disabling submit before sending stops a second request; both the success
                        // and error listeners re-enable it.
                        submit_txt.setEnabled(false);
                        doSignUpRequest();
                        AppUtils.showProgressDots(progressDotText);
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), getString(R.string.please_check_your_network));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from OtpActivity.
        AppController.getInstance().trackScreenView(getResources().getString(R.string.sign_up));
    }

    private void doSignUpRequest() {

        String tag_json_obj = "json_obj_req";
        // BASE_URL is read at each request, so changing it takes effect on the next submit.
        String url = AppUtils.BASE_URL + "UserRegistration/";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The UI is restored before parsing, so it recovers whatever the body holds.
                AppUtils.closeProgressDots(progressDotText);
                submit_txt.setEnabled(true);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Status is compared as text ignoring case, so "True" also succeeds; any other
                    // value takes the ErrorCode branch.
                    if (jsonObject.getString("Status").equalsIgnoreCase("true")) {

                        // All eight user fields must be present. A missing one throws
                        // JSONException, which is caught below, so nothing is stored and no screen
                        // opens.
                        JSONObject userDataObject = jsonObject.getJSONObject("UserData");

                        UserMaster userMaster = new UserMaster();
                        userMaster.userID = userDataObject.getString("UserID");
                        userMaster.userName = userDataObject.getString("UserName");
                        userMaster.userEmail = userDataObject.getString("UserEmail");
                        userMaster.userMobile = userDataObject.getString("UserMobile");
                        userMaster.deviceID = userDataObject.getString("DeviceID");
                        userMaster.registrationID = userDataObject.getString("RegistrationID");
                        userMaster.otp = userDataObject.getString("OTP");
                        userMaster.verified = userDataObject.getString("Verified");

                        try {
                            // An existing user is cleared before the insert, so the cache holds
                            // only the user just registered.
                            if (localDataCacheDbManager.isStaticUserMasterDataAlreadyPresent()) {
                                localDataCacheDbManager.clearUserMasterTablesData();
                            }
                            localDataCacheDbManager.insertOrUpdateUserMaster(userMaster);
                        } catch (SQLException e) {
                            // A database failure is only printed; the OTP screen still opens.
                            e.printStackTrace();
                        }

                        // This activity is not finished, so back from OtpActivity returns here.
                        // The "SignIn" tag travels with the user id.
                        startActivity(new Intent(getApplicationContext(), OtpActivity.class)
                                .putExtra("user_id", userMaster.userID).putExtra("TAG", "SignIn"));
                    } else {
                        String errorCode = jsonObject.getString("ErrorCode");
                        AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), Integer.parseInt(errorCode)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Code 0 is the message shown for a body that isn't the expected JSON.
                    AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), 0));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.closeProgressDots(progressDotText);
                submit_txt.setEnabled(true);
                AppUtils.showToast(getApplicationContext(), error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", name_edittxt.getText().toString());
                params.put("UserEmail", email_edittxt.getText().toString());
                params.put("UserMobile", mobile_number_edittxt.getText().toString());
                params.put("DeviceID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                return params;
            }
        };

        // Each attempt gets TIMEOUT, with one retry. With the default multiplier of 1, the retry's
        // timeout doubles: a 10000 ms first attempt gives 10000 + 10000 × 1 = 20000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the queue group this request with others under the same name.
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);
    }

    /**
     * Only length is checked: "98765" (5 characters) is rejected, and any text of 10 or more
     * characters passes, digits or not. Name and email are not checked.
     */
    private boolean validate() {
        boolean valid = true;
        if (mobile_number_edittxt.getText().length() < 10) {
            AppUtils.showToast(getApplicationContext(), "Please fill Mobile no");
            valid = false;
        }
        return valid;
    }
}
