/*
 * Builds the settings list from an XML resource and hooks two entries: one opens an email composer
 * with the app label and version filled in, the other opens the privacy policy page in a browser.
 * Both actions check for a handler app, fall back to a chooser when starting throws, and show a
 * toast when nothing can handle the intent.
 */
package com.jaldarel.singaporetrainmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class PreferenceFragment extends PreferenceFragmentCompat
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.preferences, rootKey);

        Preference emailPref = findPreference("pref_email_key");
        // findPreference returns null when the key is absent from the XML, so the listener is
        // attached only if the entry exists; returning true marks the click as handled.
        if (emailPref != null) {
            emailPref.setOnPreferenceClickListener(preference -> {
                sendEmail();
                return true;
            });
        }

        Preference webpagePref = findPreference("pref_webpage_key");
        if (webpagePref != null) {
            webpagePref.setOnPreferenceClickListener(preference -> {
                openWebPage();
                return true;
            });
        }
    }

    private void sendEmail()
    {
        String emailTo = "feedback@apps.example";
        // Stays "?" when no context is attached or the label cannot be loaded.
        String appName = "?";

        if (getContext() != null && getContext().getApplicationInfo() != null && getContext().getPackageManager() != null)
            appName = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        // The body opens with two blank lines, then a dashed separator, the app label and the
        // version name.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n-----\n" +
                "App: " + appName + "\n" +
                "Version: " + BuildConfig.VERSION_NAME);
        intent.setType("message/rfc822");

        // A null resolveActivity result shows a toast; if startActivity still throws, a chooser is
        // tried, and a second failure shows its own toast.
        try {
            if (getContext() != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "No email clients found.", Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException exception) {
            try {
                startActivity(Intent.createChooser(intent, "Send email using..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openWebPage()
    {
        Uri uri = Uri.parse("https://apps.example/app/singapore-train-map/privacy_policy.html");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // Same handler check and chooser fallback as sendEmail, with browser-specific toasts.
            if (getContext() != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "No web browser found.", Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException exception) {
            try {
                startActivity(Intent.createChooser(intent, "Open web page using..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "No web browser installed.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
