/*
 * Tests the two status screens, always reached through openStatusScreen so that each gets the
 * intent Home really builds. They cover the device line, the icon tints, the website link, the
 * toolbar items that open page activities or a share chooser, and the close button, mostly once
 * for each outcome.
 */
package com.dorlavel.rootcheck.activities;

import static com.dorlavel.rootcheck.activities.HomeActivityTest.openStatusScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavel.rootcheck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RootStatusTest {

    private static void assertTinted(Activity screen, int viewId, int colorId) {
        // PorterDuffColorFilter compares by color and mode, so a tint with another color or mode
        // fails. A drawable without a filter returns null and fails too.
        PorterDuffColorFilter expected = new PorterDuffColorFilter(screen.getColor(colorId), PorterDuff.Mode.MULTIPLY);
        assertEquals(expected, ((ImageView) screen.findViewById(viewId)).getDrawable().getColorFilter());
    }

    private static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    @Test
    public void deviceDetailsShowBrandOnlyWhenItDiffers() throws Exception {
        // These values stay set for the whole test, so the second screen below sees the same
        // model, maker and version, with only the brand changed.
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        ShadowBuild.setVersionRelease("15");
        Activity rooted = openStatusScreen(true);
        // Brand "google" is expected to count as the same as manufacturer "Google", so only the
        // model and manufacturer appear.
        assertEquals("Pixel 9 Google", text(rooted, R.id.device_model));
        assertEquals("Android version: 15", text(rooted, R.id.device_android_version));
        assertTinted(rooted, R.id.root_check_device, R.color.root_ok_color);
        assertTinted(rooted, R.id.email_send_button, R.color.colorPrimary);

        ShadowBuild.setBrand("Nexus");
        Activity notRooted = openStatusScreen(false);
        // Brand "Nexus" differs from "Google", so it is appended as a third word.
        assertEquals("Pixel 9 Google Nexus", text(notRooted, R.id.device_model));
        assertEquals("Android version: 15", text(notRooted, R.id.device_android_version));
        assertTinted(notRooted, R.id.root_check_ok, R.color.unrooted_color);
    }

    @Test
    public void visitWebsiteViewsTheLink() throws Exception {
        Activity screen = openStatusScreen(false);
        screen.findViewById(R.id.visit_website_button).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(screen.getString(R.string.visit_website_link)), view.getData());
    }

    @Test
    public void menuOpensPagesAndSharesOnBothScreens() throws Exception {
        // Each row holds the menu item id, the id of the WebView on the page it opens, and the
        // string that page must load.
        int[][] pages = {{R.id.action_about, R.id.about_webview, R.string.about_us_content},
                {R.id.action_privacy, R.id.policy_webview, R.string.privacy_policy_content},
                {R.id.action_terms, R.id.terms_webview, R.string.terms_of_use_content}};
        for (boolean rooted : new boolean[]{true, false}) {
            Activity screen = openStatusScreen(rooted);
            Toolbar toolbar = screen.findViewById(R.id.tool_bar);
            // Runs tasks queued on the main looper. AppCompat fills the toolbar menu from a posted
            // task, so without this step the menu items would be missing.
            shadowOf(Looper.getMainLooper()).idle();
            for (int[] page : pages) {
                toolbar.getMenu().performIdentifierAction(page[0], 0);
                Intent next = shadowOf(screen).getNextStartedActivity();
                Class<? extends Activity> pageClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity opened = Robolectric.buildActivity(pageClass, next).setup().get();
                // getLastLoadDataWithBaseURL records only loadDataWithBaseURL calls, so a page
                // that used loadUrl or loadData would give null here.
                assertEquals(opened.getString(page[2]),
                        shadowOf((android.webkit.WebView) opened.findViewById(page[1])).getLastLoadDataWithBaseURL().data);
            }
            toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            // The chooser carries the real send intent in EXTRA_INTENT, which is the shape
            // Intent.createChooser builds.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(screen.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void closeFinishesBothScreens() throws Exception {
        for (boolean rooted : new boolean[]{true, false}) {
            Activity screen = openStatusScreen(rooted);
            ArrayList<View> close = new ArrayList<>();
            // Finds views whose text contains the close string, ignoring case, and clicks the
            // first one in tree order; with no match, get(0) throws.
            screen.getWindow().getDecorView().findViewsWithText(close, screen.getString(R.string.close_button), View.FIND_VIEWS_WITH_TEXT);
            close.get(0).performClick();
            // This only shows that finish() was called; the activity is not destroyed here.
            assertTrue(screen.isFinishing());
        }
    }
}
