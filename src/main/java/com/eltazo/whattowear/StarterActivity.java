/*
 * Runs at launch and either skips ahead or plays a timed intro. onCreate reads the "user_login"
 * preferences; if "isLoggedIn" is set, it opens HomepageActivity at once with the stored gender.
 * Otherwise it reveals the intro text in stages, unless the intent carries "isBackButtonPressed".
 * Tapping the male or female image saves that gender with the logged-in flag, and seeds the
 * camera-toast counter and the ad counters. It then opens HomepageActivity. Pressing back twice
 * within TIME_INTERVAL closes the app.
 */
package com.eltazo.whattowear;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.MobileAds;

public class StarterActivity extends AppCompatActivity {
    ImageView maleIV, femaleIV;
    GridLayout buttonStarterContainer;
    TextView wtwTV, wtwLongTV, selectingTV, advWTWTv, vibeTV, giveAGoTV;
    Button registerBTN, logInBTN;
    Animation from_up_anim, from_right_anim, from_center_anim;

    MyDatabaseHelper databaseHelper;
    /**
     * Starts at 0, so the first back press always falls outside the window and shows the toast.
     */
    long backPressed;
    static final int TIME_INTERVAL = 2000;
    /**
     * preferences is assigned in onCreate, before either click listener can use it. prefToShowAd
     * is assigned only inside those listeners.
     */
    public static SharedPreferences preferences, prefToShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        MobileAds.initialize(this, initializationStatus -> {
        });

        maleIV = findViewById(R.id.maleIV);
        femaleIV = findViewById(R.id.femaleIV);

        wtwTV = findViewById(R.id.wtwTV);
        wtwLongTV = findViewById(R.id.wtwLongTV);
        selectingTV = findViewById(R.id.selectingTV);
        advWTWTv = findViewById(R.id.advWTWTv);
        vibeTV = findViewById(R.id.vibeTV);
        giveAGoTV = findViewById(R.id.giveAGoTV);
        buttonStarterContainer = findViewById(R.id.buttonStarterContainer);

        from_up_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_up_anim);
        from_right_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right_anim);
        from_center_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_center_anim);

        databaseHelper = new MyDatabaseHelper(getApplicationContext());

        preferences = getApplicationContext().getSharedPreferences("user_login", Context.MODE_PRIVATE);
        // A missing key reads as false, so a first launch takes the intro path.
        boolean status = preferences.getBoolean("isLoggedIn", false);
        String gender = preferences.getString("gender", "");
        if (status) {
            Intent intent = new Intent(this, HomepageActivity.class);
            intent.putExtra("genderPassed", gender);
            startActivity(intent);
        } else {
            // When this extra is true, the whole intro is skipped and no view is hidden, so every
            // view shows as the layout defines it.
            boolean backButtonStatus = getIntent().getBooleanExtra("isBackButtonPressed", false);
            if (!backButtonStatus) {
                wtwTV.setAnimation(from_up_anim);
                // wtwLongTV animates in only in portrait orientation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    wtwLongTV.setAnimation(from_right_anim);
                }
                // These views are hidden first so the delayed runnables can reveal them. INVISIBLE
                // keeps their space in the layout, so nothing shifts when they appear.
                selectingTV.setVisibility(View.INVISIBLE);
                advWTWTv.setVisibility(View.INVISIBLE);
                vibeTV.setVisibility(View.INVISIBLE);
                giveAGoTV.setVisibility(View.INVISIBLE);
                buttonStarterContainer.setVisibility(View.INVISIBLE);

                // Handler() with no argument binds to the looper of the thread that calls
                // onCreate, so the runnable touches views on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectingTV.setAnimation(from_center_anim);
                        selectingTV.setVisibility(View.VISIBLE);
                    }
                }, 2000);

                // Every delay counts from this same moment in onCreate. The reveals therefore come
                // at 2, 5, 8 and 10 seconds, and the button container appears together with
                // giveAGoTV at 10 seconds.
                setDelayToAnimations(advWTWTv, null, 5000);
                setDelayToAnimations(vibeTV, null, 8000);
                setDelayToAnimations(giveAGoTV, buttonStarterContainer, 10000);
            }
        }

        maleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("gender", "male");
                editor.putBoolean("isLoggedIn", true);
                editor.apply();

                //preference counter for the camera view toast
                SharedPreferences.Editor viewToastEditor = getApplicationContext().getSharedPreferences("viewToastCamera", Context.MODE_PRIVATE).edit();
                // Resets the camera-toast counter to 3 on every gender choice.
                viewToastEditor.putInt("counter", 3);
                viewToastEditor.apply();

                //preference to show ad in weekly fragment and homepage
                prefToShowAd = getApplicationContext().getSharedPreferences("prefToShowAd", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefToShowAdEditor = prefToShowAd.edit();
                // Both ad counters are set to 2 each time a gender is picked.
                prefToShowAdEditor.putInt("counterWeekly", 2);
                prefToShowAdEditor.putInt("counterHome", 2);
                prefToShowAdEditor.apply();

                Intent intent = new Intent(getApplicationContext(), HomepageActivity.class);
                // Passes the same gender that was just stored, so HomepageActivity gets it without
                // reading preferences.
                intent.putExtra("genderPassed", "male");
                startActivity(intent);
            }
        });

        // Same as the male handler, with "female" as both the stored and the passed gender.
        femaleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("gender", "female");
                editor.putBoolean("isLoggedIn", true);
                editor.apply();

                //preference counter for the camera view toast
                SharedPreferences.Editor viewToastEditor = getApplicationContext().getSharedPreferences("viewToastCamera", Context.MODE_PRIVATE).edit();
                viewToastEditor.putInt("counter", 3);
                viewToastEditor.apply();

                //preference to show ad in weekly fragment and homepage
                prefToShowAd = getApplicationContext().getSharedPreferences("prefToShowAd", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefToShowAdEditor = prefToShowAd.edit();
                prefToShowAdEditor.putInt("counterWeekly", 2);
                prefToShowAdEditor.putInt("counterHome", 2);
                prefToShowAdEditor.apply();

                Intent intent = new Intent(getApplicationContext(), HomepageActivity.class);
                intent.putExtra("genderPassed", "female");
                startActivity(intent);
            }
        });
    }

    /**
     * After the given delay, shows view with a fade-in animation, plus gridLayout when it is not
     * null. The view and the grid share one Animation instance, so they animate in step.
     */
    public void setDelayToAnimations(final TextView view, final GridLayout gridLayout, int milliseconds) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loads a fresh animation for each reveal and replaces the field, so this reveal
                // does not reuse the instance already given to an earlier view.
                from_center_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_center_anim);
                view.setAnimation(from_center_anim);
                view.setVisibility(View.VISIBLE);
                if (gridLayout != null) {
                    gridLayout.setAnimation(from_center_anim);
                    gridLayout.setVisibility(View.VISIBLE);
                }
            }
        }, milliseconds);
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms with backPressed 0 gives 2000 < 10000, so the toast
        // shows. A second press at 11500 ms gives 12000 > 11500, so the app exits.
        if (backPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finishAffinity();
            // finishAffinity() finishes the activities of this task, and System.exit(0) then ends
            // the process.
            System.exit(0);
        } else {
            Toast.makeText(getApplicationContext(), "Tap again to exit the app", Toast.LENGTH_SHORT).show();
        }
        // Records each non-exiting press, so the two-second window always counts from the latest
        // press.
        backPressed = System.currentTimeMillis();
    }
}
