/*
 * Pairs a JRGallery with a JRDotIndicator. bindAdapter sets up the gallery and attaches a
 * SnapShotSelectListener for item selection. The current position is read back from the
 * indicator's index rather than from the gallery. onFinishInflate must run before either view is
 * used.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;

public class SnapShotView extends RelativeLayout {

    private JRGallery gallery;
    JRDotIndicator dotIndicator;

    public SnapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getCurrentPosition() {
        return dotIndicator.getCurrentIndex();
    }

    public final void setCurrentPosition(int position) {
        gallery.setSelection(position);
    }

    public final void bindAdapter(GalleryAdapter adapter, AdapterView.OnItemClickListener clickListener, int startPosition) {
        int count = adapter.getCount();
        // Items narrower than half the screen turn gallery scrolling off. A width of -1 skips
        // this.
        if (adapter.getItemWidth() != -1 && adapter.getItemWidth() < DisplayConfig.screenWidth / 2) {
            gallery.disableScroll();
        }
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new SnapShotSelectListener(this));
        gallery.setOnItemClickListener(clickListener);
        // For example, a screenWidth of 720 with item width 300, startPosition 0 and 4 items
        // selects item 1 and sets the indicator to 1 of 4.
        if (startPosition == 0 && adapter.getItemWidth() != -1 && adapter.getItemWidth() < DisplayConfig.screenWidth / 2 && count > 1) {
            gallery.setSelection(1);
            dotIndicator.setIndexAndCount(1, count);
            return;
        }
        gallery.setSelection(startPosition);
        dotIndicator.setIndexAndCount(startPosition, count);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gallery = (JRGallery) findViewById(R.id.gallery);
        dotIndicator = (JRDotIndicator) findViewById(R.id.image_count);
    }
}
