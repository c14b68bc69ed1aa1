/*
 * Robolectric tests of the rating prompt on the main screen. start sets the review type that the
 * fetch answers, creates MainActivity with an optional saved state, idles the main looper and
 * returns the latest dialog or null. Each test starts with the Play Store installed and adds Play
 * services where needed. AndroidRate's preference file is read and edited directly to check launch
 * counting and its install-age and launch-count conditions.
 */
package com.jaldarel.singaporetrainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vorlonsoft.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RatingTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same application context as the activity, so edits here are what AndroidRate reads on the
     * next start.
     */
    private final SharedPreferences rate = context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);

    @Before
    public void deviceWithPlayStore() throws Exception
    {
        // AndroidRate keeps the first test's context in a singleton.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        install("com.android.vending");
    }

    private void install(String packageName)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Robolectric's package manager then reports the package as installed, for this test only.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Starts the main screen with this review type; returns the rating dialog it shows, or null. */
    private Dialog start(String reviewType, Bundle savedState)
    {
        // Clearing the shown dialogs makes getLatestDialog return null unless this start shows
        // one.
        ShadowDialog.reset();
        FirebaseRemoteConfig.getInstance().setServerValuesForTest(Map.of(RCKeys.REVIEW_TYPE, reviewType));
        Robolectric.buildActivity(MainActivity.class).create(savedState).start().resume();
        // Idling lets the fetch result posted to the main thread run before the dialogs are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog)
    {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void awesomeAppRatingShowsThePlainDialog()
    {
        install("com.google.android.gms");
        assertEquals("How do you like this app?", message(start("awesome_app_rating", null)));
        assertEquals("Rate it with Google's in-app review.", message(start("google_inapp_review", null)));
    }

    @Test
    public void androidRateRecordsLaunchesAndAsksOnceItsConditionsAreMet()
    {
        install("com.google.android.gms");
        // A first launch is counted but prompts nothing.
        assertNull(start("android_rate", null));
        assertEquals(1, rate.getInt("androidrate_launch_times", 0));
        // 4 * 86400000 ms is four days; with five launches, AndroidRate's conditions are expected
        // to hold.
        rate.edit().putLong("androidrate_install_date", System.currentTimeMillis() - 4 * 86400000L)
                .putInt("androidrate_launch_times", 5).commit();
        assertEquals(context.getString(com.vorlonsoft.android.rate.R.string.rate_dialog_message),
                message(start("android_rate", null)));
    }

    @Test
    public void noPromptWithoutPlayServicesForUnknownTypesOldInstallsOrRecreation()
    {
        assertNull(start("awesome_app_rating", null));
        install("com.google.android.gms");
        assertNull(start("", null));
        assertNull(start("unknown", null));
        // A non-null saved state imitates recreation, which shows no prompt.
        assertNull(start("awesome_app_rating", new Bundle()));
        // A fixed past install date also suppresses the awesome_app_rating prompt.
        rate.edit().putLong("androidrate_install_date", 1703849561000L).commit();
        assertNull(start("awesome_app_rating", null));
    }
}
