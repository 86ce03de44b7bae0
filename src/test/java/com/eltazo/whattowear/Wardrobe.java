/*
 * Test helpers for storing photos and working the dialog on screen. photo makes a bitmap filled
 * with one color, so any pixel identifies it. store encodes each one with Utils.getBytes and
 * inserts it through a newly built MyDatabaseHelper. The dialog helpers run the main looper first,
 * so that dialogs shown by posted work exist before getLatestDialog reads them.
 */
package com.eltazo.whattowear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: photos stored through the app's own helper, and the dialog on screen. */
class Wardrobe {

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static MyDatabaseHelper database() {
        // Each call builds a new helper on the Robolectric application context.
        return new MyDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** Stores one photo per color, all of clothType and outfitType. */
    static void store(String clothType, String outfitType, int... colors) {
        for (int color : colors) {
            // Photos are 40 by 40, so pixel (1, 1) always lies inside.
            database().insertImage(Utils.getBytes(photo(40, 40, color)), clothType, outfitType);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void clickItem(int position) {
        ListView list = ((AlertDialog) dialog()).getListView();
        // The click fires the list's item listener; idle then runs whatever that listener posts.
        shadowOf(list).performItemClick(position);
        idle();
    }

    static void clickButton(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }
}
