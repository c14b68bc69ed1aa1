/*
 * Shows one map image in a zoomable subsampling view, taking its asset path from the map extra,
 * with an optional IronSource banner chosen by the remote banner type. onCreate initialises the ad
 * SDK and Remote Config and loads the image, then calls initBannerAd. That method either creates
 * and loads a banner in the container or, for no banner, fits the image to the view height once it
 * is ready. The banner is kept in a field so the pause, resume and destroy callbacks can pass
 * lifecycle events on and release it.
 */
package com.jaldarel.singaporetrainmap;

import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class MapWebpActivity extends AppCompatActivity
{
    private static final String TAG = MapWebpActivity.class.getSimpleName();

    private final static String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Stays null when the activity starts without extras, which makes initBannerAd do nothing.
     */
    private SubsamplingScaleImageView imageView;
    private IronSourceBannerLayout banner;
    private FrameLayout adContainer;
    private FirebaseRemoteConfig remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webp_map);

        // The SDK is initialised for banners before loadBannerAd creates any banner.
        IronSource.init(this, APP_KEY, IronSource.AD_UNIT.BANNER);

        IntegrationHelper.validateIntegration(this);

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The banner type read in initBannerAd uses the values active at that moment, not
        // necessarily the result of this fetch.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Boolean updated = task.getResult();
                        Log.d(TAG, "Config params updated: " + updated);
                    } else {
                        Log.d(TAG, "Config params fetch failed");
                    }
                });

        adContainer = findViewById(R.id.adViewContainer);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String map = bundle.getString("map", "");

            imageView = findViewById(R.id.imageView);
            imageView.setImage(ImageSource.asset(map));
            // A minimum DPI of 100 caps how far the user can zoom in.
            imageView.setMinimumDpi(100);
        }

        initBannerAd();
    }


    private void initBannerAd()
    {
        if (adContainer == null || imageView == null)
            return;

        String bannerType = remoteConfig.getString(RCKeys.BANNER_TYPE);
        Log.i(TAG, "bannerType: " + bannerType);
        // adaptive_banner falls back to the standard BANNER size; no_banner and any unknown value
        // show no ad and scale the image instead.
        switch (bannerType) {
            case "banner":
            case "adaptive_banner":
                loadBannerAd(ISBannerSize.BANNER);
                break;
            case "large_banner":
                loadBannerAd(ISBannerSize.LARGE);
                break;
            case "smart_banner":
                loadBannerAd(ISBannerSize.SMART);
                break;
            case "no_banner":
            default:
                imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    @Override
                    public void onReady() {
                        // onReady fires once the image dimensions are known, which
                        // scaleImageToFitHeight needs.
                        scaleImageToFitHeight(1);
                    }
                });
                break;
        }
    }


    /**
     * LOAD BANNER
     */
    private void loadBannerAd(ISBannerSize size)
    {
        Log.i(TAG, "Ad: loadBannerAd");

        banner = IronSource.createBanner(this, size);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Clearing first keeps at most one banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(banner, 0, layoutParams);

        //define banner listener
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                Log.d(TAG, "Ad: onBannerAdLoaded");
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                Log.d(TAG, "Ad: onBannerAdLoadFailed. Error code: " + error.getErrorCode() + ", Error message: " + error.getErrorMessage());
                // The view removal is posted to the UI thread because this callback may not run
                // there, and a failed load leaves the container empty.
                runOnUiThread(() -> adContainer.removeAllViews());
            }

            @Override
            public void onBannerAdClicked() {
                Log.d(TAG, "Ad: onBannerAdClicked");
            }

            @Override
            public void onBannerAdScreenPresented() {
                Log.d(TAG, "Ad: onBannerAdScreenPresented");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                Log.d(TAG, "Ad: onBannerAdScreenDismissed");
            }

            @Override
            public void onBannerAdLeftApplication() {
                Log.d(TAG, "Ad: onBannerAdLeftApplication");
            }
        });

        IronSource.loadBanner(banner);
    }


    /**
     * Zooms so the image's full source height fills the view height, times scale, centred on the
     * image middle. For example, a 4000-pixel-tall image in a 1000-pixel view with scale 1 gives
     * 0.25. It returns unchanged while either height is 0.
     */
    private void scaleImageToFitHeight(float scale)
    {
        float imageHeight = imageView.getSHeight();
        float viewHeight = imageView.getHeight();

        if (imageHeight == 0 || viewHeight == 0)
            return;

        float imageViewScale = viewHeight / imageHeight * scale;
        imageView.setScaleAndCenter(imageViewScale, new PointF(imageView.getSWidth()/2f, imageHeight/2));
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // banner is only set when a banner size was chosen, so no_banner leaves nothing to
        // destroy.
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }
    }
}
