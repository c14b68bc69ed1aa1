/*
 * Robolectric tests of the settings screen. open launches the main screen, clicks its settings
 * button and builds PreferenceActivity from the started intent, keeping it in a field for click.
 * click optionally registers a handler for the intent a preference starts, clicks the preference
 * and returns the started intent or null. The tests cover the entries, the version summary,
 * recreation, and the mail and web page entries with and without a handler.
 */
package com.jaldarel.singaporetrainmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    private PreferenceActivity settings;

    /** Opens the settings screen with the main screen's settings button. */
    private PreferenceFragmentCompat open() throws Exception
    {
        MainActivity main = (MainActivity) MainActivityTest.launch();
        main.findViewById(R.id.fab).performClick();
        // Robolectric only records started intents, so the intent is replayed into a new
        // controller.
        settings = Robolectric.buildActivity(PreferenceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the entry, with or without an app installed that handles what it starts. */
    private Intent click(String key, Intent handled, boolean installed) throws Exception
    {
        // Without this resolver no app handles the intent, and the entry is expected to show a
        // toast instead of starting it.
        if (installed)
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(handled, ShadowResolveInfo.newResolveInfo("app", "app.handler", "app.handler.Main"));
        open().findPreference(key).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsButtonOpensTheEntriesWithTheVersion() throws Exception
    {
        PreferenceFragmentCompat fragment = open();
        // The adapter counts the rows actually shown.
        assertEquals(3, fragment.getListView().getAdapter().getItemCount());
        assertEquals("1.5.0", fragment.getPreferenceScreen().getPreference(2).getSummary());
        // One fragment after recreate shows that the restored fragment is not joined by a second
        // one.
        settings = Robolectric.buildActivity(PreferenceActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void feedbackMailsTheFeedbackAddressWithAppAndVersion() throws Exception
    {
        Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        // The handler is registered for a SEND of type message/rfc822, which the entry's intent
        // must match to find it.
        assertNull(click("pref_email_key", mail, false));
        assertEquals("No email clients found.", ShadowToast.getTextOfLatestToast());
        Intent sent = click("pref_email_key", mail, true);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertArrayEquals(new String[]{"feedback@apps.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Two empty lines, a separator, then the app name and version.
        assertEquals("\n\n-----\nApp: Train Map\nVersion: 1.5.0", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() throws Exception
    {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/app/singapore-train-map/privacy_policy.html"));
        assertNull(click("pref_webpage_key", page, false));
        assertEquals("No web browser found.", ShadowToast.getTextOfLatestToast());
        // Only the URI is compared, as the started intent is a different object.
        assertEquals(page.getData(), click("pref_webpage_key", page, true).getData());
    }
}
