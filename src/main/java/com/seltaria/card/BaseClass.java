package com.seltaria.card;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Server addresses and the app's preferences. The backend's stand-in (stubs/backend) listens on
 * this machine at mainURL.
 */
public class BaseClass {
    /**
     * Every endpoint and image folder here is built on this address, so the host or port changes
     * in one place. The trailing slash is needed because paths are appended directly.
     */
    public static final String mainURL = "http://localhost:8089/";
    // About screen slider
    public static final String mainURLimage2 = mainURL + "images/about/";
    // Offers screen slider
    public static final String mainURLimage3 = mainURL + "images/offers/";
    // Store tiles and store details
    public static final String mainURLimage4 = mainURL + "images/stores/";
    // Store offer tiles and offer details
    public static final String mainURLimage5 = mainURL + "images/store_offers/";
    // Stores screen slider
    public static final String mainURLimagestore = mainURL + "images/store_slider/";
    /**
     * The one preferences file that both the getter and the setter use. Renaming it loses every
     * stored value.
     */
    private static final String PREFERENCES = "seltaria_card";
    private static RequestQueue requestQueue;

    /** The app's one request queue, so that its dispatcher threads are started only once. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // The method is synchronized on the class, so two first callers cannot both see null and
        // build two queues.
        if (requestQueue == null) {
            // The application context is used because the queue outlives every screen and should
            // keep none of them alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Returns defaultValue when the key has never been set.
     */
    public String getSharedPreferance(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void setSharedPreferance(Context context, String key, String value) {
        // apply writes to disk in the background. A read in this process right after it already
        // sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
