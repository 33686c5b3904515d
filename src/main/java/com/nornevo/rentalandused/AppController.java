/*
 * Keeps a static reference to the running Application, set in onCreate, and builds one Volley
 * request queue on first use. Other code reaches it through getInstance to queue tagged requests
 * or to log screen views. getInstance returns null if called before the Application's onCreate has
 * run.
 */
package com.nornevo.rentalandused;

import android.app.Application;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    private static final String TAG = AppController.class.getSimpleName();

    /**
     * Stays null until onCreate assigns it.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is created on first request rather than in onCreate, and it is built on the
     * application context, so no activity is held by it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /**
     * Only writes an info line to the log.
     */
    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }
}
