/*
 * Shows the wardrobe: each stored image is stacked in imagesLL, and a long click on one offers to
 * match it or delete it. Adding an image runs a chain in which the occasions dialog fills
 * outfitType, the cloth-type dialog fills clothType, and then SelectImageDialog starts the gallery
 * or the camera. The photo that comes back is stored with those two fields, so they must be set
 * before the result arrives. After any insert or delete, showImages rebuilds the whole list from
 * the database. The bottom bar and the week menu start the other screens, and gender travels
 * between screens through the static field.
 */
package com.eltazo.whattowear;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows every stored image, one under another. "Add An Image" asks for the occasions and the cloth
 * type, then SelectImageDialog fetches the photo, which comes back to onActivityResult.
 */
public class HomepageActivity extends AppCompatActivity {
    // Static so that the other screens can hand it back when they go home.
    static String gender;
    /**
     * Created in onCreate only after the bottom bar and the rate prompt are set up. It is the
     * single source for the list, the inserts and the deletes.
     */
    MyDatabaseHelper databaseHelper;
    /**
     * The five numbered layouts are the bottom-bar entries bound in setClickListenerToControllers.
     * imagesLL holds one ImageView per stored image.
     */
    LinearLayout imagesLL, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    Button addImageBTN;
    // Chosen before the photo is taken or picked, and stored with it.
    String clothType, outfitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // Without the extra, gender is null, and selectClothType then falls back to the male cloth
        // types because "female".equals(null) is false.
        gender = getIntent().getStringExtra("genderPassed");

        // Uses findViewById, so it has to come after setContentView.
        setClickListenerToControllers();
        // Each creation of this screen counts as one launch for the rate prompt: after one open,
        // launchCounter reads 1.
        new AppRater().showRateDialog(this, this);

        databaseHelper = new MyDatabaseHelper(getApplicationContext());
        imagesLL = findViewById(R.id.imagesLL);
        addImageBTN = findViewById(R.id.addImageBTN);
        setClickListenerToAddImageBTN(addImageBTN);
        // Needs both databaseHelper and imagesLL, so it must run after the three lines above.
        showImages();
    }

    /**
     * Position i in getImages() is the image's position for MyDatabaseHelper, so the long-click
     * choices pass it on as it is.
     */
    public void showImages() {
        // Without this, each call after an insert or delete would append the whole list again
        // beneath the old views.
        imagesLL.removeAllViews();
        List<Bitmap> images = databaseHelper.getImages();
        for (int i = 0; i < images.size(); i++) {
            // Each listener captures its own copy of the index, and that copy is fixed when the
            // list is built.
            final int position = i;
            ImageView imageView = new ImageView(getApplicationContext());
            putImageOnImageView(imageView, images.get(i));
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The builder takes the activity rather than the application context, because
                    // an AlertDialog needs an activity window to show in.
                    new AlertDialog.Builder(HomepageActivity.this)
                            .setItems(new String[]{"Match it", "Delete"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Index 0 is "Match it" and any other index is "Delete".
                                    if (which == 0) {
                                        Intent intent = new Intent(getApplicationContext(), MatchSetterActivity.class);
                                        intent.putExtra("imagePassed", position);
                                        startActivity(intent);
                                    } else {
                                        // Deleting position 1 moves the image that was at 2 down
                                        // to 1. The list is rebuilt right after, so every listener
                                        // picks up its new index.
                                        databaseHelper.deleteImage(position);
                                        showImages();
                                    }
                                }
                            })
                            .show();
                    // Returning true consumes the long click, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Each image is as wide as the screen, with 8 dp of padding.
     */
    public void putImageOnImageView(ImageView imageView, Bitmap presentImage) {
        // Full width with wrap-content height, together with setAdjustViewBounds, lets each image
        // keep its own aspect ratio.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Converts 8 dp to pixels and truncates: a density of 2.0 gives 16 px, and 1.5 gives 12
        // px.
        int padding = (int) (8 * getApplicationContext().getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(presentImage);
        // The view is added here, so callers only create it.
        imagesLL.addView(imageView);
    }

    /**
     * Asks for one or more occasions, joined with ", " as getOutfitsByUser splits them, then for
     * the cloth type.
     */
    public void setClickListenerToAddImageBTN(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh all-false array on every click, so ticks from an earlier pass never
                // carry over.
                final String[] occasions = getResources().getStringArray(R.array.occasions);
                final boolean[] checkedOccasions = new boolean[occasions.length];
                new AlertDialog.Builder(HomepageActivity.this)
                        .setTitle("Select its occasions")
                        .setMultiChoiceItems(occasions, checkedOccasions, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                                checkedOccasions[which] = isChecked;
                            }
                        })
                        .setPositiveButton("Next", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                List<String> chosenOccasions = new ArrayList<>();
                                // The chosen occasions keep the array's order, not the order of
                                // the taps. Tapping item 2 and then item 1 gives "item1, item2".
                                for (int o = 0; o < occasions.length; o++) {
                                    if (checkedOccasions[o]) chosenOccasions.add(occasions[o]);
                                }
                                // With nothing ticked, the chain stops here. outfitType keeps
                                // whatever it held before.
                                if (chosenOccasions.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Please select at least one occasion", Toast.LENGTH_LONG).show();
                                } else {
                                    outfitType = TextUtils.join(", ", chosenOccasions);
                                    selectClothType();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    public void selectClothType() {
        // Any gender other than "female", null included, gets the male list.
        final String[] clothTypes = getResources().getStringArray("female".equals(gender) ? R.array.female_cloth_types : R.array.male_cloth_types);
        new AlertDialog.Builder(this)
                .setTitle("Select its cloth type")
                .setItems(clothTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // clothType must be set before the image dialog opens, because
                        // onActivityResult reads it when the photo arrives.
                        clothType = clothTypes[which];
                        new SelectImageDialog().show(getSupportFragmentManager(), "selectImage");
                    }
                })
                .show();
    }

    /**
     * SelectImageDialog starts the pick and the camera through this activity, so their photos come
     * back here: the gallery's as a Uri, the camera's as the "data" Bitmap extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent stores nothing, and the chosen types stay in the
        // fields.
        if (resultCode != RESULT_OK || data == null) return;
        try {
            Bitmap photo;
            if (requestCode == SelectImageDialog.PICK_FROM_GALLERY) {
                // The gallery hands back a content Uri, which is decoded straight from its stream.
                photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } else if (requestCode == SelectImageDialog.PICK_FROM_CAMERA) {
                // The camera hands back a Bitmap under the "data" extra.
                photo = (Bitmap) data.getExtras().get("data");
            } else {
                // Results for any other request code are ignored.
                return;
            }
            // getBytes shrinks the longest side to 1024 px and stores the result as JPEG. For
            // example, a 3000x4000 photo is scaled by 1024/4000 = 0.256 and becomes 768x1024.
            databaseHelper.insertImage(Utils.getBytes(photo), clothType, outfitType);
            showImages();
        } catch (FileNotFoundException e) {
            // openInputStream throws this when the Uri cannot be opened. The photo is then skipped
            // and the list is left as it was.
            e.printStackTrace();
        }
    }

    // SelectImageDialog asks for the permission through this activity, so the answer comes here.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SelectImageDialog.MY_REQUEST_CODE) {
            // Only the first result is checked. An interrupted request arrives as an empty array
            // and counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Uses the same request code as a direct gallery pick, so the photo lands in the
                // gallery branch of onActivityResult.
                startActivityForResult(i2, SelectImageDialog.PICK_FROM_GALLERY);
            } else {
                Toast.makeText(getApplicationContext(), "Please authorize gallery access to select images", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_weekly_outfits, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only weeklyMenu is handled. Any other item returns false and is left unconsumed.
        if (item.getItemId() == R.id.weeklyMenu) {
            startActivity(new Intent(HomepageActivity.this, WeekOutfits.class));
            return true;
        }
        return false;
    }

    public void setClickListenerToControllers() {
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        linearLayout4 = findViewById(R.id.linearLayout4);
        linearLayout5 = findViewById(R.id.linearLayout5);

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home starts a new instance instead of returning to this one. It passes gender
                // along, because onCreate reads it from the Intent.
                Intent intent = new Intent(getApplicationContext(), HomepageActivity.class);
                intent.putExtra("genderPassed", gender);
                startActivity(intent);
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a gender; the static field keeps the value for the other
                // screens.
                startActivity(new Intent(getApplicationContext(), OutfitsActivity.class));
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ClothTypesActivity.class));
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MatchingsActivity.class));
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
            }
        });
    }
}
