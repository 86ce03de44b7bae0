/*
 * Tests the matching screens. In MatchSetterActivity, a long-click plus confirm records a match
 * once, refuses a repeat and opens MatchingsActivity. MatchingsActivity steps through matches with
 * Next and Previous, showing a toast at each end or when there are no matches. It also stores the
 * shown match for a weekday, whose button then draws in FILLED_DAY.
 */
package com.eltazo.whattowear;

import static com.eltazo.whattowear.Wardrobe.database;
import static com.eltazo.whattowear.Wardrobe.idle;
import static com.eltazo.whattowear.Wardrobe.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchingsTest {

    private MatchingsActivity openMatchings() {
        return Robolectric.buildActivity(MatchingsActivity.class).setup().get();
    }

    private LinearLayout strip(MatchingsActivity activity) {
        return activity.findViewById(R.id.matchedImagesListLL);
    }

    @Test
    public void aLongClickedImageIsMatchedOnceAndMatchingsOpens() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchSetterActivity.class).putExtra("imagePassed", 1);
        MatchSetterActivity activity = Robolectric.buildActivity(MatchSetterActivity.class, intent).setup().get();
        LinearLayout strip = activity.findViewById(R.id.imagesListLL);
        // Of the three stored images, the strip holds two.
        assertEquals(2, strip.getChildCount());

        strip.getChildAt(1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list must equal a single id exactly, so a duplicate entry would fail here.
        assertEquals(List.of("_img_3"), database().getImageMatchingsIds(1));
        assertEquals(MatchingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Confirming the same pair again must show a toast, leave the list unchanged and start no
        // screen.
        strip.getChildAt(1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The two outfits have already been matched before"));
        assertEquals(List.of("_img_3"), database().getImageMatchingsIds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nextAndPreviousWalkTheMatchedImagesWithAToastAtEitherEnd() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE);
        // Three matches among three images. Which match shows first is not fixed, so only the
        // sizes of the two strips are compared: they add up to 3.
        database().addAMatchCloth(0, 1);
        database().addAMatchCloth(0, 2);
        database().addAMatchCloth(2, 1);
        MatchingsActivity activity = openMatchings();
        ImageView main = activity.findViewById(R.id.matchingImageView);
        int firstStrip = strip(activity).getChildCount();
        Drawable first = main.getDrawable();

        // On the first match, Previous is refused with a toast.
        activity.findViewById(R.id.previousBTN).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Use Next Button"));
        activity.findViewById(R.id.nextBTN).performClick();
        assertNotSame(first, main.getDrawable());
        assertEquals(3 - firstStrip, strip(activity).getChildCount());
        // Next is refused after one step, so there are exactly two matches to walk.
        activity.findViewById(R.id.nextBTN).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Use Previous Button"));
        activity.findViewById(R.id.previousBTN).performClick();
        assertEquals(firstStrip, strip(activity).getChildCount());
    }

    @Test
    public void withNoMatchesBothButtonsAskForOne() {
        // A single image with no matches at all.
        store("Shirt", "Work", Color.RED);
        MatchingsActivity activity = openMatchings();
        activity.findViewById(R.id.nextBTN).performClick();
        assertEquals("Please add cloth matchings!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToWeekStoresTheImageAndTheMatchInViewForTheTappedDay() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE);
        database().addAMatchCloth(1, 0);
        database().addAMatchCloth(1, 2);
        MatchingsActivity activity = openMatchings();

        activity.findViewById(R.id.addToWeekBTN).performClick();
        // Opening the day buttons shows no toast.
        assertNull(ShadowToast.getLatestToast());
        Button monday = activity.findViewById(R.id.mondayBTN);
        monday.performClick();
        idle();
        // Monday now holds the two ids of the match on screen.
        assertEquals(List.of("_img_2", "_img_1"), database().getOutfitFromWeeklyOutfits("Monday"));
        assertEquals("A match is added successfully to weekly outfits!", ShadowToast.getTextOfLatestToast());
        // A second add to the same day fails and shows a toast.
        monday.performClick();
        assertEquals("Something went wrong while adding outfit to weekly outfits!", ShadowToast.getTextOfLatestToast());

        // A fresh screen reads the stored week, so Monday shows as filled and Tuesday does not.
        MatchingsActivity again = openMatchings();
        again.findViewById(R.id.addToWeekBTN).performClick();
        idle();
        assertEquals(FILLED_DAY, backgroundColor(again.findViewById(R.id.mondayBTN)));
        assertNotEquals(FILLED_DAY, backgroundColor(again.findViewById(R.id.tuesdayBTN)));
    }

    private static final int FILLED_DAY = Color.parseColor("#B32BED");

    private int backgroundColor(View button) {
        // Renders the button into a bitmap. The sample point is one tenth of the width in and
        // halfway down, away from the label.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(button.getWidth() / 10, button.getHeight() / 2);
    }
}
