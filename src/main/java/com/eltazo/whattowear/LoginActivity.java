/*
 * An activity that only declares fields: two text inputs, a text view, a button, a database helper
 * and three strings.
 */
package com.eltazo.whattowear;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    EditText usernameET, passwordET;
    TextView forgotPassTV;
    MyDatabaseHelper databaseHelper;
    Button loginBTN;
    String username, password, gender;

}
