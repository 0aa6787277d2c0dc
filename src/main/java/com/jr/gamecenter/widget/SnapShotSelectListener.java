/*
 * Relays the gallery's selection callbacks to the SnapShotView it was built with. Only the
 * selected position is used; the indicator keeps its last index when the selection is cleared.
 */
package com.jr.gamecenter.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves SnapShotView's dot indicator to the gallery's selected item.
 */
final class SnapShotSelectListener implements AdapterView.OnItemSelectedListener {

    final SnapShotView snapShotView;

    SnapShotSelectListener(SnapShotView snapShotView) {
        this.snapShotView = snapShotView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        snapShotView.dotIndicator.setCurrentIndex(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
