/*
 * Box-style text item with a wide icon: after the base bind the icon is iconWidth tall and
 * narrowWidth wide. It uses the big placeholder image. No download button is looked up, so game
 * state never shows on it.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.widget.CacheImageView;

public class CandyViewBoxText2 extends BaseCandyViewText {
	
	public CandyViewBoxText2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final void bindResource(ResourceInfo res) {
		setTitle(res.getTitle());
		setIconUrl(res.getImageUrl());
		setRemark(res.getDesc());
		setChildCount(res.getAppCount());
	}

	@Override
	public final void bind(ResourceInfo item, int position, ResourceInfo nextItem, int requestTag) {
		super.bind(item, position, nextItem, requestTag);
		ViewGroup.LayoutParams params = icon.getLayoutParams();
		// Height and width come from different settings, unlike the square icons of the other text
		// items.
		params.height = DisplayConfig.iconWidth;
		params.width = DisplayConfig.narrowWidth;
	}

	@Override
	public final int getViewType() {
		return 131588;
	}

	@Override
	public final void setIconUrl(String iconUrl) {
		if (icon != null) {
			if (iconUrl != null && iconUrl.length() > 0) {
				// Same big placeholder and mode argument as the picture item.
				icon.setImage(iconUrl, R.drawable.ic_game_item_empty_big, 1, false);
			} else {
				icon.setImageResource(R.drawable.ic_game_item_empty_big);
			}
		}
	}
	
	@Override
	protected final void findViews() {
		title = (TextView) findViewById(R.id.game_title);
		icon = (CacheImageView) findViewById(R.id.game_icon);
		remark = (TextView) findViewById(R.id.game_remark);
		childCount = (TextView) findViewById(R.id.game_count);
		// Before Ice Cream Sandwich, ellipsizing is turned off for the remark.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			remark.setEllipsize(null);
		}
	}
}
