/*
 * Tests the browse screens on images stored through Wardrobe. OutfitsActivity gives one button per
 * occasion, and ClothTypesActivity gives one per cloth type. Tapping a button fills a strip with
 * the matching images. HelpActivity opens a dialog for a topic, and the bottom bar and the week
 * menu start their screens.
 */
package com.eltazo.whattowear;

import static com.eltazo.whattowear.Wardrobe.idle;
import static com.eltazo.whattowear.Wardrobe.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Taps the grid's button named label and returns how many images the strip then shows. */
    private int tap(Activity activity, int grid, int strip, String label) {
        GridLayout buttons = activity.findViewById(grid);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            // Clicks every button whose text equals label exactly, with no break. A label that
            // matches nothing clicks nothing and leaves the strip as it was.
            if (button.getText().toString().equals(label)) button.performClick();
        }
        return ((LinearLayout) activity.findViewById(strip)).getChildCount();
    }

    @Test
    public void anImageOfTwoOccasionsShowsUnderBoth() {
        // A stored occasion string of "Party, Work" has to be split, so the screen shows only the
        // two occasions Party and Work.
        store("Shirt", "Party, Work", Color.RED);
        store("Jeans", "Work", Color.BLUE);
        Activity first = Robolectric.buildActivity(OutfitsActivity.class).setup().get();
        assertEquals(2, ((GridLayout) first.findViewById(R.id.outfitGridLayout)).getChildCount());
        // Party holds only the Shirt.
        assertEquals(1, tap(first, R.id.outfitGridLayout, R.id.outfitLinearLayout, "Party"));
        // A second screen is opened, so the Work count comes from a strip that no earlier tap has
        // filled.
        Activity second = Robolectric.buildActivity(OutfitsActivity.class).setup().get();
        assertEquals(2, tap(second, R.id.outfitGridLayout, R.id.outfitLinearLayout, "Work"));
    }

    @Test
    public void aClothTypeShowsOnlyItsImages() {
        // Two Shirt images. "T-Shirt" gets its own button even though it contains "Shirt".
        store("Shirt", "Work", Color.RED, Color.GREEN);
        store("T-Shirt", "Work", Color.BLUE);
        Activity activity = Robolectric.buildActivity(ClothTypesActivity.class).setup().get();
        assertEquals(2, ((GridLayout) activity.findViewById(R.id.clothTypeGridLayout)).getChildCount());
        // The count is 2 and not 3, because the T-Shirt image is left out.
        assertEquals(2, tap(activity, R.id.clothTypeGridLayout, R.id.clothTypeLinearLayout, "Shirt"));
    }

    @Test
    public void aHelpTopicOpensItsText() {
        Activity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.weeklyTV).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Add Weekly Outfits", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().startsWith("It is possible to prepare the outfits for the whole week"));
    }

    @Test
    public void theBottomBarAndTheWeekMenuOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(OutfitsActivity.class).setup().get();
        // items[i] must start screens[i]. The last entry is the options-menu item, clicked here
        // through its view.
        int[] items = {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5, R.id.weeklyMenu};
        Class<?>[] screens = {HomepageActivity.class, OutfitsActivity.class, ClothTypesActivity.class, MatchingsActivity.class, HelpActivity.class, WeekOutfits.class};
        idle();
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            idle();
            // getNextStartedActivity removes the Intent it returns, so each round reads only the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
