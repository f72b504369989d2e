/*
 * Tests HomeActivity and provides two helpers that the other test classes import. openStatusScreen
 * steers the root check through faked build tags and returns whichever status screen Home starts,
 * and assertLogged reads analytics hits back from the captured log. The plain-device case also
 * relies on the su path and which checks finding nothing on the machine running the tests.
 */
package com.dorlavel.rootcheck.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlavel.rootcheck.R;
import com.dorlavel.rootcheck.utils.HelperAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts Home as the launcher does, clicks the root-check button and opens the screen it starts. */
    static Activity openStatusScreen(boolean rooted) throws Exception {
        // Any tag list containing test-keys makes the build-tag check true; "release-keys" alone
        // leaves the result to the other two checks.
        ShadowBuild.setTags(rooted ? "release-keys,test-keys" : "release-keys");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rootCheck).performClick();
        // Pops the started intent; if Home started nothing, it is null and the next line throws.
        Intent next = shadowOf(home).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Passes if any message logged under the analytics tag contains name as a substring, so a name
     * that is part of a longer one also matches.
     */
    static void assertLogged(String name) {
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HelperAnalytics.TAG)) {
            logged |= item.msg.contains(name);
        }
        assertTrue("analytics hit " + name, logged);
    }

    @Test
    public void startShowsButtonWithProgressHidden() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rootCheck).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progress_view).getVisibility());
        assertLogged(home.getString(R.string.home_screen));
    }

    @Test
    public void rootedDeviceOpensRootStatusOK() throws Exception {
        Activity screen = openStatusScreen(true);
        assertEquals(RootStatusOK.class, screen.getClass());
        assertLogged(screen.getString(R.string.action_root_check_button));
        assertLogged(screen.getString(R.string.decive_rooted_screen));
    }

    @Test
    public void plainDeviceOpensRootStatusKO() throws Exception {
        Activity screen = openStatusScreen(false);
        assertEquals(RootStatusKO.class, screen.getClass());
        assertLogged(screen.getString(R.string.device_not_rooted_screen));
    }
}
