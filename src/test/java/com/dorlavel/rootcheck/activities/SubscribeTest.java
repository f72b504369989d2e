/*
 * Exercises the subscribe form on the rooted screen against a CampaignMonitorStub that is started
 * on a free port before each test and stopped after it. ServiceGenerator is pointed at the stub
 * through the system property. Answers arrive asynchronously, so each send polls for its toast,
 * and the stub's lists show what the server actually received.
 */
package com.dorlavel.rootcheck.activities;

import static com.dorlavel.rootcheck.activities.HomeActivityTest.assertLogged;
import static com.dorlavel.rootcheck.activities.HomeActivityTest.openStatusScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dorlavel.rootcheck.R;
import com.dorlavel.rootcheck.utils.ServiceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.CampaignMonitorStub;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    private CampaignMonitorStub campaignMonitor;

    @Before
    public void startStandIn() throws Exception {
        campaignMonitor = new CampaignMonitorStub(0);
        System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, "http://127.0.0.1:" + campaignMonitor.port() + "/");
    }

    @After
    public void stopStandIn() {
        campaignMonitor.stop();
        System.clearProperty(ServiceGenerator.BASE_URL_PROPERTY);
    }

    /** Types the address on the rooted screen, taps send and returns the toast that answers. */
    private String subscribe(String email) throws Exception {
        return subscribe(openStatusScreen(true), email);
    }

    private String subscribe(Activity screen, String email) throws Exception {
        // Without this reset, a toast left over from an earlier send would end the wait below at
        // once.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.email_field)).setText(email);
        screen.findViewById(R.id.email_send_button).performClick();
        // Waits at most 200 × 50 ms, about 10 s. Each pass idles the main looper so that callbacks
        // posted there can show the toast.
        for (int wait = 0; ShadowToast.getLatestToast() == null && wait < 200; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertLogged(screen.getString(R.string.action_subscribe_button));
        return ShadowToast.getTextOfLatestToast();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void goodAddressReachesTheList() throws Exception {
        assertEquals(string(R.string.campagnmonitor_sign_up_ok), subscribe("reader@example.com"));
        assertEquals(Arrays.asList("reader@example.com"), campaignMonitor.lists.get("YOUR_LIST_ID"));
    }

    @Test
    public void badAddressIsNotSent() throws Exception {
        // The stub would answer "a@b" and "a.b@c" alike with 400, so the different error toast
        // shows that the app rejects this one itself. The sleep leaves time for any stray request
        // to arrive before the lists are checked.
        assertEquals(string(R.string.campagnmonitor_sign_up_error), subscribe("a@b"));
        Thread.sleep(200);
        assertTrue(campaignMonitor.lists.isEmpty());
    }

    @Test
    public void refusedAddressAndMissingServerFail() throws Exception {
        // "a.b@c" gets past the app but fails the stub's pattern, which needs a dot after @, so
        // the 400 answer gives the ko toast.
        assertEquals(string(R.string.campagnmonitor_sign_up_ko), subscribe("a.b@c"));
        assertTrue(campaignMonitor.lists.isEmpty());
        Activity screen = openStatusScreen(true);
        assertEquals(string(R.string.campagnmonitor_sign_up_ok), subscribe(screen, "reader@example.com"));
        // The port is now closed, so the next send from the same form fails to connect and must
        // also show ko.
        campaignMonitor.stop();
        assertEquals(string(R.string.campagnmonitor_sign_up_ko), subscribe(screen, "reader@example.com"));
    }
}
