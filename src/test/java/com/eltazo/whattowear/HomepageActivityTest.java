/*
 * Drives HomepageActivity through its real dialogs. It covers listing stored images, gallery and
 * camera adds stored with their cloth type, occasions and a scaled image, the no-occasion toast,
 * both permission answers, and a long-click match or delete. The helpers open the screen with a
 * gender extra and read back the single stored row directly from the images table.
 */
package com.eltazo.whattowear;

import static com.eltazo.whattowear.Wardrobe.clickButton;
import static com.eltazo.whattowear.Wardrobe.clickItem;
import static com.eltazo.whattowear.Wardrobe.database;
import static com.eltazo.whattowear.Wardrobe.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    private HomepageActivity open(String gender) {
        // The gender extra is needed, since onCreate reads it and it decides which cloth types are
        // offered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class).putExtra("genderPassed", gender);
        return Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
    }

    private LinearLayout images(Activity activity) {
        return activity.findViewById(R.id.imagesLL);
    }

    /** Add An Image up to SelectImageDialog: Party and Work, then the first cloth type. */
    private void chooseOccasionsAndType(HomepageActivity activity) {
        activity.findViewById(R.id.addImageBTN).performClick();
        // Item 2 is tapped before item 1, so the stored "Work, Party" shows array order rather
        // than tap order.
        clickItem(2);
        clickItem(1);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        // The first cloth type is "Dress" for female and "Shirt" for male.
        clickItem(0);
    }

    private String[] storedRow() {
        // length(image) gives the stored byte count, and exactly one row must exist.
        try (Cursor cursor = database().getReadableDatabase().rawQuery("SELECT cloth_type, outfit_type, length(image) FROM images", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)};
        }
    }

    @Test
    public void showsEveryStoredImage() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE);
        assertEquals(3, images(open("male")).getChildCount());
        assertEquals("male", HomepageActivity.gender);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("appRaterPref", 0).getLong("launchCounter", 0));
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsStoredWithItsTypeAndOccasionsAndShown() {
        // The permission is granted up front, so no permission prompt stands between the image
        // dialog and the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomepageActivity activity = open("female");
        chooseOccasionsAndType(activity);
        // In SelectImageDialog, the negative button leads to the gallery and the positive button
        // to the camera.
        clickButton(DialogInterface.BUTTON_NEGATIVE);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 3000x4000 photo is well over the 1024 px limit, so it has to be scaled down.
        Wardrobe.photo(3000, 4000, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, photo);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Makes openInputStream in onActivityResult return these PNG bytes for the Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        String[] row = storedRow();
        assertEquals("Dress", row[0]);
        assertEquals("Work, Party", row[1]);
        // After scaling and JPEG encoding, the stored image stays under 512 KB.
        assertTrue(Integer.parseInt(row[2]) < 512 * 1024);
        assertEquals(1, images(activity).getChildCount());
        Bitmap shown = database().getImages().get(0);
        // 3000 × 1024/4000 = 768 wide, with the 4000 side becoming 1024.
        assertEquals(768, shown.getWidth());
        assertEquals(1024, shown.getHeight());
    }

    @Test
    public void aCameraPhotoIsStored() {
        HomepageActivity activity = open("male");
        chooseOccasionsAndType(activity);
        clickButton(DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Wardrobe.photo(120, 160, Color.CYAN)));

        assertEquals("Shirt", storedRow()[0]);
        assertEquals(1, images(activity).getChildCount());
    }

    @Test
    public void withNoOccasionChosenNothingGoesOn() {
        HomepageActivity activity = open("male");
        activity.findViewById(R.id.addImageBTN).performClick();
        // Pressing Next with no occasion ticked.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please select at least one occasion", ShadowToast.getTextOfLatestToast());
        assertEquals(0, database().getImages().size());
    }

    @Test
    public void galleryAsksForThePermissionAndAnswersBothWays() {
        HomepageActivity activity = open("male");
        chooseOccasionsAndType(activity);
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Removes the prompt's Intent, so the null check after the denial sees no gallery start.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission prompt

        // A denial only shows a toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please authorize gallery access to select images", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(SelectImageDialog.PICK_FROM_GALLERY, pick.requestCode);
    }

    @Test
    public void longClickMatchesOrDeletesThatImage() {
        store("Shirt", "Work", Color.RED, Color.GREEN, Color.BLUE);
        MyDatabaseHelper database = database();
        // Records tied to the third image. The final assertions check how they read back after
        // position 1 is deleted.
        database.addAMatchCloth(2, 0);
        database.addOutfitToWeeklyOutfits("Monday", 2, "_img_1");
        HomepageActivity activity = open("male");
        // A pixel of the third image, used to recognise it once it has moved.
        int third = database.getImageByPosition(2).getPixel(5, 5);

        images(activity).getChildAt(2).performLongClick();
        clickItem(0);
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchSetterActivity.class.getName(), match.getComponent().getClassName());
        // The extra carries the list position of the long-clicked image.
        assertEquals(2, match.getIntExtra("imagePassed", -1));

        images(activity).getChildAt(1).performLongClick();
        clickItem(1);
        assertEquals(2, images(activity).getChildCount());
        // After the delete, the former third image sits at position 1.
        assertEquals(third, database.getImageByPosition(1).getPixel(5, 5));
        assertEquals("_img_1", database.getImageMatchingsIds(1).get(0));
        assertEquals("_img_2", database.getOutfitFromWeeklyOutfits("Monday").get(0));
    }
}
