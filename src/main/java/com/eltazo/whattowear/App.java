/*
 * Application subclass that adds nothing to the platform's default Application behaviour.
 */
package com.eltazo.whattowear;

import android.app.Application;

public class App extends Application {}
