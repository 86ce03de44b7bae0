/*
 * Browses matched images one at a time. It loads an id-to-bitmap map of images that have matches,
 * shows the current one at full width, and fills a horizontal row with the images matched to it.
 * Next and previous move an index through the map's keys and rebuild that row. The add-to-week
 * button picks the row image more than 51% on screen and swaps in a day-picker layout. Each day
 * button there stores the day, the current id minus one and the picked view's tag, then recreates
 * the activity. The fields counter, id, matchedImagesList and idListMatchedImages are shared by
 * all of these listeners.
 */
package com.eltazo.whattowear;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchingsActivity extends AppCompatActivity {

    ImageView matchingImageView, nextBTN, previousBTN;
    LinearLayout matchedImagesListLL, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    HorizontalScrollView matchedScrollView;
    MyDatabaseHelper databaseHelper;
    Button addToWeekBTN;
    /**
     * Keyed by image id; browse order follows the HashMap's iteration order, which is not
     * insertion or key order.
     */
    HashMap<Integer, Bitmap> matchedImagesList;
    AdView bannerAdViewMatchings, bannerAdViewWeek;

    /**
     * counter indexes idListMatchedImages; id is the key at that index and is read later by the
     * day buttons when saving.
     */
    int counter, id;
    String username;
    /**
     * Snapshot of the map's keys so images can be reached by index for next/previous navigation.
     */
    List<Integer> idListMatchedImages;
    List<Bitmap> matchesImages;
    /**
     * Ids of the matched images, parallel to matchesImages; each entry becomes the tag of the row
     * view at the same index.
     */
    List<String> idOfMatchedImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchings);
        // The browse always starts at the first key, including after recreate() in
        // setClickToDaysButtons.
        counter = 0;

        bannerAdViewMatchings = findViewById(R.id.bannerAdViewMatchings);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdViewMatchings.loadAd(adRequest);

        // This must follow setContentView, since it looks up the bottom-bar layouts by id.
        setClickListenerToControllers();

        databaseHelper = new MyDatabaseHelper(getApplicationContext());
        matchingImageView = findViewById(R.id.matchingImageView);
        matchedImagesListLL = findViewById(R.id.matchedImagesListLL);
        nextBTN = findViewById(R.id.nextBTN);
        previousBTN = findViewById(R.id.previousBTN);
        addToWeekBTN = findViewById(R.id.addToWeekBTN);
        matchedScrollView = findViewById(R.id.matchedScrollView);

        // In-App Review Implementation
        ReviewManager manager = ReviewManagerFactory.create(this);
        // The review flow is requested on every creation of this screen; if the request fails,
        // nothing is launched and no error is shown.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(MatchingsActivity.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // nothing to do once the review flow has finished
                        }
                    });
                }
            }
        });

        // The listener only reads the matched-images row when it is clicked, so it can be attached
        // before that row is filled.
        setClickListenerToWeekBTN(addToWeekBTN);

        int deviceWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        matchingImageView.getLayoutParams().width = deviceWidth;

        idListMatchedImages = new ArrayList<>();
        matchesImages = new ArrayList<>();
        idOfMatchedImages = new ArrayList<>();

        try {
            matchedImagesList = databaseHelper.getMatchedImages();
            for (Map.Entry<Integer, Bitmap> m : matchedImagesList.entrySet()) {
                idListMatchedImages.add(m.getKey());
            }
            // With no matched images, the else branch makes both arrows show a toast and the row
            // stays empty.
            if (idListMatchedImages.size() != 0) {
                id = idListMatchedImages.get(counter);
                Bitmap image = matchedImagesList.get(id);
                matchingImageView.setImageBitmap(image);
                // The helper's matching queries receive id - 1, while the map lookup just above
                // uses id itself; for example, key 3 is shown, and rows for 2 are queried.
                matchesImages = databaseHelper.getImageMatchings(id - 1);
                idOfMatchedImages = databaseHelper.getImageMatchingsIds(id - 1);
                // Four density-independent pixels converted to pixels and truncated; for example,
                // a density of 2.75 gives 11.
                int fourDp = (int) (getApplicationContext().getResources().getDisplayMetrics().density * 4f);
                for (int i1 = 0; i1 < matchesImages.size(); i1++) {
                    ImageView iv = new ImageView(getApplicationContext());
                    iv.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                    iv.setPadding(fourDp, 0, fourDp, 0);
                    iv.setImageBitmap(matchesImages.get(i1));
                    iv.setAdjustViewBounds(true);
                    // The tag carries the matched image's id string, which setClickToDaysButtons
                    // later saves; this needs idOfMatchedImages to be at least as long as
                    // matchesImages and in the same order.
                    iv.setTag(idOfMatchedImages.get(i1));
                    iv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    matchedImagesListLL.addView(iv);
                }
                nextBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index moves forward only while a later key exists; at the last key
                        // it stays put and a toast points to the previous button.
                        if (counter < idListMatchedImages.size() - 1) {
                            counter = counter + 1;
                            id = idListMatchedImages.get(counter);
                            Bitmap image = matchedImagesList.get(id);
                            matchingImageView.setImageBitmap(image);
                            matchesImages = databaseHelper.getImageMatchings(id - 1);
                            idOfMatchedImages = databaseHelper.getImageMatchingsIds(id - 1);
                            // The row is cleared so it holds only the matches of the newly shown
                            // image; without this, rows would stack up.
                            if (matchedImagesListLL.getChildCount() > 0) {
                                matchedImagesListLL.removeAllViews();
                            }
                            for (int i1 = 0; i1 < matchesImages.size(); i1++) {
                                ImageView iv = new ImageView(getApplicationContext());
                                iv.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                                iv.setPadding(fourDp, 0, fourDp, 0);
                                iv.setImageBitmap(matchesImages.get(i1));
                                iv.setTag(idOfMatchedImages.get(i1));
                                iv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                matchedImagesListLL.addView(iv);
                            }
                        } else if (counter == idListMatchedImages.size() - 1) {
                            Toast.makeText(getApplicationContext(), "Use Previous Button please to see other cloth matchings or add a Match!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                previousBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This mirrors the next button: the index moves back only above 0, and at
                        // 0 it stays and shows a toast.
                        if (counter > 0) {
                            counter = counter - 1;
                            id = idListMatchedImages.get(counter);
                            Bitmap image = matchedImagesList.get(id);
                            matchingImageView.setImageBitmap(image);
                            matchesImages = databaseHelper.getImageMatchings(id - 1);
                            idOfMatchedImages = databaseHelper.getImageMatchingsIds(id - 1);
                            if (matchedImagesListLL.getChildCount() > 0) {
                                matchedImagesListLL.removeAllViews();
                            }
                            for (int i1 = 0; i1 < matchesImages.size(); i1++) {
                                ImageView iv = new ImageView(getApplicationContext());
                                iv.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                                iv.setPadding(fourDp, 0, fourDp, 0);
                                iv.setImageBitmap(matchesImages.get(i1));
                                iv.setTag(idOfMatchedImages.get(i1));
                                iv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                matchedImagesListLL.addView(iv);
                            }
                        } else if (counter == 0) {
                            Toast.makeText(getApplicationContext(), "Use Next Button please to see other cloth matchings or add a Match!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                previousBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getApplicationContext(), "Please add cloth matchings!", Toast.LENGTH_LONG).show();
                    }
                });
                nextBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getApplicationContext(), "Please add cloth matchings!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_weekly_outfits, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the weekly menu item is handled here; returning false for others leaves them to
        // default processing.
        switch (item.getItemId()) {
            case R.id.weeklyMenu:
                Intent j = new Intent(this, WeekOutfits.class);
                startActivity(j);
                return true;
            default:
                return false;
        }
    }

    /**
     * The button finds the first row child more than 51% on screen. It then replaces the whole
     * content with the day-picker layout, wires each day button to save that child's tag, and
     * highlights days that already have an entry.
     */
    public void setClickListenerToWeekBTN(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // find the matched image that is mostly visible in the scroll view
                for (int i = 0; i < matchedImagesListLL.getChildCount(); i++) {
                    View v = matchedImagesListLL.getChildAt(i);
                    // Hidden views report -1, so they can never pass this threshold.
                    if (getVisiblePercent(v) > 51) {
                        LayoutInflater inflater = getLayoutInflater();
                        View inflatedView = inflater.inflate(R.layout.add_outfit_to_weekly_outfits, null);
                        // From here on the matchings layout, bottom bar included, is no longer
                        // shown; v is still kept for its tag.
                        setContentView(inflatedView);

                        bannerAdViewWeek = inflatedView.findViewById(R.id.bannerAdViewWeek);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        bannerAdViewWeek.loadAd(adRequest);

                        Button mondayBTN = inflatedView.findViewById(R.id.mondayBTN);
                        Button tuesdayBTN = inflatedView.findViewById(R.id.tuesdayBTN);
                        Button wednesdayBTN = inflatedView.findViewById(R.id.wednesdayBTN);
                        Button thursdayBTN = inflatedView.findViewById(R.id.thursdayBTN);
                        Button fridayBTN = inflatedView.findViewById(R.id.fridayBTN);
                        Button saturdayBTN = inflatedView.findViewById(R.id.saturdayBTN);
                        Button sundayBTN = inflatedView.findViewById(R.id.sundayBTN);

                        // Every day button receives the same picked view, so whichever day is
                        // tapped saves that view's tag.
                        setClickToDaysButtons(mondayBTN, v);
                        setClickToDaysButtons(tuesdayBTN, v);
                        setClickToDaysButtons(wednesdayBTN, v);
                        setClickToDaysButtons(thursdayBTN, v);
                        setClickToDaysButtons(fridayBTN, v);
                        setClickToDaysButtons(saturdayBTN, v);
                        setClickToDaysButtons(sundayBTN, v);

                        // same order as days
                        Button[] dayButtons = {mondayBTN, tuesdayBTN, wednesdayBTN, thursdayBTN, fridayBTN, saturdayBTN, sundayBTN};
                        List<String> days = new ArrayList<>(Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"));
                        for (int i1 = 0; i1 < days.size(); i1++) {
                            String day = days.get(i1);
                            Button dayButton = dayButtons[i1];
                            // A day is highlighted only if it already has an entry and the
                            // button's label is exactly the day name.
                            if (databaseHelper.verifyDayExistenceToWeeklyOutfits(day)) {
                                if (dayButton.getText().toString().equals(day)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        dayButton.getBackground().setColorFilter(new BlendModeColorFilter(Color.parseColor("#B32BED"), BlendMode.SRC_ATOP));
                                    } else {
                                        dayButton.getBackground().setColorFilter(Color.parseColor("#B32BED"), PorterDuff.Mode.SRC_ATOP);
                                    }
                                }
                            }
                        }
                        // Stops after the first qualifying child so the day picker is inflated
                        // only once.
                        break;
                    } else if (i == matchedImagesListLL.getChildCount() - 1) {
                        // No child was mostly in view.
                        Toast.makeText(getApplicationContext(), "Please make sure you have scrolled to right cloth (image)!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Returns the share of the view's area inside its global visible rectangle, as a whole
     * percent. For example, a 1080×1000 view with a visible rectangle of 540×1000 gives 540000 ×
     * 100 / 1080000 = 50, which fails the > 51 check in the caller. It returns -1 when the view
     * isn't shown or has no visible part.
     */
    public int getVisiblePercent(View v) {
        // calculate and return the percentage of view's area that is visible inside parent.
        if (v.isShown()) {
            Rect r = new Rect();
            boolean isVisible = v.getGlobalVisibleRect(r);
            if (isVisible) {
                double visibleArea = r.width() * r.height();
                double totalArea = v.getWidth() * v.getHeight();
                return (int) (visibleArea * 100 / totalArea);
            }
        }
        return -1;
    }

    /**
     * Saves the button's label as the day, the current id minus one and the picked view's tag. On
     * success it tints the button and recreates the activity, which rebuilds the matchings layout
     * from onCreate with counter back at 0.
     */
    public void setClickToDaysButtons(Button button, View v) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String day = button.getText().toString();
                // The tag is set on every row view built in onCreate and in the arrow listeners,
                // so it is expected to be present here.
                String tag = v.getTag().toString();

                // This uses the same id - 1 offset as the matching queries; any result other than
                // -1 counts as success.
                if (databaseHelper.addOutfitToWeeklyOutfits(day, id - 1, tag) != -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        button.getBackground().setColorFilter(new BlendModeColorFilter(Color.parseColor("#B32BED"), BlendMode.SRC_ATOP));
                    } else {
                        button.getBackground().setColorFilter(Color.parseColor("#B32BED"), PorterDuff.Mode.SRC_ATOP);
                    }
                    Toast.makeText(getApplicationContext(), "A match is added successfully to weekly outfits!", Toast.LENGTH_LONG).show();
                    // recreate() is needed to get back from the day-picker layout, because
                    // setContentView replaced the original views.
                    recreate();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong while adding outfit to weekly outfits!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Wires the bottom bar here without passing the username. linearLayout4 is looked up but gets
     * no listener.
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
                i.putExtra("genderPassed", HomepageActivity.gender);
                startActivity(i);
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), OutfitsActivity.class);
                startActivity(i);
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ClothTypesActivity.class);
                startActivity(i);
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(i);
            }
        });
    }

}
