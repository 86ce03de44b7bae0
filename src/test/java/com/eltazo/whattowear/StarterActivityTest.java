/*
 * Drives StarterActivity on Robolectric's paused main looper, moving the clock with idleFor so
 * that delayed steps run at known times. The tests cover the staged intro, a gender tap that
 * writes the login and counter preferences and opens HomepageActivity, a stored login that skips
 * straight home, and the first back press that opens a two-second exit window.
 */
package com.eltazo.whattowear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

    @Test
    public void introRevealsInStagesAndAGenderTapLogsInAndOpensTheHomepage() {
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        View container = activity.findViewById(R.id.buttonStarterContainer);
        // At 2.1 s the second text is shown while the last one is still hidden, so the stages
        // reveal one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectingTV).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.advWTWTv).getVisibility());
        // At 8.1 s vibeTV is up, but the gender buttons are not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vibeTV).getVisibility());
        assertEquals(View.INVISIBLE, container.getVisibility());
        // By 10.1 s the button container is visible, so it appears between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, container.getVisibility());

        activity.findViewById(R.id.femaleIV).performClick();

        SharedPreferences login = activity.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        assertEquals("female", login.getString("gender", ""));
        assertTrue(login.getBoolean("isLoggedIn", false));
        // Checked after the tap: the camera toast counter holds 3 and the weekly ad counter holds
        // 2.
        assertEquals(3, activity.getSharedPreferences("viewToastCamera", Context.MODE_PRIVATE).getInt("counter", 0));
        assertEquals(2, activity.getSharedPreferences("prefToShowAd", Context.MODE_PRIVATE).getInt("counterWeekly", 0));
        // The intent the activity started is read back without the homepage actually running.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("female", started.getStringExtra("genderPassed"));
    }

    @Test
    public void aReturningUserGoesStraightHome() {
        // commit writes synchronously, so the login is stored before onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_login", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("gender", "male").commit();
        // Only setup runs and no time passes, so the home intent comes straight from startup.
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("male", started.getStringExtra("genderPassed"));
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        // The first press only warns and stores the press time in backPressed.
        activity.onBackPressed();
        assertEquals("Tap again to exit the app", ShadowToast.getTextOfLatestToast());
        // A second press inside the window calls System.exit, which a test cannot survive; the
        // window itself is the stored press time.
        assertTrue(activity.backPressed + StarterActivity.TIME_INTERVAL > System.currentTimeMillis());
    }
}
