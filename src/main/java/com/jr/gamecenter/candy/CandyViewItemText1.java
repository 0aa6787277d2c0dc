/*
 * List-row text item for apps with title, icon, rating, download count and a subscript tag. It
 * also has a download button, which the base class wires up and keeps in step with game state.
 * After the base bind it sizes the icon as a square of iconWidth and the subscript as a square of
 * iconHeight.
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

public class CandyViewItemText1 extends BaseCandyViewText {
	
	public CandyViewItemText1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final void bindResource(ResourceInfo res) {
		setTitle(res.getTitle());
		setIconUrl(res.getImageUrl());
		setStars(res.getStars());
		setDownloadCount(res.getDownloadCount());
		// Label values outside 1 to 7 hide the subscript.
		setSubscript(res.getLabel());
	}

	@Override
	public final void bind(ResourceInfo item, int position, ResourceInfo nextItem, int requestTag) {
		super.bind(item, position, nextItem, requestTag);
		ViewGroup.LayoutParams params = icon.getLayoutParams();
		// The icon is squared first, then params is reused for the subscript.
		params.height = params.width = DisplayConfig.iconWidth;
		params = subscript.getLayoutParams();
		params.height = params.width = DisplayConfig.iconHeight;
	}

	@Override
	public final int getViewType() {
		return 131330;
	}

	@Override
	protected final void findViews() {
		title = (TextView) (findViewById(R.id.game_title));
		icon = (CacheImageView) (findViewById(R.id.game_icon));
		stars = (StarsBar) (findViewById(R.id.game_stars));
		downloads = (TextView) (findViewById(R.id.game_download));
		// Assigned here so onFinishInflate can attach the click listener.
		downloadButton = (TextView) (findViewById(R.id.game_download_btn));
		subscript = (ImageView) (findViewById(R.id.game_subscript));
	}
}
