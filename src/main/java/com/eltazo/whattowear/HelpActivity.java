/*
 * Help screen that shows a banner ad, a bottom navigation bar and a set of text items, each of
 * which opens an alert dialog with a fixed title and instructions. onCreate must wire things in
 * order: setContentView first, then the navigation bar, then the no-argument findViewById that
 * fills the text fields. Only after that come the listener methods, which take those fields and
 * would receive null if called earlier. Every help item goes through alertDialogBuilder, and the
 * options menu leads to WeekOutfits.
 */
package com.eltazo.whattowear;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends AppCompatActivity {
    String username;
    AdView bannerAdViewHelp;
    /**
     * Bottom navigation items, looked up by setClickListenerToControllers.
     */
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    /**
     * Help items; each is filled in by findViewById() and gets its own dialog text.
     */
    TextView addImageTV, matchingsTV, oneOrMoreMatchingsTV, weeklyTV, deleteOutfitTV, editAccountTV,
            deleteAccntTV, afterDeleteAccntTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        bannerAdViewHelp = findViewById(R.id.bannerAdViewHelp);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdViewHelp.loadAd(adRequest);

        // Uses findViewById(int) internally, so it depends only on setContentView having already
        // run.
        setClickListenerToControllers();
        // Fills the TextView fields; it must run before the next eight calls, which attach
        // listeners to those fields.
        findViewById();
        setClickListenerAddImageTV(addImageTV);
        setClickListenerMatchingsTV(matchingsTV);
        setClickListenerOneOrMoreTV(oneOrMoreMatchingsTV);
        setClickListenerWeeklyTV(weeklyTV);
        setClickListenerDeleteOutfitTV(deleteOutfitTV);
        setClickListenerEditProfileTV(editAccountTV);
        setClickListenerDeleteAccTV(deleteAccntTV);
        // The answer about recovering a deleted account is attached to afterDeleteAccntTV.
        setListenerDeleteAccQuestionTV(afterDeleteAccntTV);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_weekly_outfits, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.weeklyMenu) {
            Intent intent = new Intent(HelpActivity.this, WeekOutfits.class);
            startActivity(intent);
            return true;
        }

        // Any other menu item is reported as not handled.
        return false;
    }
    /**
     * Overloads Activity.findViewById(int) with a no-argument version; the calls inside pass an
     * id, so they resolve to the platform lookup and not to this method.
     */
    public void findViewById(){
        addImageTV = findViewById(R.id.addImageTV);
        matchingsTV = findViewById(R.id.matchingsTV);
        oneOrMoreMatchingsTV = findViewById(R.id.oneOrMoreMatchingsTV);
        weeklyTV = findViewById(R.id.weeklyTV);
        deleteOutfitTV = findViewById(R.id.deleteOutfitTV);
        editAccountTV = findViewById(R.id.editAccountTV);
        deleteAccntTV = findViewById(R.id.deleteAccntTV);
        afterDeleteAccntTV = findViewById(R.id.afterDeleteAccntTV);
    }
    /**
     * Each listener method takes the view as a parameter instead of reading the field, and each
     * shows a dialog through alertDialogBuilder.
     */
    public void setClickListenerAddImageTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Adding an Outfit (Image)","You need to click on 'Add An Image' " +
                        "button on homepage and select its appropriate outfit and cloth type then " +
                        "select image (cloth) from your gallery");
            }
        });
    }
    public void setClickListenerMatchingsTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Match an Outfit","Long click an outfit from the homepage and " +
                        "select 'Match it' option then select outfits from a down row by long clicking " +
                        "an outfit you want to match with");
            }
        });
    }
    public void setClickListenerOneOrMoreTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The separate " " literal supplies the space between "an" and "outfit" when the
                // pieces are joined.
                alertDialogBuilder("Match with more than one Outfit", "You can match an outfit " +
                        "with more than one other outfit by redoing the same procedure for matching an" +
                        " " +
                        "outfit but now with a different outfit from the previous selected");
            }
        });
    }
    public void setClickListenerWeeklyTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Add Weekly Outfits","It is possible to prepare the outfits for the whole " +
                        "week all you need to do is go to Matchings,select your preferred matching " +
                        "outfits then add to weekly outfits. To access your weekly outfits, select " +
                        "menu appearing on top named WEEK");
            }
        });
    }
    public void setClickListenerDeleteOutfitTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Deleting or removing an Outfit", "Long click an outfit " +
                        "(image) from the homepage and select delete option");
            }
        });
    }
    public void setClickListenerEditProfileTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Editing Profile", "Access menu located top right conner of" +
                        " app select Profile and proceed by editing");
            }
        });
    }
    public void setClickListenerDeleteAccTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Delete Account", "Access menu located top right conner of" +
                        " app select Settings then select Account and delete");
            }
        });
    }
    public void setListenerDeleteAccQuestionTV(TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder("Access Deleted Account", "Once you have deleted an account, " +
                        "it is not possible to recover it hence create a new one instead");
            }
        });
    }
    /**
     * Builds the dialog and shows it at once; the Ok button has a null listener, so tapping it
     * only dismisses the dialog.
     */
    public void alertDialogBuilder(String title, String message){
        // The activity itself is passed as the context, because an AlertDialog needs an Activity
        // window to attach to.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("Ok",null);
        alertBuilder.show();
    }
    /**
     * Looks up all five bottom-bar items; handlers are attached to the first four, and each starts
     * its screen with an explicit Intent.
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
                // Passes the static HomepageActivity.gender as the genderPassed extra, as
                // ClothTypesActivity does.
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
                // Opens the cloth-types grid screen.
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
    }
}
