package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the IronSource ad SDK (an ad service; no ad network is here). A loaded banner is a
 * plain placeholder; loading fails when the banner ad unit was not initialised.
 */
public class IronSource
{
    public enum AD_UNIT { BANNER }

    private static final Set<AD_UNIT> initialised = EnumSet.noneOf(AD_UNIT.class);

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits)
    {
        initialised.addAll(Arrays.asList(adUnits));
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size)
    {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner)
    {
        banner.load(initialised.contains(AD_UNIT.BANNER));
    }

    public static void destroyBanner(IronSourceBannerLayout banner)
    {
        banner.destroy();
    }

    /** A placeholder has no live ad to resume or pause. */
    public static void onResume(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }
}
