/*
 * Activity subclass that declares input, button, database-helper and string fields but defines no
 * methods of its own.
 */
package com.eltazo.whattowear;

import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class ForgotPassword extends AppCompatActivity {
    EditText usernameETForgot, passwordETForgot, password2ETForgot;
    Button submitBTNForgot;
    MyDatabaseHelper databaseHelper;

    String username, gender, usernameOrEmail, password, password2;
}
