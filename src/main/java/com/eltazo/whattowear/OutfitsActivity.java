/*
 * Shows the user's outfit occasions as grid buttons and, when one is tapped, displays the clothing
 * photos tagged with that occasion in a horizontal strip. onCreate loads a banner ad, wires the
 * bottom navigation, adds one button per distinct occasion from getOutfitsByUser, then attaches
 * click listeners. Each listener uses its button's index into that same list to choose the
 * occasion for getImagesByOutfit. A tap hides the grid, shows the scroll view, and has
 * putImageOnImageView add each photo at full screen width. The options menu opens the weekly
 * outfit screen.
 */
package com.eltazo.whattowear;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class OutfitsActivity extends AppCompatActivity {
    AdView bannerAdViewOutfit;
    MyDatabaseHelper databaseHelper;
    GridLayout outfitGridLayout;
    HorizontalScrollView horizontalScrollView;
    LinearLayout outfitLinearLayout;
    String username;
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outfits);

        bannerAdViewOutfit = findViewById(R.id.bannerAdViewOutfit);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdViewOutfit.loadAd(adRequest);

        databaseHelper = new MyDatabaseHelper(getApplicationContext());
        outfitGridLayout = findViewById(R.id.outfitGridLayout);
        horizontalScrollView = findViewById(R.id.outfitImages);
        outfitLinearLayout = findViewById(R.id.outfitLinearLayout);

        setClickListenerToControllers();
        List<String> outfits = databaseHelper.getOutfitsByUser();
        // Adds one button per occasion, in the order getOutfitsByUser returns them, so grid child
        // i shows outfits.get(i).
        for(int outfitPosition = 0; outfitPosition<outfits.size(); ++outfitPosition){
            Button outfitsButton = new Button(getApplicationContext());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            // Zero width combined with a column weight of 1 lets the buttons share the columns
            // equally; the weighted spec is only applied on Lollipop and later.
            layoutParams.width = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            }
            // These margins are raw pixels, not density-independent units.
            layoutParams.setMargins(4, 8,4, 8);
            outfitsButton.setLayoutParams(layoutParams);
            outfitsButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            outfitsButton.setTextColor(getResources().getColor(R.color.buttonTextColor));
            Typeface typeface = outfitsButton.getTypeface();
            outfitsButton.setTypeface(typeface, Typeface.BOLD);
            outfitsButton.setText(outfits.get(outfitPosition));
            outfitGridLayout.addView(outfitsButton);
        }
        // Expects the grid to contain only the buttons added above, so that a child's index is
        // also its index in outfits.
        for(int mainOutfitPosition = 0; mainOutfitPosition < outfitGridLayout.getChildCount(); ++mainOutfitPosition){
            // A final copy of the index is needed so the anonymous listener can capture it.
            final int position = mainOutfitPosition;
            outfitGridLayout.getChildAt(mainOutfitPosition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outfitGridLayout.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    List<Bitmap> outfitImages = databaseHelper.getImagesByOutfit(outfits.get(position));
                    for(int imageCount=0; imageCount<outfitImages.size(); ++imageCount){
                        // Each tap creates fresh ImageViews, one per photo of the chosen occasion.
                        ImageView outfitImageView = new ImageView(getApplicationContext());
                        putImageOnImageView(outfitImageView, outfitImages.get(imageCount));
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_weekly_outfits, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItem = item.getItemId();
        switch (menuItem){
            case R.id.weeklyMenu:
                Intent changeActivity = new Intent(OutfitsActivity.this, WeekOutfits.class);
                startActivity(changeActivity);
                return true;
        }
        // Returning false for any other item leaves it to the default menu handling.
        return false;
    }

    /**
     * Sizes the view to the full screen width so each photo fills one screen of the horizontal
     * strip. The 8dp padding is converted using display density: at density 2.0 it becomes 16
     * pixels. Removing the view first means a view already in the layout is moved to the end
     * instead of being added while it still has a parent.
     */
    public void putImageOnImageView(ImageView imageView, Bitmap clothImage){
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;

        outfitLinearLayout.removeView(imageView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        int padding = (int) (scale * 8.0f);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(clothImage);

        outfitLinearLayout.addView(imageView);
    }

    /**
     * Binds the five bottom navigation areas, each starting its own screen. The second one starts
     * this same activity again, and the first passes the static HomepageActivity.gender as the
     * "genderPassed" extra.
     */
    public void setClickListenerToControllers(){
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        linearLayout4 = findViewById(R.id.linearLayout4);
        linearLayout5 = findViewById(R.id.linearLayout5);

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentOf1 = new Intent(getApplicationContext(), HomepageActivity.class);
                intentOf1.putExtra("genderPassed", HomepageActivity.gender);
                startActivity(intentOf1);
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentOf2 = new Intent(getApplicationContext(), OutfitsActivity.class);
                startActivity(intentOf2);
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentOf3 = new Intent(getApplicationContext(), ClothTypesActivity.class);
                startActivity(intentOf3);
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentOf4 = new Intent(getApplicationContext(), MatchingsActivity.class);
                startActivity(intentOf4);
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentOf5 = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intentOf5);
            }
        });
    }
}
