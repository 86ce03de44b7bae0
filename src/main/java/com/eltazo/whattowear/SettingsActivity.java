/*
 * Fields for a settings screen: the layout rows, a list view, a database helper, a banner ad view
 * and the current username.
 */
package com.eltazo.whattowear;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity {
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    ListView settingsLV;
    MyDatabaseHelper databaseHelper;
    AdView bannerAdViewSettings;
    String username;
}
