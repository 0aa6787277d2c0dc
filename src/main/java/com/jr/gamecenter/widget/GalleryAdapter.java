package com.jr.gamecenter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jr.gamecenter.R;

/**
 * Gallery items that load one screenshot URL each (cache type 1, big images). A width or height of
 * -1 is MATCH_PARENT, so the item fills the gallery.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final String[] urls;
    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final boolean useViewSize;

    public GalleryAdapter(Context context, String[] urls, int width, int height, ImageView.ScaleType scaleType, boolean useViewSize) {
        this.context = context;
        this.urls = urls;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.useViewSize = useViewSize;
    }

    public final int getItemWidth() {
        return width;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CacheImageView view = (CacheImageView) convertView;
        if (view == null) {
            view = new CacheImageView(context);
            view.setLayoutParams(new Gallery.LayoutParams(width, height));
            view.setScaleType(scaleType);
            view.setUseViewSize(useViewSize);
        } else {
            // reset drops the old bitmap, so the next draw loads the new URL
            view.reset();
        }
        view.setImage(urls[position], R.drawable.ic_game_item_empty_big, 1, true);
        return view;
    }
}
