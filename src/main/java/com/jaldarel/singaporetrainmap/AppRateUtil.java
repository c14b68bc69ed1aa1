/*
 * Decides whether rating prompts may run by reading an install timestamp stored under a fixed key
 * in a private shared-preferences file, where a missing value reads as 0.
 */
package com.jaldarel.singaporetrainmap;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRateUtil
{
    private static final String PREF_FILE_NAME = "androidrate_pref_file";
    private static final String PREF_KEY_INSTALL_DATE = "androidrate_install_date";

    /**
     * True only for a non-null context whose stored install date is unset (0) or greater than the
     * fixed cutoff value.
     */
    public static boolean isEligible(Context context)
    {
        return context != null &&
                (getInstallDate(context) == 0 || getInstallDate(context) > 1703849561000L);
    }

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    static long getInstallDate(Context context)
    {
        return getPreferences(context).getLong(PREF_KEY_INSTALL_DATE, 0);
    }
}
