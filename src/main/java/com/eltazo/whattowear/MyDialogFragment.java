/*
 * Declares a dialog fragment that holds account fields, a database helper and progress widgets as
 * package-visible state, with no behaviour of its own.
 */
package com.eltazo.whattowear;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class MyDialogFragment extends DialogFragment {
    MyDatabaseHelper databaseHelper;
    String username, name, email, usernameFromServer, gender, password;
    boolean emailExisted;
    Context context;
    ProgressBar emailProgressBar;
    TextView progressText;
}
