/*
 * Screen that lists the user's cloth types as buttons in a grid and, when one is tapped, swaps the
 * grid for a horizontal strip of that type's stored images. onCreate loads a banner ad, wires the
 * bottom navigation bar, reads the types from MyDatabaseHelper and builds one button per type. It
 * then attaches click handlers by child index, so the button order must match the list order.
 * Images are fetched from the database on each tap and added to clothTypeLinearLayout through
 * putImageOnImageView. The options menu leads to WeekOutfits.
 */
package com.eltazo.whattowear;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ClothTypesActivity extends AppCompatActivity {
    /**
     * Created in onCreate and read again inside the button click handlers.
     */
    MyDatabaseHelper databaseHelper;
    String username;
    AdView bannerAdViewTypes;
    GridLayout clothTypeGridLayout;
    HorizontalScrollView horizontalScrollView;
    /**
     * Container inside the horizontal scroll view that receives one ImageView per image.
     */
    LinearLayout clothTypeLinearLayout;

    /**
     * Bottom navigation items, filled in by setClickListenerToControllers.
     */
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloth_types);

        bannerAdViewTypes = findViewById(R.id.bannerAdViewTypes);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdViewTypes.loadAd(adRequest);

        // Must run after setContentView, because it looks up the navigation layouts in the
        // inflated view tree.
        setClickListenerToControllers();

        databaseHelper = new MyDatabaseHelper(getApplicationContext());
        clothTypeGridLayout = findViewById(R.id.clothTypeGridLayout);
        horizontalScrollView = findViewById(R.id.clothTypeImages);
        clothTypeLinearLayout = findViewById(R.id.clothTypeLinearLayout);

        // Declared final so the click handlers below can read it; index a in this list corresponds
        // to child a of the grid.
        final List<String> clothType = databaseHelper.getClothTypesByUser();

        for(int a=0;a<clothType.size();a++){
            Button button = new Button(getApplicationContext());

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            // A zero width combined with the column weight of 1f set below lets GridLayout share
            // the row width between buttons; that weight is applied only from Lollipop on.
            params.width = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED,1f);//expands the width of new view
            }
            // These margins are raw pixel values, unlike the density-scaled padding in
            // putImageOnImageView.
            params.setMargins(4,8,4,8);
            button.setLayoutParams(params);
            button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            button.setTextColor(getResources().getColor(R.color.buttonTextColor));
            button.setText(clothType.get(a));
            clothTypeGridLayout.addView(button);
        }

        // Runs after all buttons have been added, so child a is the button made for
        // clothType.get(a); this holds only while the grid contains nothing but these buttons.
        for(int a = 0;a<clothTypeGridLayout.getChildCount();a++){
            // Copies the loop index into a final local so that each anonymous listener keeps the
            // value for its own button.
            final int clothTypeIndex = a;

            clothTypeGridLayout.getChildAt(a).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // INVISIBLE rather than GONE hides the grid but keeps its space, while the
                    // image strip is revealed.
                    clothTypeGridLayout.setVisibility(View.INVISIBLE);
                    horizontalScrollView.setVisibility(View.VISIBLE);

                    // Images are loaded from the database on every tap, and each one gets its own
                    // new ImageView.
                    List<Bitmap> images = databaseHelper.getImagesByClothType(clothType.get(clothTypeIndex));
                    for(int b = 0;b<images.size();b++){
                        ImageView imageView = new ImageView(getApplicationContext());
                        putImageOnImageView(imageView,images.get(b));
                    }
                }
            });
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_weekly_outfits, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.weeklyMenu) {
            Intent intent = new Intent(ClothTypesActivity.this, WeekOutfits.class);
            startActivity(intent);
            return true;
        }

        // Any other menu item is reported as not handled.
        return false;
    }
    public void putImageOnImageView(ImageView imageView, Bitmap presentImage) {
        int displayWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        clothTypeLinearLayout.removeView(imageView);
        // Each image is as wide as the screen and as tall as the strip, so one image fills the
        // view at a time while scrolling sideways.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        // Converts 8 dp to pixels; at a density of 2.0 that gives 16 px on each side.
        int padding = (int) (8 * getApplicationContext().getResources().getDisplayMetrics().density);
        imageView.setPadding(padding,padding,padding,padding);
        imageView.setImageBitmap(presentImage);
        clothTypeLinearLayout.addView(imageView);
    }
    /**
     * Looks up the five bottom-bar items and gives each one a handler that starts its screen with
     * an explicit Intent.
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
                // Passes the static gender field of HomepageActivity as the genderPassed extra.
                intent.putExtra("genderPassed",HomepageActivity.gender);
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
                // Starts a new instance of this same screen.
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
