/*
 * Picture-style candy item with a large icon, a title and a detail strip that holds the child
 * count, an info divider and a download button. bind decides which parts of the strip show, based
 * on the model type and the resource type. The icon view is registered as the callback in
 * findViews, so it can call showDetail and hideDetail to toggle the strip for models other than 3
 * and 4. For models 2 and 4 the view paints side strips over its children after they are drawn.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.widget.CacheImageView;
import com.jr.gamecenter.widget.CacheImageViewCallback;

public class BaseCandyViewImage extends AbstractCandyView implements CacheImageViewCallback {
	
	private View detailLayout = null;
	private View infoDivider = null;
	
	
	public BaseCandyViewImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final void bindResource(ResourceInfo res) {
		setIconUrl(res.getImageUrl());
		// Model 4 appends the description, so a title "Puzzle" with description "New" becomes
		// "Puzzle - New".
		if (res.getModelType().shortValue() == 4 && res.getDesc() != null) {
			setTitle(res.getTitle() + " - " + res.getDesc());
		} else {
			setTitle(res.getTitle());
		}
		// Sections show their app count.
		if (res.getType().shortValue() == ResourceInfo.RES_TYPE_SECTION) {
			setChildCount(res.getAppCount());
		}
	}
	
	@Override
	public final void bind(ResourceInfo item, final int position, ResourceInfo nextItem, int requestTag) {
		super.bind(item, position, nextItem, requestTag);
		// Models 3 and 4 keep the strip visible: apps show the download button and divider, and
		// other types show the child count. Every other model shows the strip with all three parts
		// hidden.
		if (item.getModelType().shortValue() == 4 || item.getModelType().shortValue() == 3) {
			detailLayout.setVisibility(View.VISIBLE);
			if (item.getType().shortValue() == ResourceInfo.RES_TYPE_APP) {
				childCount.setVisibility(View.GONE);
				infoDivider.setVisibility(View.VISIBLE);
				downloadButton.setVisibility(View.VISIBLE);
			} else {
				childCount.setVisibility(View.VISIBLE);
				infoDivider.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);
			}
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			childCount.setVisibility(View.GONE);
			infoDivider.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final int getViewType() {
		// Fixed type constant. Each candy view class here returns a different one.
		return 131071;
	}
	
	@Override
	public final void hideDetail() {
		// Does nothing before bind. Models 3 and 4 never hide the strip.
		if (resourceInfo != null) {
			if (!(resourceInfo.getModelType().shortValue() == 4 || resourceInfo.getModelType().shortValue() == 3)) {
				detailLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public final void setIconUrl(String iconUrl) {
		if (icon != null) {
			if (iconUrl != null && iconUrl.length() > 0) {
				// Uses the big placeholder and a different mode argument from the base class.
				icon.setImage(iconUrl, R.drawable.ic_game_item_empty_big, 1, false);
			} else {
				icon.setImageResource(R.drawable.ic_game_item_empty_big);
			}
		}
	}
	
	@Override
	protected final void findViews() {
		title = ((TextView) (findViewById(R.id.game_title)));
		icon = ((CacheImageView) (findViewById(R.id.game_icon)));
		icon.setCallback(this);
		detailLayout = findViewById(R.id.game_detail_layout);
		// The child count and divider are looked up inside the detail strip.
		childCount = (TextView) detailLayout.findViewById(R.id.game_count);
		downloadButton = (TextView) findViewById(R.id.game_download_btn);
		infoDivider = detailLayout.findViewById(R.id.game_info_divider);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// With margin 10 and screenWidth 720, for example, this fills x from 0 to 10 and from 710
		// to 720 over the full height in the item background color.
		if (resourceInfo != null && (resourceInfo.getModelType().shortValue() == 4 || resourceInfo.getModelType().shortValue() == 2)) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.candy_item_background_color));
			Rect rect = new Rect(0, 0, DisplayConfig.margin, getHeight());
			canvas.drawRect(rect, paint);
			rect.set(DisplayConfig.screenWidth - DisplayConfig.margin, 0, DisplayConfig.screenWidth, getHeight());
			canvas.drawRect(rect, paint);
		}
	}
	
	@Override
	public final void showDetail() {
		if (resourceInfo != null) {
			if (!(resourceInfo.getModelType().shortValue() == 4 || resourceInfo.getModelType().shortValue() == 3)) {
				detailLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
