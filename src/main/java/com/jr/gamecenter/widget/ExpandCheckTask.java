package com.jr.gamecenter.widget;

import android.view.View;

/**
 * Posted by ExpandTextView.setTexts once the content is laid out: the expand icon shows only while
 * the content is cut short.
 */
final class ExpandCheckTask implements Runnable {

    final ExpandTextView view;

    ExpandCheckTask(ExpandTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.expandIcon.setVisibility(ExpandTextView.isContentEllipsized(view) ? View.VISIBLE : View.GONE);
    }
}
