package com.jr.gamecenter.widget;

/**
 * Told by CacheImageView when a load starts (hideDetail) and when its bitmap is applied (showDetail).
 */
public interface CacheImageViewCallback {

    void hideDetail();

    void showDetail();
}
