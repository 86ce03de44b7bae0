/*
 * Fields for a registration screen: the gender group, the name, email and password inputs, an
 * email progress bar and a signup button. They sit beside the entered values, a database helper
 * and a flag for an email that already exists.
 */
package com.eltazo.whattowear;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterUser extends AppCompatActivity {
    RadioGroup genderRG;
    EditText nameET, emailET, passwordRegET, passwordReg2ET;
    ProgressBar emailProgressBar;
    Button signupBTN;
    RelativeLayout registerUserContainer;

    MyDatabaseHelper databaseHelper;
    String name, email, password, gender;
    boolean emailExisted = false;

    /**
     * checkIsSuccessful has no initializer, so it is 0 until it is assigned.
     */
    String usernameFromServer = "";
    int checkIsSuccessful;
}
