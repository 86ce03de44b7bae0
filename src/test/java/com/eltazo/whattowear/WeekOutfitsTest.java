/*
 * Drives WeekOutfits over one stored week. The tests cover a day counter that wraps from 0 to 6
 * and back, each day showing its outfit's upper photo or a placeholder, with the delete button
 * shown only for a day that has an outfit. They also cover the scroll made by a quick second tap,
 * deleting a day after confirming in a dialog, and the weekly interstitial counter in the
 * prefToShowAd preferences. InterstitialAd.load here always reports failure, so the counter shows
 * what happens after a failed load.
 */
package com.eltazo.whattowear;

import static com.eltazo.whattowear.Wardrobe.database;
import static com.eltazo.whattowear.Wardrobe.idle;
import static com.eltazo.whattowear.Wardrobe.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeekOutfitsTest {

    @Before
    public void forgetTheLastRunsPreferences() {
        // prefToShowAd is static, so a preferences handle from an earlier test's application would
        // otherwise carry over.
        StarterActivity.prefToShowAd = null;
    }

    private WeekOutfits open() {
        // setup runs the activity up to resumed, and idle then runs work it posted.
        WeekOutfits activity = Robolectric.buildActivity(WeekOutfits.class).setup().get();
        idle();
        return activity;
    }

    private int upperColor(WeekOutfits activity) {
        ImageView upper = activity.findViewById(R.id.upperImage);
        // Photos are single-colored, so this pixel tells which stored photo is shown.
        return ((BitmapDrawable) upper.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void daysWrapAroundAndShowTheirOutfitOrThePlaceholder() {
        store("Shirt", "Work", Color.RED, Color.BLUE);
        // Monday uses position 0 (_img_1) with _img_2, and Sunday uses position 1 (_img_2) with
        // _img_1.
        database().addOutfitToWeeklyOutfits("Monday", 0, "_img_2");
        database().addOutfitToWeeklyOutfits("Sunday", 1, "_img_1");
        WeekOutfits activity = open();
        ImageView upper = activity.findViewById(R.id.upperImage);
        View delete = activity.findViewById(R.id.deleteWeek);

        // Counter 0 is Monday, and the upper image is the photo at the stored position, _img_1.
        assertEquals(database().getImageById("_img_1").getPixel(1, 1), upperColor(activity));
        assertEquals(View.VISIBLE, delete.getVisibility());
        activity.findViewById(R.id.nextIV).performClick();
        assertEquals(1, activity.counter);
        // Tuesday has no outfit, so the delete button is gone and the placeholder drawable is
        // shown.
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(R.drawable.no_image_found, shadowOf(upper.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.prevIV).performClick();
        activity.findViewById(R.id.prevIV).performClick();
        // Going back from 0 wraps to 6, Sunday, whose upper photo is _img_2.
        assertEquals(6, activity.counter);
        assertEquals(database().getImageById("_img_2").getPixel(1, 1), upperColor(activity));
        activity.findViewById(R.id.nextIV).performClick();
        // Going forward from 6 wraps to 0.
        assertEquals(0, activity.counter);
    }

    @Test
    public void aQuickSecondTapScrollsToTheDayTheCounterShows() {
        WeekOutfits activity = open();
        HorizontalScrollView days = activity.findViewById(R.id.horizontalScrollView);
        // The clock moves one second first; the two taps then come with no time between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.nextIV).performClick();
        activity.findViewById(R.id.nextIV).performClick();
        idle();
        assertEquals(2, activity.counter);
        // The scroll lands at counter times the view width: 2 × width.
        assertEquals(2 * days.getWidth(), days.getScrollX());
    }

    @Test
    public void deleteAsksThenRemovesThatDaysOutfit() {
        store("Shirt", "Work", Color.RED, Color.BLUE);
        database().addOutfitToWeeklyOutfits("Monday", 0, "_img_2");
        WeekOutfits activity = open();
        activity.findViewById(R.id.deleteWeek).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes Monday and restarts WeekOutfits to show the new state.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(database().getOutfitFromWeeklyOutfits("Monday").isEmpty());
        assertEquals(WeekOutfits.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThirdVisitAsksForAnInterstitialAndAFailedLoadKeepsTheCounterAtZero() {
        SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("prefToShowAd", Context.MODE_PRIVATE);
        open();
        // Counter values after each visit: 1, then 0, then still 0 after the failed load.
        assertEquals(1, ads.getInt("counterWeekly", -1));
        open();
        assertEquals(0, ads.getInt("counterWeekly", -1));
        open();
        assertEquals(0, ads.getInt("counterWeekly", -1));
    }
}
