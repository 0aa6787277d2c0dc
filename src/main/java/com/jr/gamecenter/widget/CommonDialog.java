/*
 * Builds an AlertDialog from the title, message, view, up to three buttons, cancelable flag and
 * dismiss listener collected in a DialogBuilder.
 */
package com.jr.gamecenter.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog a DialogBuilder shows. Texts held as Integer are string resource ids.
 */
public class CommonDialog extends AlertDialog {

    /**
     * Everything is copied out of the builder here, so changing the builder afterwards leaves this
     * dialog as it is.
     */
    CommonDialog(Context context, DialogBuilder builder) {
        super(context);
        if (builder.title != null) {
            setTitle(text(context, builder.title));
        }
        if (builder.message != null) {
            setMessage(text(context, builder.message));
        }
        if (builder.view != null) {
            setView(builder.view);
        }
        // Index 0, 1, 2 are BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3).
        for (int i = 0; i < 3; i++) {
            if (builder.texts[i] != null) {
                setButton(-1 - i, text(context, builder.texts[i]), builder.listeners[i]);
            }
        }
        setCancelable(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
    }

    /**
     * Integer values are looked up as string resources; any other value must already be a
     * CharSequence.
     */
    private static CharSequence text(Context context, Object text) {
        return text instanceof Integer ? context.getText((Integer) text) : (CharSequence) text;
    }
}
