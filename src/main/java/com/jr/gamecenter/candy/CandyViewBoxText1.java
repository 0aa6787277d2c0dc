/*
 * Box-style text item showing title, icon, description and app count. It has no download button,
 * so game state never shows on it. After the base bind it forces the icon to a square of
 * DisplayConfig.iconWidth.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.widget.CacheImageView;

public class CandyViewBoxText1 extends BaseCandyViewText {
	
	public CandyViewBoxText1(Context context, AttributeSet attrs) {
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
		// Edits the icon's current params object in place, so an iconWidth of 96, for example,
		// gives a 96 by 96 icon.
		params.width = params.height = DisplayConfig.iconWidth;
	}

	@Override
	public final int getViewType() {
		return 131586;
	}

	@Override
	protected final void findViews() {
		title = (TextView) (findViewById(R.id.game_title));
		icon = (CacheImageView) (findViewById(R.id.game_icon));
		remark = ((TextView) (findViewById(R.id.game_remark)));
		childCount = ((TextView) (findViewById(R.id.game_count)));
	}
}
