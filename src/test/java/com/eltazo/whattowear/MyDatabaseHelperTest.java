/*
 * Checks how MyDatabaseHelper stores photos, their match lists and weekly outfits, and how
 * deleting a photo renumbers the ids after it. Each test stores photos through Wardrobe.store,
 * then reads them back through this class's helper. Positions passed to the helper count from
 * zero, while stored ids count from _img_1, so position p reads back as _img_(p+1).
 */
package com.eltazo.whattowear;

import static com.eltazo.whattowear.Wardrobe.database;
import static com.eltazo.whattowear.Wardrobe.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseHelperTest {
    /**
     * This field hides the static import, so inside the class the name database means this helper.
     */
    private final MyDatabaseHelper database = database();

    /**
     * Reads image_id straight from the images table, not through the helper's getters, so
     * renumbering can be checked on the stored rows themselves.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT image_id FROM images", null)) {
            while (cursor.moveToNext()) ids.add(cursor.getString(0));
        }
        return ids;
    }

    @Test
    public void matchListsAreJoinedAndReadBackInOrder() {
        // Ten single-colored photos give ids _img_1 to _img_10, and a pixel tells them apart.
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE,
                Color.GRAY, Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.DKGRAY);
        // Matches are added out of order (3, 1, 2), and the read-back keeps that order, mapping
        // position 3 to _img_4.
        database.addAMatchCloth(0, 3);
        database.addAMatchCloth(0, 1);
        database.addAMatchCloth(0, 2);
        assertEquals(List.of("_img_4", "_img_2", "_img_3"), database.getImageMatchingsIds(0));
        // Each photo is one solid color, so equal pixels mean the first match is the photo at
        // position 3.
        assertEquals(database.getImageByPosition(3).getPixel(1, 1), database.getImageMatchings(0).get(0).getPixel(1, 1));
        assertTrue(database.verifyClothMatchExistence(0, 1));
        database.addAMatchCloth(1, 9);
        // Position 0 lists 1, but position 1 lists only 9, so a match is recorded on one side
        // only.
        assertFalse(database.verifyClothMatchExistence(1, 0));
        assertEquals("_img_10", database.getImagesId("user").get(9));
    }

    @Test
    public void deletingRenumbersTheLaterIdsAndKeepsTheirMatchesAndDays() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE, Color.BLACK);
        // Position 3 (_img_4) matches _img_2, which is about to be deleted, and position 0
        // (_img_1) matches _img_4, which will be renumbered.
        database.addAMatchCloth(3, 1);
        database.addAMatchCloth(0, 3);
        database.addOutfitToWeeklyOutfits("Monday", 3, "_img_1");
        database.addOutfitToWeeklyOutfits("Tuesday", 1, "_img_3");

        // Position 1 is _img_2, so _img_3 and _img_4 move down to _img_2 and _img_3.
        assertTrue(database.deleteImage(1));

        assertEquals(List.of("_img_1", "_img_2", "_img_3"), ids());
        assertEquals(List.of("_img_3"), database.getImageMatchingsIds(0));
        // The list of old _img_4 held only the deleted id, and it reads back as one empty string.
        assertEquals(List.of(""), database.getImageMatchingsIds(2));
        assertEquals(List.of("_img_3", "_img_1"), database.getOutfitFromWeeklyOutfits("Monday"));
        // Tuesday's outfit named position 1, the deleted photo, so the whole day is gone.
        assertTrue(database.getOutfitFromWeeklyOutfits("Tuesday").isEmpty());
        store("Shirt", "Work", Color.WHITE);
        // The new photo takes the next number after the renumbered ids, not _img_5.
        assertEquals("_img_4", ids().get(3));
    }

    @Test
    public void deletingRewritesOnlyTheListsThatHoldTheDeletedOrRenumberedId() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE,
                Color.GRAY, Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.DKGRAY, Color.LTGRAY);
        // Eleven photos; the lists of positions 1, 3 and 5 mix the photo to be deleted (_img_1)
        // with ids that will shift down by one.
        database.addAMatchCloth(1, 0);
        database.addAMatchCloth(1, 2);
        database.addAMatchCloth(3, 0);
        database.addAMatchCloth(3, 4);
        database.addAMatchCloth(5, 9);
        database.addAMatchCloth(5, 2);

        database.deleteImage(0);

        // Old _img_2 is now position 0: _img_1 is dropped and _img_3 becomes _img_2.
        assertEquals(List.of("_img_2"), database.getImageMatchingsIds(0));
        assertEquals(List.of("_img_4"), database.getImageMatchingsIds(2));
        // Old _img_6 kept both entries, renumbered: _img_10 becomes _img_9 and _img_3 becomes
        // _img_2.
        assertEquals(List.of("_img_9", "_img_2"), database.getImageMatchingsIds(4));
    }

    @Test
    public void deletingTheFirstOfThreeMatchesLeavesAListThatMatchingsReads() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE);
        database.addAMatchCloth(3, 0);
        database.addAMatchCloth(3, 1);
        database.addAMatchCloth(3, 2);

        database.deleteImage(0);

        // Old _img_4 is now position 2: _img_1 is dropped and _img_2 and _img_3 shift to _img_1
        // and _img_2.
        assertEquals(List.of("_img_1", "_img_2"), database.getImageMatchingsIds(2));
        // Two bitmaps come back, so dropping the first id leaves no empty leading entry.
        assertEquals(2, database.getImageMatchings(2).size());
    }
}
