package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: no Remote Config server or Firebase project is here. It keeps
 * the defaults of the app's XML resource and the activated values. A fetch fails unless a test has
 * given the values that the server would answer (setServerValuesForTest); those are then activated.
 */
public class FirebaseRemoteConfig
{
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> serverValues;

    public static FirebaseRemoteConfig getInstance()
    {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
    {
        return Tasks.forResult(null);
    }

    /** Reads a defaultsMap of entries, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId)
    {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    read.put(key, parser.getText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
        defaults = read;
        return Tasks.forResult(null);
    }

    /** Succeeds with true when the fetched values differ from the active ones, which they replace. */
    public Task<Boolean> fetchAndActivate()
    {
        if (serverValues == null)
            return Tasks.forException(new IOException("No Remote Config server"));
        boolean updated = !serverValues.equals(active);
        active = new HashMap<>(serverValues);
        return Tasks.forResult(updated);
    }

    public String getString(String key)
    {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** For tests: the values that the server would answer to the next fetches; null for no answer. */
    public void setServerValuesForTest(Map<String, String> values)
    {
        serverValues = values;
    }
}
