// Stand-in for Firebase Analytics: a remote service that is not rebuilt; it keeps the events it
// is given in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics instance;
    public final ArrayList<String> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
    }
}
