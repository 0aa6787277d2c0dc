/*
 * Each setter stores its part in a package field and returns the builder for chaining, and
 * CommonDialog reads those fields when show creates it. Button slots 0, 1 and 2 are positive,
 * negative and neutral; the texts and listeners arrays share them.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jr.gamecenter.R;

/**
 * Collects a dialog's parts without a Context; show(Context) builds the CommonDialog. A listener
 * set without a text gets the default text of its button.
 */
public class DialogBuilder {

    Object title;
    Object message;
    View view;
    /**
     * Each slot holds an Integer resource id or a String, and a null slot gets no button.
     */
    final Object[] texts = new Object[3];
    final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];
    /**
     * True unless setNotCancelable is called; nothing sets it back.
     */
    boolean cancelable = true;
    DialogInterface.OnDismissListener dismissListener;

    /**
     * Setting a slot again replaces both its text and its listener.
     */
    private DialogBuilder button(int index, Object text, DialogInterface.OnClickListener listener) {
        texts[index] = text;
        listeners[index] = listener;
        return this;
    }

    public final DialogBuilder setTitle(int resId) {
        // The int is boxed to Integer, which CommonDialog resolves as a resource id.
        title = resId;
        return this;
    }

    public final DialogBuilder setTitle(String text) {
        title = text;
        return this;
    }

    public final DialogBuilder setMessage(int resId) {
        message = resId;
        return this;
    }

    public final DialogBuilder setMessage(String text) {
        message = text;
        return this;
    }

    public final DialogBuilder setView(View v) {
        view = v;
        return this;
    }

    public final DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        return button(0, resId, listener);
    }

    public final DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        return button(0, R.string.IDS_OK, listener);
    }

    public final DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        return button(1, resId, listener);
    }

    /**
     * The single closing button, on the negative side.
     */
    public final DialogBuilder setButton(int resId, DialogInterface.OnClickListener listener) {
        // Uses the negative slot, so it replaces any negative button set before.
        return setNegativeButton(resId, listener);
    }

    public final DialogBuilder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        return button(2, text, listener);
    }

    public final DialogBuilder setNeutralListener(DialogInterface.OnClickListener listener) {
        return button(2, R.string.IDS_SETTING, listener);
    }

    public final DialogBuilder setNotCancelable() {
        cancelable = false;
        return this;
    }

    public final DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * Each call makes a new dialog from the builder's current state, so the same builder can be
     * shown again.
     */
    public final CommonDialog show(Context context) {
        CommonDialog dialog = new CommonDialog(context, this);
        dialog.show();
        return dialog;
    }
}
