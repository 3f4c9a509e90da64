/*
 * Checks the settings screen in one test. The test sets the link fields in AppConfig's static
 * state, builds the screen, and checks the version line. It then taps each row and expects an
 * ACTION_VIEW intent for its link; the rate row opens the store page for this package. Finally it
 * checks that the back button finishes the screen.
 */
package com.jalvomex.musicvideo.photoslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalvomex.musicvideo.photoslideshow.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {

    @Test
    public void showsVersionOpensLinksAndGoesBack() {
        // The links are static fields, so they are set before the screen is built.
        AppConfig.privacyPolicyLink = "https://example.com/privacy";
        AppConfig.faqsLink = "https://example.com/faqs";
        AppConfig.helpFeedbackLink = "https://example.com/help";
        AppConfig.contactUsLink = "mailto:support@example.com";
        AppConfig.playStoreLink = "https://example.com/more-apps";
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.xt_version)).getText().toString());
        // rows and links run in parallel: tapping rows[i] must open links[i].
        int[] rows = {R.id.lin_privacy, R.id.lin_faq, R.id.lin_help, R.id.lin_contact, R.id.lin_rate, R.id.lin_more};
        String[] links = {AppConfig.privacyPolicyLink, AppConfig.faqsLink, AppConfig.helpFeedbackLink, AppConfig.contactUsLink,
                "market://details?id=" + app.getPackageName(), AppConfig.playStoreLink};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Reading the intent removes it from the record, so each pass sees only its own row's
            // start.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(links[i], opened.getDataString());
        }
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
