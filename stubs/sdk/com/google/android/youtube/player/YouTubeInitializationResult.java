// Stand-in for the YouTube Android Player API (not served by any registry here): only what the app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The SDK has more results, SUCCESS among them.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING(true),
    INTERNAL_ERROR(false);

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    // A plain dialog naming the error; the SDK's would lead to the YouTube app and back with requestCode
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
