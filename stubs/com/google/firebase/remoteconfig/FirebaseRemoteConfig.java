// Stand-in for Firebase Remote Config: there is no Remote Config server, so fetches fail and every value is the app's default.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real library, getAll gives a copy of the defaults with String values rather than
 * config value objects, and setDefaultsAsync finds the application through the hidden
 * ActivityThread.currentApplication by reflection instead of an initialised Firebase app.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings only govern fetching, which never reaches a server here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    /**
     * Reads an XML defaults resource: {@code <defaultsMap><entry><key>k</key><value>v</value></entry>…}.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = app.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        synchronized (values) {
                            values.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            parser.close();
            return new Task<>(null, null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return new Task<>(null, new IOException("no Remote Config server: values stay the defaults"));
    }

    public Task<Boolean> fetchAndActivate() {
        return new Task<>(null, new IOException("no Remote Config server: values stay the defaults"));
    }

    /**
     * Nothing was fetched, so nothing new becomes active.
     */
    public Task<Boolean> activate() {
        return new Task<>(false, null);
    }

    public Map<String, String> getAll() {
        synchronized (values) {
            return new HashMap<>(values);
        }
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
