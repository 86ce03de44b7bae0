/*
 * Checks when AppRater asks for a Play review, using its "appRaterPref" preferences. A review is
 * asked for only on the tenth counted launch, and only once at least five days have passed since
 * the first launch. A finished review flow sets dontShowAgain, after which launches are no longer
 * counted. A request is detected when the application binds a service.
 */
package com.eltazo.whattowear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a new application, so these preferences start out empty.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("appRaterPref", Context.MODE_PRIVATE);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Play Core binds to the Play Store's review service from its own thread: waits 3 s for it. */
    private boolean reviewRequested() throws InterruptedException {
        for (int wait = 0; wait < 60 && shadowOf(app).getBoundServiceConnections().isEmpty(); wait++) {
            Thread.sleep(50);
        }
        // Polls every 50 ms and stops at the first binding it sees.
        return !shadowOf(app).getBoundServiceConnections().isEmpty();
    }

    private void firstLaunchDaysAgo(double days) {
        // Days are converted to milliseconds and truncated: 5.01 days gives 432,864,000 ms.
        prefs.edit().putLong("dateFirstLaunch", System.currentTimeMillis() - (long) (days * 24 * 3600 * 1000)).commit();
    }

    @Test
    public void theReviewIsRequestedOnTheTenthLaunch() throws Exception {
        firstLaunchDaysAgo(5.01);
        // Nine launches, each just past the five-day mark.
        for (int launch = 1; launch < 10; launch++) new AppRater().showRateDialog(app, activity);
        assertEquals(9, prefs.getLong("launchCounter", 0));
        assertFalse(reviewRequested());
        new AppRater().showRateDialog(app, activity);
        assertTrue(reviewRequested());
    }

    @Test
    public void theReviewWaitsFiveDaysFromTheFirstLaunch() throws Exception {
        // A counter of 30 is far past the launch threshold, so only the 4.99-day age can hold the
        // review back.
        prefs.edit().putLong("launchCounter", 30).commit();
        firstLaunchDaysAgo(4.99);
        new AppRater().showRateDialog(app, activity);
        assertFalse(reviewRequested());
    }

    @Test
    public void aCompletedReviewFlowStopsTheCounting() {
        SharedPreferences.Editor editor = prefs.edit();
        FakeReviewManager manager = new FakeReviewManager(app);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        new AppRater().onRequestReviewFlowListener(request, manager, activity, editor);
        Wardrobe.idle();
        assertTrue(prefs.getBoolean("dontShowAgain", false));
        new AppRater().showRateDialog(app, activity);
        // Once dontShowAgain is set, showRateDialog returns before it counts anything.
        assertEquals(0, prefs.getLong("launchCounter", 0));
    }
}
