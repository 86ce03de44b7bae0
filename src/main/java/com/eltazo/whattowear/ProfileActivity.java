/*
 * Fields for a profile screen: the layout containers, the text views, the edit-icon images, the
 * input fields, the gender group and the buttons. They also hold a database helper, a banner ad
 * view and the data behind each profile edit. Each editable item (username, name, email, gender)
 * has a String for its changed value and a boolean tracker, so the screen can tell which items
 * have been changed.
 */
package com.eltazo.whattowear;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

public class ProfileActivity extends AppCompatActivity {
    GridLayout profileContainer, passwordContainer;
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, buttonProfContainer, buttonPassContainer;
    TextView nameTVProf, usernameTVProf, emailTVProf, genderTVProf, changePassTV, progressTextProf, backTVProf;
    ImageView changeNameIV, changeUsernameIV, changeEmailIV, changeGenderIV;
    EditText nameETProf, usernameETProf, emailETProf, passwordETProf, password2ETProf;
    RadioGroup genderRGProf;
    Button resetProfBTN, submitProfBTN, resetPassBTN, submitPassBTN;
    ProgressBar emailProgressBarProf;
    MyDatabaseHelper databaseHelper;
    AdView bannerAdViewProfile;

    List<String> profile;
    String username, successfullyChangedUsername, successfullyChangedName, successfullyChangedEmail, successfullyChangedGender;
    /**
     * existedVerifier starts true and the four change trackers start false, so no item counts as
     * changed at first; emailSentVerifier has no initializer and defaults to false.
     */
    boolean existedVerifier = true, usernameChangeTracker = false, nameChangeTracker = false, emailChangeTracker = false, genderChangeTracker = false, emailSentVerifier;
}
