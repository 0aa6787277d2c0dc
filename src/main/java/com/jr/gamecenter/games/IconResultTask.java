/*
 * Main-thread step of icon loading. It applies a loaded icon, label and size to the view of an
 * item and caches the icon.
 */
package com.jr.gamecenter.games;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class IconResultTask implements Runnable {
    private final GameItem item;
    private final Drawable icon;
    private final String label;
    private final boolean sizeLoaded;

    IconResultTask(GameItem item, Drawable icon, String label, boolean sizeLoaded) {
        this.item = item;
        this.icon = icon;
        this.label = label;
        this.sizeLoaded = sizeLoaded;
    }

    @Override
    public final void run() {
        // only update if the view still shows this item
        if (this.item == this.item.itemView.getTag()) {
            // The cache is filled only in this case, so a result that arrives after its row was
            // rebound is dropped and loaded again later.
            IconLoader.iconCache.put(this.item.getPackageName(), new SoftReference<>(this.icon));
            this.item.itemView.setIcon(this.icon, null);
            if (this.label != null) {
                // Storing the label on the item means later loads skip the label lookup.
                this.item.name = this.label;
                this.item.itemView.setTitle(this.label);
            }
            // The loader already set the size on the item, so this step only shows it.
            if (this.sizeLoaded) {
                this.item.itemView.setSize(this.item.getSize());
            }
        }
    }
}
