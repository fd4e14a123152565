/*
 * Lazily made singleton holding at most one ProgressDialog: showprogress opens an indeterminate,
 * non-cancelable Please wait dialog and hideprogress dismisses it.
 */
package com.video.videomakerwithcustommusic;

import android.app.ProgressDialog;
import android.content.Context;

public class common {
    private static common instance;
    private ProgressDialog progressDialog;

    public static common getInstance() {
        if (instance == null) {
            instance = new common();
        }
        return instance;
    }

    public void showprogress(Context context) {
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public void hideprogress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a second hide does nothing.
        progressDialog = null;
    }
}
