/*
 * Confirms a one-time password entered across six single-character fields, verifies it with the
 * server and signs the user in locally. Digits arrive by typing, from the smsOTPBody intent extra,
 * or from an SMS Retriever broadcast handled by SmsBrReceiver. The last two paths only fill the
 * fields, so all three go through afterTextChanged, which moves focus along and calls
 * doOTPValidationRequest once the six fields join into six characters. A successful VerifyOTP
 * reply replaces the cached UserMaster and opens HomeActivity. The receiver is registered in
 * onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.nornevo.rentalandused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.utils.AppUtils;
import com.nornevo.rentalandused.utils.ErrorUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pl.tajchert.sample.DotsTextView;

/**
 * The activity is itself the TextWatcher for all six boxes, so one set of callbacks serves every
 * digit and cannot tell them apart except by focus.
 */
public class OtpActivity extends AppCompatActivity implements TextWatcher {

    @Bind(R.id.edit_txt1)
    EditText edittxt1;
    @Bind(R.id.edit_txt2)
    EditText edittxt2;
    @Bind(R.id.edit_txt3)
    EditText edittxt3;
    @Bind(R.id.edit_txt4)
    EditText edittxt4;
    @Bind(R.id.edit_txt5)
    EditText edittxt5;
    @Bind(R.id.edit_txt6)
    EditText edittxt6;
    @Bind(R.id.dots)
    DotsTextView progressDotText;
    @Bind(R.id.iv_issue)
    ImageView iv_issue;
    @Bind(R.id.tv_issue)
    TextView tv_issue;
    @Bind(R.id.phone_number_text)
    TextView phone_number_text;

    /**
     * The code sent to the server. getParams reads it at send time, and afterTextChanged rebuilds
     * it from the six fields before each request, so the raw smsOTPBody value stored in onCreate
     * is overwritten once the fields fill.
     */
    public String smsValue;

    ActionBar actionBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * User id sent with the OTP. It comes from the cached UserMaster and is replaced by a user_id
     * extra when one is present; it stays null if neither exists.
     */
    String userId;
    UserMaster userMaster;
    LocalDataCacheDBManager localDataCacheDBManager;


    /**
     * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private SmsBrReceiver broadcastReceiver;
    private SmsRetrieverClient smsRetrieverClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale change it makes is already in effect when the
        // layout is inflated.
        AppUtils.changeLocale(this);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.otp));

        localDataCacheDBManager = LocalDataCacheDBManager.getInstance(OtpActivity.this);
        // May be null on a first sign-in, in which case userId depends on the user_id extra.
        userMaster = localDataCacheDBManager.getUserMaster();
        if (userMaster != null) {
            userId = userMaster.userID;
        }

        // Shows and starts the waiting animation only if it is not already visible or running.
        if (progressDotText.getVisibility() == View.GONE) {
            progressDotText.setVisibility(View.VISIBLE);
        }
        if (!progressDotText.isPlaying()) {
            progressDotText.start();
        }

        // Focus starts on the first box. afterTextChanged uses focus to decide where to move next,
        // and this includes the prefill further down.
        edittxt1.requestFocus();
        // The listeners must be attached before the smsOTPBody prefill, so that the digits set
        // there run the watcher and can trigger validation.
        edittxt1.addTextChangedListener(this);
        edittxt2.addTextChangedListener(this);
        edittxt3.addTextChangedListener(this);
        edittxt4.addTextChangedListener(this);
        edittxt5.addTextChangedListener(this);
        edittxt6.addTextChangedListener(this);


        Intent intent = getIntent();
        // When TAG is present, the issue icon and text are shown, and tapping the icon opens
        // SignInActivity. This screen is not finished, so it stays on the back stack.
        if (intent.hasExtra("TAG")) {
            iv_issue.setVisibility(View.VISIBLE);
            tv_issue.setVisibility(View.VISIBLE);
            iv_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                }
            });
        }

        if (intent.hasExtra("user_id")) {
            // Checked after the cached user, so the extra wins when both exist.
            userId = intent.getStringExtra("user_id");
        }


        smsRetrieverClient = SmsRetriever.getClient(this);
        broadcastReceiver = new SmsBrReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is registered before startSmsRetriever is called, so a matching SMS cannot
        // arrive with no listener in place.
        registerReceiver(broadcastReceiver, intentFilter);


        // These listeners only log whether retrieval started. The message itself comes later
        // through the broadcast.
        Task<Void> task = smsRetrieverClient.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("DEV001", "SmsRetrievalResult status: Success");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("DEV001", "SmsRetrievalResult start failed.", e);
            }
        });


        // Fills one box per character, with indexes 0 to 5. For example, "1234567" fills the boxes
        // with 1 to 6 and ignores the 7. Because focus moves along with each setText, the sixth
        // digit completes the code and sends the request from inside onCreate. A shorter value
        // fills only the leading boxes.
        if (intent.hasExtra("smsOTPBody")) {
            smsValue = intent.getStringExtra("smsOTPBody");
            for (int i = 0; i < smsValue.length(); i++) {
                char ch = smsValue.charAt(i);
                switch (i) {
                    case 0:
                        edittxt1.setText(String.valueOf(ch));
                        break;
                    case 1:
                        edittxt2.setText(String.valueOf(ch));
                        break;
                    case 2:
                        edittxt3.setText(String.valueOf(ch));
                        break;
                    case 3:
                        edittxt4.setText(String.valueOf(ch));
                        break;
                    case 4:
                        edittxt5.setText(String.valueOf(ch));
                        break;
                    case 5:
                        edittxt6.setText(String.valueOf(ch));
                        break;
                }
            }
        }

    }


    /**
     * Handles the SMS Retriever broadcast on the main thread, where it is registered without a
     * handler, so it can write to the views directly.
     */
    class SmsBrReceiver extends BroadcastReceiver {
        private String msgRegex = "ACME OTP:";
        private Pattern msgPattern;
        private Matcher msgMatcher;
        Handler handler = new Handler();
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                Log.e("DEV001", "------ onReceive() -------->>> ");
                String action = intent.getAction();
                // Other actions are ignored, even though the filter already limits delivery to
                // this one.
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(action)) {
                    Bundle extras = intent.getExtras();
                    // The status extra decides whether a message body is present.
                    Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    switch(smsRetrieverStatus.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            String smsCode = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            Log.d("DEV001", "-------- Retrieved sms code: " + smsCode);

                            if(smsCode != null){
                                // the six OTP digits follow the fixed message prefix
                                String parsedSmsCode = smsCode.trim().substring(14, 20);
                                setSmsOnField(parsedSmsCode);
                            }

                            break;
                        // A timeout only logs, and the boxes stay empty for manual entry.
                        case CommonStatusCodes.TIMEOUT:
                            Log.e("DEV001", "------TIMEOUT-------->>> ");

                            break;
                    }
                }
            }
        }
    }
    
    /**
     * Same distribution as the onCreate prefill. Each setText runs afterTextChanged, which chains
     * focus forward and sends the request when the sixth box fills.
     */
    private void setSmsOnField(String smsCode){
        for (int i = 0; i < smsCode.length(); i++) {
            char ch = smsCode.charAt(i);
            switch (i) {
                case 0:
                    edittxt1.setText(String.valueOf(ch));
                    break;
                case 1:
                    edittxt2.setText(String.valueOf(ch));
                    break;
                case 2:
                    edittxt3.setText(String.valueOf(ch));
                    break;
                case 3:
                    edittxt4.setText(String.valueOf(ch));
                    break;
                case 4:
                    edittxt5.setText(String.valueOf(ch));
                    break;
                case 5:
                    edittxt6.setText(String.valueOf(ch));
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Focus moves only when the edited box holds exactly one character, so deleting a digit
        // does not move it.
        if (editable.toString().length() == 1) {
            // The watcher cannot see which box changed, so it advances from whichever box has
            // focus. The last box drops focus once it is filled.
            if (edittxt1.isFocused()) {
                edittxt1.clearFocus();
                edittxt2.requestFocus();
            } else if (edittxt2.isFocused()) {
                edittxt3.requestFocus();
            } else if (edittxt3.isFocused()) {
                edittxt4.requestFocus();
            } else if (edittxt4.isFocused()) {
                edittxt5.requestFocus();
            } else if (edittxt5.isFocused()) {
                edittxt6.requestFocus();
            } else if (edittxt6.isFocused()) {
                edittxt6.clearFocus();
            }
        }
        // Validation starts only when the sixth box has text and the six boxes together make six
        // characters. For example, 4, 8, 1, 9, 0 and then typing 2 gives "481902" and sends it.
        // Any later edit that keeps all six filled sends again.
        if(edittxt6.getText().length() > 0){
            smsValue = edittxt1.getText().toString() + edittxt2.getText().toString() + edittxt3.getText().toString()
                    + edittxt4.getText().toString() + edittxt5.getText().toString()+ edittxt6.getText().toString();
            if (smsValue.length() == 6) {
                doOTPValidationRequest();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate. Skipping it would leak the receiver after
        // the activity is gone.
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Posts the user id, the code and the device id to VerifyOTP. On success it stores the
     * returned user and moves to HomeActivity; on failure it shows a toast and leaves the user on
     * this screen.
     */
    private void doOTPValidationRequest() {
        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "VerifyOTP/";
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("Status");
                            // Only the text "true", in any letter case, counts as verified; any
                            // other value shows the ErrorCode text instead.
                            if (status.equalsIgnoreCase("true")) {
                                UserMaster userMaster = new UserMaster();
                                // getJSONObject throws when UserData is missing, as does each
                                // getString below when its key is absent. Either case falls to the
                                // generic error toast, and nothing is saved.
                                JSONObject obj = jsonObject.getJSONObject("UserData");
                                if (obj != null) {
                                    String userID = obj.getString("UserID");
                                    if (userID != null) {
                                        userMaster.userID = userID;
                                    }
                                    String userName = obj.getString("UserName");
                                    if (userName != null) {
                                        userMaster.userName = userName;
                                    }
                                    String userEmail = obj.getString("UserEmail");
                                    if (userEmail != null) {
                                        userMaster.userEmail = userEmail;
                                    }
                                    String userMobile = obj.getString("UserMobile");
                                    if (userMobile != null) {
                                        userMaster.userMobile = userMobile;
                                    }
                                    String deviceId = obj.getString("DeviceID");
                                    if (deviceId != null) {
                                        userMaster.deviceID = deviceId;
                                    }
                                    String registrationID = obj.getString("RegistrationID");
                                    if (registrationID != null) {
                                        userMaster.registrationID = registrationID;
                                    }
                                    String otp = obj.getString("OTP");
                                    if (otp != null) {
                                        userMaster.otp = otp;
                                    }
                                    String verified = obj.getString("Verified");
                                    if (verified != null) {
                                        userMaster.verified = verified;
                                    }

                                    try {
                                        // Clearing before inserting leaves exactly one cached
                                        // user. A SQLException is only printed, and navigation
                                        // still goes ahead.
                                        if (localDataCacheDBManager.isStaticUserMasterDataAlreadyPresent()) {
                                            localDataCacheDBManager.clearUserMasterTablesData();
                                        }
                                        localDataCacheDBManager.insertOrUpdateUserMaster(userMaster);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                    // Finishing removes the OTP screen, so Back from HomeActivity
                                    // does not return here.
                                    finish();
                                }
                            } else {
                                // Shows the server's ErrorCode text as it is and keeps the fields,
                                // so the user can retry.
                                String errorCode = jsonObject.getString("ErrorCode");
                                AppUtils.showToast(getApplicationContext(), errorCode);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable reply shows the message ErrorUtil maps to code 0.
                            AppUtils.showToast(getApplicationContext(), ErrorUtil.getErrorMessage(getApplicationContext(), 0));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and timeout failures show Volley's error message.
                AppUtils.showToast(getApplicationContext(), error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("UserId", userId);
                params.put("OTP", smsValue);
                // The device is identified by Settings.Secure.ANDROID_ID.
                params.put("DeviceID", Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                return params;
            }
        };
        // No retry policy is set here, so the request uses Volley's default policy.
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);
    }
}
