package com.jr.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;

/**
 * Pairs a JRGallery with a dot indicator for screenshots.
 */
public class SnapShotView extends RelativeLayout {

    private JRGallery gallery;
    JRDotIndicator dotIndicator;

    public SnapShotView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Reads the indicator's index, not the gallery's selection.
     */
    public final int getCurrentPosition() {
        return dotIndicator.getCurrentIndex();
    }

    public final void setCurrentPosition(int paramInt) {
        gallery.setSelection(paramInt);
    }

    public final void bindAdapter(GalleryAdapter paramGalleryAdapter, AdapterView.OnItemClickListener paramOnItemClickListener, int paramInt) {
        int i = paramGalleryAdapter.getCount();
        // Items narrower than half the screen fit several at once, so free scrolling is turned
        // off. An item width of -1 skips this rule.
        if (paramGalleryAdapter.getItemWidth() != -1 && paramGalleryAdapter.getItemWidth() < DisplayConfig.screenWidth / 2) {
            gallery.disableScroll();
        }
        gallery.setAdapter(paramGalleryAdapter);
        gallery.setOnItemSelectedListener(new SnapShotSelectListener(this));
        gallery.setOnItemClickListener(paramOnItemClickListener);
        // With narrow items and more than one, a start of 0 selects item 1 instead. The Gallery
        // centres the selection, so the first item then sits beside it.
        if (paramInt == 0 && paramGalleryAdapter.getItemWidth() != -1 && paramGalleryAdapter.getItemWidth() < DisplayConfig.screenWidth / 2 && i > 1) {
            gallery.setSelection(1);
            dotIndicator.setIndexAndCount(1, i);
            return;
        }
        gallery.setSelection(paramInt);
        dotIndicator.setIndexAndCount(paramInt, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gallery = (JRGallery) findViewById(R.id.gallery);
        dotIndicator = (JRDotIndicator) findViewById(R.id.image_count);
    }
}
