/*
 * Shows the outfit saved for each weekday, one day at a time. Seven day labels sit in a horizontal
 * scroll view, each made as wide as the view. The next and previous arrows change counter (0 for
 * Monday to 6 for Sunday, wrapping at both ends), scroll to that day's page and reload the upper
 * and lower images from MyDatabaseHelper. A visit counter kept in StarterActivity.prefToShowAd
 * decides when an interstitial ad is shown, and the bottom bar opens the app's other screens.
 */
package com.eltazo.whattowear;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeekOutfits extends AppCompatActivity {
    MyDatabaseHelper databaseHelper;
    HorizontalScrollView horizontalScrollView;
    LinearLayout daysContainer;
    TextView mondayTV, tuesdayTV, wednesdayTV, thursdayTV, fridayTV, saturdayTV, sundayTV;
    ImageView nextIV, prevIV, upperImage, downImage;
    FloatingActionButton deleteWeek;
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    AdView bannerAdViewWeek;
    InterstitialAd mInterstitialAd;

    /**
     * Index of the day on screen, 0 for Monday to 6 for Sunday. The arrow handlers change it and
     * setImageBitmaps reads it to pick the day.
     */
    int counter =0;
    /**
     * Page width in pixels. It stays 0 until the posted layout runnable in onCreate measures the
     * scroll view.
     */
    int hsvWidth;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_week_outfits);

        //AdMob
        bannerAdViewWeek = findViewById(R.id.bannerAdViewWeek);
        // The same request is reused for the interstitial load further down.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdViewWeek.loadAd(adRequest);

        // Whenever the shared static reference is still null, both counters are written as 2, even
        // if stored values already exist. Otherwise they are seeded only when counterWeekly is
        // missing.
        if(StarterActivity.prefToShowAd==null) {
            StarterActivity.prefToShowAd = getApplicationContext().getSharedPreferences("prefToShowAd", MODE_PRIVATE);
            SharedPreferences.Editor editor = StarterActivity.prefToShowAd.edit();
            editor.putInt("counterWeekly", 2);
            editor.putInt("counterHome", 2);
            editor.apply();
        }
        else if(!StarterActivity.prefToShowAd.contains("counterWeekly")){
            SharedPreferences.Editor editor = StarterActivity.prefToShowAd.edit();
            editor.putInt("counterWeekly", 2);
            editor.putInt("counterHome", 2);
            editor.apply();
        }

        // A one-element array, because the anonymous callback below assigns to it and a captured
        // local must be effectively final.
        final int [] counterWeekly = {StarterActivity.prefToShowAd.getInt("counterWeekly", 0)};
        // Each visit with a positive count uses one up. Starting from 2, the first visit leaves 1,
        // the second leaves 0, and the third tries to show an ad.
        if(counterWeekly[0] >0) {
            counterWeekly[0]--;
            SharedPreferences.Editor editor = StarterActivity.prefToShowAd.edit();
            editor.putInt("counterWeekly", counterWeekly[0]);
            editor.apply();
        }
        else if(counterWeekly[0]==0){
            // The load runs asynchronously. On success the ad is shown over this screen and the
            // count goes back to 2. On failure the count stays 0, so the next visit tries again.
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            counterWeekly[0] =2;
                            SharedPreferences.Editor editor = StarterActivity.prefToShowAd.edit();
                            editor.putInt("counterWeekly", counterWeekly[0]);
                            editor.apply();
                            mInterstitialAd.show(WeekOutfits.this);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }

        //initialization of the program requirements
        databaseHelper = new MyDatabaseHelper(this.getApplicationContext());
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        daysContainer = findViewById(R.id.daysContainer);
        mondayTV = findViewById(R.id.mondayTV);
        tuesdayTV = findViewById(R.id.tuesdayTV);
        wednesdayTV = findViewById(R.id.wednesdayTV);
        thursdayTV = findViewById(R.id.thursdayTV);
        fridayTV = findViewById(R.id.fridayTV);
        saturdayTV = findViewById(R.id.saturdayTV);
        sundayTV = findViewById(R.id.sundayTV);
        nextIV = findViewById(R.id.nextIV);
        prevIV = findViewById(R.id.prevIV);
        upperImage = findViewById(R.id.upperImage);
        downImage = findViewById(R.id.downImage);
        deleteWeek = findViewById(R.id.deleteWeek);

        //set the images to first day of week
        setImageBitmaps();

        // Posted so that it runs after layout, when getWidth returns the measured width. One
        // shared LayoutParams object gives all seven labels that width, so each day fills exactly
        // one page. The arrow listeners are attached here so no click can scroll before hsvWidth
        // is known.
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams layoutParams = mondayTV.getLayoutParams();
                hsvWidth = horizontalScrollView.getWidth();
                layoutParams.width = hsvWidth;
                mondayTV.setLayoutParams(layoutParams);
                tuesdayTV.setLayoutParams(layoutParams);
                wednesdayTV.setLayoutParams(layoutParams);
                thursdayTV.setLayoutParams(layoutParams);
                fridayTV.setLayoutParams(layoutParams);
                saturdayTV.setLayoutParams(layoutParams);
                sundayTV.setLayoutParams(layoutParams);

                nextIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    setClickListenerToNextBTN();
                    }
                });

                prevIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    setClickListenerToPrevBTN();
                    }
                });
            }
        });

        setClickListenerToControllers();

    }

    /**
     * The old index goes to the scroll method, which works out the target from it. For example, at
     * counter 2 (Wednesday) it scrolls to 3*hsvWidth and counter becomes 3, so Thursday's images
     * load. At 6 it wraps to 0. Values outside 0..6 do nothing.
     */
    public void setClickListenerToNextBTN(){

        if(counter < 6 && counter >= 0)
        {
            smoothScrollHSVWithNextBTN(counter);
            counter += 1;
            setImageBitmaps();
        }
        else if(counter == 6)
        {
            smoothScrollHSVWithNextBTN(counter);
            counter =0;
            setImageBitmaps();
        }

    }

    /**
     * This mirrors the next arrow. At counter 3 it scrolls to 2*hsvWidth and counter becomes 2. At
     * 0 it wraps to 6, so the images switch to Sunday.
     */
    public void setClickListenerToPrevBTN(){

        if(counter > 0)
        {
            smoothScrollHSVWithPrevBTN(counter);
            counter -= 1;
            setImageBitmaps();
        }
        else if(counter == 0)
        {
            smoothScrollHSVWithPrevBTN(counter);
            counter = 6;
            setImageBitmaps();
        }

    }

    /**
     * dayIndex is the day shown before moving. Below 6 the view scrolls to the next day's page,
     * taken from dayIndex rather than from a scroll that may still be running; at 6 (Sunday) it
     * jumps back to the start.
     */
    public void smoothScrollHSVWithNextBTN(final int dayIndex){
        // The scroll is queued on the UI thread's message queue rather than run during the click.
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                if(dayIndex<6){
                    horizontalScrollView.smoothScrollTo(
                            (dayIndex+1)*hsvWidth,
                            horizontalScrollView.getScrollY());
                }
                else if(dayIndex ==6){
                    horizontalScrollView.smoothScrollTo(
                            0,
                            horizontalScrollView.getScrollY());
                }
            }
        });
    }

    /**
     * dayIndex is the day shown before moving. From Monday (0) it targets hsvWidth*7, one page past
     * Sunday's start at 6*hsvWidth. The scroll view keeps the position inside its range, which
     * leaves Sunday in view.
     */
    public void smoothScrollHSVWithPrevBTN(final int dayIndex){
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                if(dayIndex!=0){
                    horizontalScrollView.smoothScrollTo(
                            (dayIndex-1)*hsvWidth,
                            horizontalScrollView.getScrollY());
                }
                else{
                    horizontalScrollView.smoothScrollTo(
                            hsvWidth*7,
                            horizontalScrollView.getScrollY());
                }
            }
        });
    }

    /**
     * Loads the images for week.get(counter). The list order must match counter's 0 = Monday
     * mapping.
     */
    public void setImageBitmaps(){
        final List<String> week = new ArrayList<>(Arrays.asList("Monday", "Tuesday","Wednesday",
                "Thursday", "Friday", "Saturday", "Sunday"));
        String day = week.get(counter);

        final List<String> outfits = new ArrayList<String>();
        // A non-empty result is read as two image IDs: the first goes to the upper image and the
        // second to the lower one.
        outfits.addAll(databaseHelper.getOutfitFromWeeklyOutfits(day));

        if(outfits.size()>0) {
            String id1 = outfits.get(0);
            String id2 = outfits.get(1);
            upperImage.setImageBitmap(databaseHelper.getImageById(id1));
            downImage.setImageBitmap(databaseHelper.getImageById(id2));

            // The delete listener is set again on every call and captures the current day. A
            // confirmed deletion therefore removes the day that was shown when the listener was
            // last set.
            deleteWeek.setVisibility(View.VISIBLE);
            deleteWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(WeekOutfits.this);
                    alert.setMessage("Are you sure you want to delete outfit from this day?");
                    alert.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If the delete reports failure, nothing is shown and the screen stays
                            // as it is.
                            boolean isSuccess = databaseHelper.deleteDayMatchingToWeeklyOutfits(day);
                            if(isSuccess) {
                                Toast.makeText(getApplicationContext(), "Successfully deleted this day's outfits",
                                        Toast.LENGTH_SHORT).show();
                                // Reopens this screen without animation, in place of this one, so
                                // the view reflects the deletion. The new screen starts again at
                                // Monday, since counter begins at 0.
                                Intent intent = new Intent(getApplicationContext(), WeekOutfits.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }

                            }
                    });
                    alert.setNegativeButton("No", null);
                    alert.create().show();
                }
            });
        }
        else{
            // When a day has no outfit, the delete button is hidden and both images show the
            // placeholder drawable.
            deleteWeek.setVisibility(View.GONE);
            upperImage.setImageResource(R.drawable.no_image_found);
            downImage.setImageResource(R.drawable.no_image_found);
        }
    }

    /**
     * Wires the five bottom-bar layouts to their screens. This screen is not finished when another
     * opens, so Back returns to it.
     */
    public void setClickListenerToControllers(){
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        linearLayout4 = findViewById(R.id.linearLayout4);
        linearLayout5 = findViewById(R.id.linearLayout5);

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomepageActivity.class);
                // Passes HomepageActivity's static gender value under the "genderPassed" key.
                intent.putExtra("genderPassed", HomepageActivity.gender);
                startActivity(intent);
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OutfitsActivity.class);
                startActivity(intent);
            }
        });

        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ClothTypesActivity.class);
                startActivity(intent);
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MatchingsActivity.class);
                startActivity(intent);
            }
        });

        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
            }
        });
    }


}
