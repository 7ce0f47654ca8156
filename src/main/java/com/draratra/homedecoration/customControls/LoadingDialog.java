/*
 * Builds a dialog with a message and a looping frame animation, which outside taps cannot close.
 * The animation starts in the constructor, before show is called. dismiss closes the dialog and
 * stops the animation.
 */
package com.draratra.homedecoration.customControls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.R;

public class LoadingDialog {
    private AnimationDrawable loadingAnimation = null;
    public Dialog dialog;

    public LoadingDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
        ((TextView) view.findViewById(R.id.progress_message)).setText(message);
        ImageView loadingImage = (ImageView) view.findViewById(R.id.progress_view);
        loadingImage.setImageResource(R.anim.loading_animation);
        // The cast works only if the loading_animation resource inflates to an AnimationDrawable.
        this.loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        this.loadingAnimation.setOneShot(false);
        this.loadingAnimation.start();
        this.dialog = new Dialog(context, R.style.dialog);
        this.dialog.setContentView(view);
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        // The dialog is closed and the animation stopped only while the dialog is showing.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.loadingAnimation.stop();
        }
    }
}
