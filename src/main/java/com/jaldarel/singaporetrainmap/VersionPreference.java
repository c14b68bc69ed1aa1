/*
 * A preference whose summary always shows the build's version name, whatever summary the XML or
 * code sets.
 */
package com.jaldarel.singaporetrainmap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class VersionPreference extends Preference
{

    public VersionPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public VersionPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VersionPreference(Context context)
    {
        super(context);
    }

    /**
     * Because this override ignores any stored summary, setSummary has no visible effect on this
     * entry.
     */
    @Override
    public CharSequence getSummary()
    {
        return BuildConfig.VERSION_NAME;
    }
}
