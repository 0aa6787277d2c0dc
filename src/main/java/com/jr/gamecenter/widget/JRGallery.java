/*
 * Gallery that turns each fling into a single one-item D-pad step. After disableScroll it stops
 * drags that would pull the first or last item in from its edge, and it sends taps straight to an
 * item click for the position recorded on touch down.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class JRGallery extends Gallery {

    private int pressedPosition;
    private boolean scrollDisabled;

    public JRGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollDisabled = false;
        setFadingEdgeLength(0);
        setUnselectedAlpha(255F);
    }

    public final void disableScroll() {
        scrollDisabled = true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // This records the touched item for the tap handling in onSingleTapUp, and is
        // INVALID_POSITION when the touch is not on an item.
        pressedPosition = pointToPosition((int) e.getX(), (int) e.getY());
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!scrollDisabled) {

            int keyCode;
            // A finger moving right selects the previous item, and one moving left selects the
            // next.
            if (e1.getX() < e2.getX()) {
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            onKeyDown(keyCode, null);
        }
        // It always returns true, so the default fling never runs, and while scrolling is disabled
        // a fling does nothing.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (scrollDisabled) {
            // A negative distanceX drags the content toward its start. This is refused once the
            // first item is showing and its left edge is already inside the view.
            if (distanceX < 0F) {
                if (getFirstVisiblePosition() == 0 && getChildAt(0).getLeft() > 0)
                    return true;
            } else {
                // The same check applies at the end: the drag is refused when the last item is
                // showing and its right edge is inside the view.
                if (getLastVisiblePosition() == getCount() - 1 && getChildAt(getChildCount() - 1).getRight() < getWidth()) {
                    return true;
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean b;
        if (!scrollDisabled) {
            b = super.onSingleTapUp(e);
        } else {
            if (pressedPosition != INVALID_POSITION) {
                // The item click goes through with a null view and uses the position as the id.
                performItemClick(null, pressedPosition, pressedPosition);
            }
            b = true;
        }
        return b;
    }
}
