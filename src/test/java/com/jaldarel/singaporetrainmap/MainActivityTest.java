/*
 * Robolectric tests of the main screen. launch resolves the manifest's launcher activity, starts
 * it fully and idles the main looper so that posted work, such as the Remote Config fetch result,
 * has run; SettingsTest reuses it. The tests check the toolbar, the settings button, the two map
 * buttons that start MapWebpActivity and log select_map, and the fetch log lines.
 */
package com.jaldarel.singaporetrainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /** Starts the launcher activity that the manifest names, as Android does. */
    static Activity launch() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Finds the MAIN/LAUNCHER activity; with none the intent is null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launchShowsToolbarSettingsAndMaps() throws Exception
    {
        MainActivity activity = (MainActivity) launch();
        assertEquals("Train Map", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(activity.findViewById(R.id.fab).isShown());
        ViewGroup maps = (ViewGroup) activity.findViewById(R.id.toolbar).getParent();
        // The toolbar's parent holds three children; the loops skip index 0 and take 1 and 2 as
        // the map buttons.
        assertEquals(3, maps.getChildCount());
        for (int i = 1; i < 3; i++)
            assertNotNull(activity.getAssets().open(maps.getChildAt(i).getTag().toString()));
    }

    @Test
    public void mapButtonLogsAndOpensItsMap() throws Exception
    {
        Activity activity = launch();
        ViewGroup maps = (ViewGroup) activity.findViewById(R.id.toolbar).getParent();
        for (int i = 1; i < 3; i++) {
            View button = maps.getChildAt(i);
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MapWebpActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(button.getTag(), next.getStringExtra("map"));
            // Events are logged as the name, a space and Bundle.toString under tag
            // FirebaseAnalytics, so entry i - 1 belongs to button i.
            assertEquals("select_map Bundle[{map_name=" + button.getTag() + "}]",
                    ShadowLog.getLogsForTag("FirebaseAnalytics").get(i - 1).msg);
        }
    }

    @Test
    public void remoteConfigFetchActivatesServerValuesOverDefaults() throws Exception
    {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setServerValuesForTest(null);
        launch();
        // The nanoTime entry makes these values differ from any activated before, so the fetch
        // reports updated true.
        config.setServerValuesForTest(Map.of("banner_type", "no_banner", "run", String.valueOf(System.nanoTime())));
        launch();
        assertEquals("Config params fetch failed", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        assertEquals("Config params updated: true", ShadowLog.getLogsForTag("MainActivity").get(1).msg);
        assertEquals("no_banner", config.getString(RCKeys.BANNER_TYPE));
        // Only banner_type and run were fetched, so the review type falls back to the XML
        // defaults; an unknown key has neither and gives an empty string.
        assertEquals("android_rate", config.getString(RCKeys.REVIEW_TYPE));
        assertEquals("", config.getString("unknown"));
    }
}
