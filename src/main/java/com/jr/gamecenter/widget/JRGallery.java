package com.jr.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one item per fling. After disableScroll() it also stops drag past either
 * end and dispatches taps itself.
 */
public class JRGallery extends Gallery {

    private int pressedPosition;
    private boolean scrollDisabled;

    public JRGallery(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        scrollDisabled = false;
        setFadingEdgeLength(0);
        setUnselectedAlpha(255F);
    }

    public final void disableScroll() {
        scrollDisabled = true;
    }

    @Override
    public boolean onDown(MotionEvent paramMotionEvent) {
        // Remembered for onSingleTapUp. pointToPosition gives INVALID_POSITION when the press is
        // not on a child.
        pressedPosition = pointToPosition((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
        return super.onDown(paramMotionEvent);
    }

    /**
     * A fling is turned into a single D-pad step, so it advances exactly one item. With scrolling
     * disabled the fling is consumed and does nothing.
     */
    @Override
    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        if (!scrollDisabled) {

            int keyCode;
            if (paramMotionEvent1.getX() < paramMotionEvent2.getX()) {
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            onKeyDown(keyCode, null);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {

        if (scrollDisabled) {
            // A negative distanceX means the drag is toward the start. It is swallowed when the
            // first item is already in view with a gap before it; the else branch applies the same
            // rule at the end.
            if (paramFloat1 < 0F) {
                if (getFirstVisiblePosition() == 0 && getChildAt(0).getLeft() > 0)
                    return true;
            } else {
                if (getLastVisiblePosition() == getCount() - 1 && getChildAt(getChildCount() - 1).getRight() < getWidth()) {
                    return true;
                }
            }
        }
        return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        boolean b;
        if (!scrollDisabled) {
            b = super.onSingleTapUp(paramMotionEvent);
        } else {
            if (pressedPosition != INVALID_POSITION) {
                performItemClick(null, pressedPosition, pressedPosition);
            }
            b = true;
        }
        return b;
    }
}
