/*
 * Shows a cancelable dialog asking the user to check the network, with an "ok" button that closes
 * it. The dialog appears only when the status passed in equals "unsuccess". Any other non-null
 * status does nothing.
 */
package com.cyvara.leatherindia.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertConnectionMessage {
    Context context;

    public AlertConnectionMessage(Context context) {
        this.context = context;
    }

    public void AlertDialogShow(String status) {

        // Calls equals on status itself, so a null status throws NullPointerException.
        if (status.equals("unsuccess")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setMessage("Not able to connect please check your network connection and try again.");
            alertDialogBuilder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
