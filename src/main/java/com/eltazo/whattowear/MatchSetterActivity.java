/*
 * Shows one stored image, chosen by the "imagePassed" position extra, at full screen width, with
 * every other stored image in a row below it. Long-clicking an image in that row opens a
 * confirmation dialog. On "Yes", a match between the two positions is recorded through the
 * database helper, unless that pair already exists, and the app then opens the matchings screen.
 * The username read in onCreate and the selected position are shared with all listeners and passed
 * on to each screen the bottom bar opens.
 */
package com.eltazo.whattowear;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MatchSetterActivity extends AppCompatActivity {

    ImageView matchingImageView_;
    MyDatabaseHelper databaseHelper;
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, imagesListLL;
    AdView bannerAdViewSetter;
    /**
     * Position of the selected image; it is -1 when the extra is missing, and in that case no
     * index equals it, so every stored image appears in the row.
     */
    int imagePosition;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_setter);
         // The extras must be read before any listener is built, because the click handlers
         // capture username and imagePosition through the fields.
         Intent i = getIntent();
         username = i.getStringExtra("usernamePassed");
        imagePosition = i.getIntExtra("imagePassed", -1);
        Toast.makeText(getApplicationContext(),"Select an image from the down row and long click it",Toast.LENGTH_LONG).show();

        bannerAdViewSetter = findViewById(R.id.bannerAdViewSetter);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdViewSetter.loadAd(adRequest);

        // This must come after setContentView, because it looks up the five navigation layouts by
        // id and would get nulls before the layout is set.
        setClickListenerToControllers();

        databaseHelper = new MyDatabaseHelper(getApplicationContext());
        matchingImageView_ = findViewById(R.id.matchingImageView_);
        imagesListLL = findViewById(R.id.imagesListLL);

        // each image takes the full screen width
        int deviceWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        matchingImageView_.getLayoutParams().width = deviceWidth;
        // Any exception from the database reads or the view building is only printed, leaving the
        // screen with whatever was added before the failure.
        try {
            Bitmap image = databaseHelper.getImageByPosition(imagePosition);
            matchingImageView_.setImageBitmap(image);

            List<Bitmap> images = databaseHelper.getImages();
            // Maps a child's index in imagesListLL to the image position it shows; for example,
            // with 4 images and imagePosition 1, the children show positions 0, 2 and 3, and ids
            // is [0, 2, 3].
            List<Integer> ids = new ArrayList<>();
            for (int i1 = 0; i1 < images.size(); i1++) {
                // Skips the selected image so it cannot be offered as a match for itself.
                if (!(i1 == imagePosition)) {
                    ids.add(i1);
                    ImageView iv = new ImageView(getApplicationContext());
                    iv.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                    iv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    iv.setImageBitmap(images.get(i1));
                    imagesListLL.addView(iv);
                }
            }
            // child views are in the same order as ids
            for (int i1 = 0; i1 < imagesListLL.getChildCount(); i1++) {
                // Copied into a final local so each anonymous listener keeps its own row position
                // rather than the loop index.
                final int id = ids.get(i1);
                imagesListLL.getChildAt(i1).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AlertDialog.Builder(MatchSetterActivity.this)
                                .setIcon(android.R.drawable.alert_dark_frame)
                                .setTitle("Match an Image")
                                .setMessage("Do you want to match the two images?")

                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Checks for an existing pair first, so a duplicate match
                                        // only produces a toast and nothing is written.
                                        if (databaseHelper.verifyClothMatchExistence(imagePosition,id)) {
                                            Toast.makeText(getApplicationContext(), "The two outfits have already been matched before\nPlease match with different outfit!", Toast.LENGTH_LONG)
                                                    .show();
                                        } else {
                                            // A result of -1 counts as failure: no toast is shown
                                            // and the user stays on this screen.
                                            if (databaseHelper.addAMatchCloth(imagePosition,id) != -1) {
                                                Toast.makeText(getApplicationContext(), "Successfully matched", Toast.LENGTH_LONG)
                                                        .show();
                                                Intent j = new Intent(getApplicationContext(), MatchingsActivity.class);
                                                j.putExtra("usernamePassed", username);
                                                startActivity(j);
                                            }
                                        }
                                    }
                                })

                                .setNegativeButton("No", null)
                                .show();
                        // Returning true consumes the long click, so no ordinary click is
                        // delivered afterwards.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the five bottom-bar layouts so that each starts another screen carrying the current
     * username; the home entry also forwards the static gender value held by HomepageActivity.
     */
    public void setClickListenerToControllers() {
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        linearLayout4 = findViewById(R.id.linearLayout4);
        linearLayout5 = findViewById(R.id.linearLayout5);

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HomepageActivity.class);
                i.putExtra("usernamePassed", username);
                i.putExtra("genderPassed", HomepageActivity.gender);
                startActivity(i);
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), OutfitsActivity.class);
                i.putExtra("usernamePassed", username);
                startActivity(i);
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ClothTypesActivity.class);
                i.putExtra("usernamePassed", username);
                startActivity(i);
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MatchingsActivity.class);
                i.putExtra("usernamePassed", username);
                startActivity(i);
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HelpActivity.class);
                i.putExtra("usernamePassed", username);
                startActivity(i);
            }
        });
    }
}
