package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/** Stand-in for IronSource's integration check (an ad service): there is no ad network to check. */
public class IntegrationHelper
{
    public static void validateIntegration(Activity activity)
    {
        Log.i("IntegrationHelper", "Ad stand-in: no ad network to validate");
    }
}
