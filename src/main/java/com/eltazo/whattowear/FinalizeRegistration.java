/*
 * Activity subclass that only declares fields for a database helper, text views and a progress
 * bar, and defines no methods.
 */
package com.eltazo.whattowear;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FinalizeRegistration extends AppCompatActivity {
    MyDatabaseHelper databaseHelper;
    TextView progressText;
    TextView continueTV, resendTV;
    ProgressBar emailProgressBar;
}
