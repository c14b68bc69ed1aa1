/*
 * Runs the home screen. It starts a Firebase Remote Config fetch, sets up the toolbar and a button
 * that opens the settings screen, and on a fresh launch picks one of three rating-prompt flows
 * from the remote review type. Picking a map goes through showMap, which logs an analytics event
 * and opens MapWebpActivity with the chosen map name, so mFirebaseAnalytics must be set in
 * onCreate before any map is picked.
 */
package com.jaldarel.singaporetrainmap;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.suddenh4x.ratingdialog.AppRating;
import com.suddenh4x.ratingdialog.preferences.MailSettings;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.StoreType;
import com.vorlonsoft.android.rate.Time;

public class MainActivity extends AppCompatActivity
{
    private static final String TAG = MainActivity.class.getSimpleName();
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Obtain the FirebaseAnalytics instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Within the 3600-second interval, fetch requests are answered from the cached config
        // instead of the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The fetch finishes asynchronously and its result is only logged, so the review-type read
        // below uses whatever values are active at that moment and a newly fetched value may only
        // take effect on a later launch.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Boolean updated = task.getResult();
                        Log.d(TAG, "Config params updated: " + updated);
                    } else {
                        Log.d(TAG, "Config params fetch failed");
                    }
                });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view ->
        {
            Intent intent = new Intent(MainActivity.this, PreferenceActivity.class);
            startActivity(intent);
        });

        // Only on a first creation, not when the activity is recreated from saved state, and only
        // when AppRateUtil allows it.
        if (savedInstanceState == null && AppRateUtil.isEligible(this)) {

            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

            int googlePlayStatus = googleApiAvailability.isGooglePlayServicesAvailable(this);
            // Devices without Google Play Services get no prompt, while other non-success statuses
            // still continue.
            if (googlePlayStatus == ConnectionResult.SERVICE_MISSING) {
                return;
            }

            String reviewType = remoteConfig.getString(RCKeys.REVIEW_TYPE);
            // An empty or unknown review type matches no case, so no prompt is shown.
            switch (reviewType) {
                case "google_inapp_review":
                    awesomeAppRating(true);
                    break;
                case "awesome_app_rating":
                    awesomeAppRating(false);
                    break;
                case "android_rate":
                    androidRate();
                    break;
            }
        }
    }

    /**
     * Sets the AppRate conditions of 3 days since install and 5 launches, then a 14-day wait plus
     * 5 launches after a remind-later; monitor() runs before the check so this launch is counted.
     */
    private void androidRate()
    {
        AppRate.with(this)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays((byte) 3)
                .setLaunchTimes((byte) 5)
                .setRemindTimeToWait(Time.DAY, (short) 14)
                .setRemindLaunchesNumber((byte) 5)
                .setSelectedAppLaunches((byte) 2)
                .monitor();

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int googlePlayStatus = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (googlePlayStatus == ConnectionResult.SERVICE_MISSING) {
            return;
        }

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }


    private void awesomeAppRating(boolean useGoogleInAppReview)
    {
        MailSettings mailSettings = new MailSettings("feedback@apps.example",
                "Feedback Tokyo metro map",
                null,
                null);

        // With useGoogleInAppReview the Google in-app review flow is used; otherwise ratings below
        // FOUR lead to the mail feedback dialog.
        AppRating.Builder builder = new AppRating.Builder(this)
                .setRatingThreshold(RatingThreshold.FOUR)
                .setMailSettingsForFeedbackDialog(mailSettings);

        if (useGoogleInAppReview)
            builder.useGoogleInAppReview();

        builder.showIfMeetsConditions();
    }


    public void showMap(View view)
    {
        // The clicked view must carry a tag, and a view without one throws here. The tag string
        // becomes both the analytics map_name and the map extra that MapWebpActivity loads as an
        // asset path.
        String map = view.getTag().toString();

        Bundle bundle = new Bundle();
        bundle.putString("map_name", map);
        mFirebaseAnalytics.logEvent("select_map", bundle);

        Intent intent = new Intent(this, MapWebpActivity.class);

        Bundle mapBundle = new Bundle();
        mapBundle.putString("map", map);

        intent.putExtras(mapBundle);

        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }


}
