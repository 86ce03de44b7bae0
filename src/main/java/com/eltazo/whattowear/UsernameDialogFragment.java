/*
 * Fields for a username dialog: the user's details, an existing-email flag, a context and a
 * database helper.
 */
package com.eltazo.whattowear;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class UsernameDialogFragment extends DialogFragment {
    String username, name, email, gender, password, usernameFromServer;
    boolean emailExisted;
    Context context;

    MyDatabaseHelper databaseHelper;
}
