package com.eltazo.whattowear;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog that lets the user choose the camera or the gallery as the image source.
 */
public class SelectImageDialog extends DialogFragment {

    /**
     * Both constants are 1. One tags the pick intent's result and the other the permission
     * request, and each is compared in a different callback.
     */
    static final int PICK_FROM_GALLERY = 1;
    static final int MY_REQUEST_CODE = 1;
    static final int PICK_FROM_CAMERA = 2;


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Set a title for alert dialog
        builder.setTitle("Select Image");
        // Ask whether to use the camera or the gallery
        builder.setMessage("Do you wish to take photo through camera or you wish to select from gallery?");
        builder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_FROM_CAMERA);
            }
        });

        builder.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // checking if we already have permission to access the gallery
                if (ActivityCompat.checkSelfPermission(SelectImageDialog.this.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SelectImageDialog.this.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                }
                else {
                    // ACTION_PICK on the external images URI lets the user choose one image. The
                    // result returns tagged PICK_FROM_GALLERY.
                    Intent i2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getActivity().startActivityForResult(i2, PICK_FROM_GALLERY);

                }
            }
        });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
        return alertDialog;
    }

    // callback when the permission gets necessarily granted or denied
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // received the permission request code for gallery access
        if (requestCode == MY_REQUEST_CODE) {
            // if permission received then open up the gallery
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.getActivity().startActivityForResult(i2, PICK_FROM_GALLERY);
            }
            // didn't receive the permission then just show toast
            else {
                Toast.makeText(getContext(), "Please authorize gallery access to select images", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // invoking the default callback method
        super.onActivityResult(requestCode, resultCode, data);
        // check what request code is sent back
        switch (requestCode) {
            // checking if the code is from PICK_FROM_GALLERY
            case PICK_FROM_GALLERY: {
                // A cancelled pick gives a non-OK result or null data, and both are ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // getData holds the content URI of the chosen image.
                        Uri imageUri = data.getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
