package com.eltazo.whattowear;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Turns a Bitmap into the bytes stored in the images table, and back.
 */
public class Utils {
    // Every stored image is read back through a cursor, whose window holds 2 MB, so a photo's
    // longest side is scaled down to this many pixels before it is stored.
    private static final int MAX_IMAGE_SIDE = 1024;

    public static byte[] getBytes(Bitmap bitmap) {
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
