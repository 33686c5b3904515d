/*
 * Stores two contact values, a marketing email and a helpline number, in one private
 * SharedPreferences file that the constructor opens once. Getters fall back to built-in defaults
 * when nothing has been saved, and setters write each value at once with a blocking commit.
 */
package com.nornevo.rentalandused.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionPreference {

    private final String SESSION_PREFERENCE_NAME = "sessionpreference";
    private final String SESSION_MARKETING_EMAIL_KEY = "marketingemailsession";
    private final String SESSION_HELPLINE_KEY = "helplinesession";
    private final String DEFAULT_EMAIL = "marketing@company.example";
    private final String DEFAULT_HELPLINE = "18001234567";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * The context must be non-null, because the preference file is resolved here and every
     * accessor reads through it.
     */
    public SessionPreference(Context context) {
        this.context = context;
       sharedPreferences = this.context.getSharedPreferences(SESSION_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * This returns DEFAULT_EMAIL until setMarketingEmail has stored a value.
     */
    public String getMarketingEmail(){
        return sharedPreferences.getString(SESSION_MARKETING_EMAIL_KEY,DEFAULT_EMAIL);
    }

    public void setMarketingEmail(String email){
        Log.d("DB","email"+email);
        // A fresh editor is taken on every call, and commit blocks until the write finishes. A
        // null email makes putString remove the key, so later reads return the default again.
        editor = sharedPreferences.edit();
        editor.putString(SESSION_MARKETING_EMAIL_KEY,email);
        editor.commit();
    }

    public String getHelpLineNo(){
        return sharedPreferences.getString(SESSION_HELPLINE_KEY,DEFAULT_HELPLINE);
    }


    /**
     * This mirrors setMarketingEmail: a null number removes the key, and getHelpLineNo then
     * returns DEFAULT_HELPLINE.
     */
    public void setHelpLineNo(String helpLineNo){
        Log.d("DB","helpline"+helpLineNo);
        editor = sharedPreferences.edit();
        editor.putString(SESSION_HELPLINE_KEY,helpLineNo);
        editor.commit();
    }
}
