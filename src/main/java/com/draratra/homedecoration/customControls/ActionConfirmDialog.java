/*
 * Shows a two-button confirmation dialog for either a delete or a caller-supplied message, and
 * remembers which action type and list position it is for. The pending pairs live in
 * package-private fields that the four listener classes read and reset. An OK click forwards its
 * pair to the context as a DetailsCallback, and a cancel click sets the pair back to -1. Only the
 * most recently built dialog is referenced, so dismissDialog closes that one.
 */
package com.draratra.homedecoration.customControls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.draratra.homedecoration.R;

public class ActionConfirmDialog {
    private AlertDialog dialog;
    /**
     * Each listener is created once and keeps this instance, so it reads whichever pair the latest
     * confirm call stored.
     */
    private DialogInterface.OnClickListener deleteOkListener = new DeleteOkListener(this);
    private DialogInterface.OnClickListener deleteCancelListener = new DeleteCancelListener(this);
    private DialogInterface.OnClickListener messageOkListener = new MessageOkListener(this);
    private DialogInterface.OnClickListener messageCancelListener = new MessageCancelListener(this);
    /**
     * Must be a Context that also implements DetailsCallback, because both OK listeners cast it
     * when clicked.
     */
    Context context;
    /**
     * -1 means nothing is pending, and the OK listeners skip the callback while either value of a
     * pair is -1.
     */
    int pendingDeleteType = -1;
    int pendingDeletePosition = -1;
    int pendingMessageType = -1;
    int pendingMessagePosition = -1;

    public ActionConfirmDialog(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * The pair is stored before the dialog is shown so the OK listener can read it. A second call
     * before any click overwrites the earlier pair and the dialog reference.
     */
    public void confirmDelete(int actionType, int position) {
        this.pendingDeleteType = actionType;
        this.pendingDeletePosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getResources().getString(R.string.tv_dialog_prompt));
        builder.setMessage(this.context.getResources().getString(R.string.tv_dialog_is_delete));
        builder.setPositiveButton(this.context.getResources().getString(R.string.tv_dialog_determine), this.deleteOkListener);
        builder.setNegativeButton(this.context.getResources().getString(R.string.tv_dialog_cancel), this.deleteCancelListener);
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    public void confirmMessage(int actionType, int position, String message) {
        this.pendingMessageType = actionType;
        this.pendingMessagePosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getResources().getString(R.string.tv_dialog_prompt));
        builder.setMessage(message);
        builder.setPositiveButton(this.context.getResources().getString(R.string.tv_dialog_determine), this.messageOkListener);
        builder.setNegativeButton(this.context.getResources().getString(R.string.tv_dialog_cancel), this.messageCancelListener);
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }
}
