/*
 * TextView that always reports itself as focused, so marquee ellipsizing, which TextView runs for
 * focused views, keeps scrolling without real focus.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }
}
