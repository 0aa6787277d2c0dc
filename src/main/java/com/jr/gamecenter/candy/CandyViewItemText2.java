/*
 * Fuller list-row app item: like the single-line row, but it also fills the description and file
 * size. The download button follows game state, and bind resizes the icon and subscript after the
 * base bind.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.widget.CacheImageView;
import com.jr.gamecenter.widget.StarsBar;

public class CandyViewItemText2 extends BaseCandyViewText {
	
	public CandyViewItemText2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final void bindResource(ResourceInfo res) {
		setTitle(res.getTitle());
		setIconUrl(res.getImageUrl());
		setStars(res.getStars());
		setRemark(res.getDesc());
		// The size in bytes is formatted by DeviceInfo.
		setSize(res.getFileSize());
		setDownloadCount(res.getDownloadCount());
		setSubscript(res.getLabel());
	}

	@Override
	public final void bind(ResourceInfo item, int position, ResourceInfo nextItem, int requestTag) {
		super.bind(item, position, nextItem, requestTag);
		ViewGroup.LayoutParams params = icon.getLayoutParams();
		params.height = params.width = DisplayConfig.iconWidth;
		// The subscript square uses iconHeight, independent of the icon's iconWidth.
		params = subscript.getLayoutParams();
		params.height = params.width = DisplayConfig.iconHeight;
	}

	@Override
	public final int getViewType() {
		return 131332;
	}

	@Override
	protected final void findViews() {
		title = (TextView) (findViewById(R.id.game_title));
		icon = (CacheImageView) (findViewById(R.id.game_icon));
		remark = (TextView) (findViewById(R.id.game_remark));
		stars = (StarsBar) (findViewById(R.id.game_stars));
		downloads = (TextView) (findViewById(R.id.game_download));
		size = (TextView) (findViewById(R.id.game_size));
		// Looked up so the base class can register it and update its label from game state.
		downloadButton = (TextView) (findViewById(R.id.game_download_btn));
		subscript = (ImageView) (findViewById(R.id.game_subscript));
	}
}
