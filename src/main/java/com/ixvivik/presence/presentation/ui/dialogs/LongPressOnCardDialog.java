/*
 * Builds an AlertDialog in the constructor with a title and a list of items from an array
 * resource, passing each item tap to the given listener; getDialog returns it for showing.
 */
package com.ixvivik.presence.presentation.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.ArrayRes;
import androidx.appcompat.app.AlertDialog;

public class LongPressOnCardDialog {

    private AlertDialog mDialog;

    public LongPressOnCardDialog(Context context, String title, @ArrayRes int items, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle(title)
                .setItems(items, clickListener);


        mDialog = builder.create();
    }

    public AlertDialog getDialog() {
        return mDialog;
    }
}
