/*
 * Base for the candy list item views: it binds a ResourceInfo into whichever child views a
 * subclass finds in findViews, sizes itself from the item's model type, and sends clicks either to
 * a detail screen or into the download flow. onFinishInflate calls findViews and then wires the
 * download button, so any field left null there turns the matching setter into a no-op. While
 * attached, bound views whose item has a package name sit in a shared static set. Detaching
 * removes the view from that set and calls reset, which clears the bound item and the entry path.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.activity.BaseActivity;
import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.activity.CandyShelfActivity;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.games.InstalledGame;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.widget.CacheImageView;
import com.jr.gamecenter.widget.StarsBar;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractCandyView extends LinearLayout implements View.OnClickListener, Refreshable {
	
	/**
	 * Drawable for each subscript stamp. Index 0 is a placeholder, so setSubscript only shows
	 * stamps 1 to 7.
	 */
	public static final int[] tagIcons = new int[] { 0, R.drawable.index_icontag_xqx, R.drawable.index_icontag_zkw,
			R.drawable.index_icontag_rm, R.drawable.index_icontag_lx, R.drawable.index_icontag_jd, R.drawable.index_icontag_xq,
			R.drawable.index_icontag_cj };
	
	/**
	 * Shared by all instances and created on the first qualifying attach. It stays null until
	 * then.
	 */
	private static HashSet<AbstractCandyView> attachedViews = null;
	
	protected TextView title = null;
	protected CacheImageView icon = null;
	protected TextView remark = null;
	protected TextView size = null;
	protected TextView downloads = null;
	protected TextView downloadButton = null;
	protected StarsBar stars = null;
	protected TextView childCount = null;
	protected ImageView subscript = null;
	protected ResourceInfo resourceInfo = null;
	protected String entryPath = null;
	
	public AbstractCandyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}
	
	/**
	 * A color of 0 keeps the button's current text color.
	 */
	private void setButtonText(int text, int color) {
		if (downloadButton != null) {
			downloadButton.setText(text);
			if (color != 0) {
				downloadButton.setTextColor(color);
			}
		}
	}
	
	/**
	 * Registers the detail with the controller, then forwards the click with this view's entry
	 * path.
	 */
	static void startDownload(AbstractCandyView view, AppDetail detail) {
		GameListController.getInstance().addGame(detail).onClicked(view.entryPath);
	}
	
	/**
	 * Sets the button text from the game. Null shows the download label, a DownloadItem shows its
	 * own status label and color, and an InstalledGame shows the run label. Any other GameItem
	 * leaves the button unchanged.
	 */
	private void updateGameState(GameItem game) {
		if (game == null) {
			setButtonText(R.string.IDS_GAMEITEM_ACTION_DOWNLOAD, DisplayConfig.downloadReadyColor);
		} else if (game instanceof DownloadItem) {
			DownloadItem dlItem = (DownloadItem) game;
			String str = dlItem.getStatusLabel();
			int color = dlItem.getStatusColor();
			if (downloadButton != null) {
				downloadButton.setText(str);
				if (color != 0) {
					downloadButton.setTextColor(color);
				}
			}
		} else if (game instanceof InstalledGame) {
			setButtonText(R.string.IDS_GAMEITEM_ACTION_RUN, DisplayConfig.runColor);
		}
	}
	
	/**
	 * A null item counts as hidden, so callers can pass a missing next item at the end of a list.
	 */
	public static boolean isHiddenShowType(ResourceInfo resourceInfo) {
		return resourceInfo == null || resourceInfo.getShowType().shortValue() == ResourceInfo.SHOW_TYPE_PIC_TEXT;
	}
	
	protected abstract void bindResource(ResourceInfo resInfo);
	
	/**
	 * The icon's request tag is set before bindResource so that the image load started there
	 * carries it. App items also take their button state from the controller's game list.
	 */
	public void bind(ResourceInfo item, final int position, ResourceInfo nextItem, int requestTag) {
		icon.setRequestTag(requestTag);
		bindResource(item);
		if (item.getType().shortValue() == ResourceInfo.RES_TYPE_APP) {
			if (downloadButton != null) {
				GameItem game = GameListController.getInstance().findGame(item.getPackageName());
				updateGameState(game);
			}
		}
		// Extra height is added to the layout params so the padding does not shrink the content.
		// For example, with margin 10 a picture item at position 0 gets 10 top and 10 bottom
		// padding and 20 extra height, while later positions get 10 bottom padding and 10 extra
		// height.
		int paddingBottom = 0;
		if (item.getShowType().shortValue() == ResourceInfo.SHOW_TYPE_PIC) {
			if (position == 0) {
				paddingBottom = DisplayConfig.margin * 2;
				setPadding(0, DisplayConfig.margin, 0, DisplayConfig.margin);
			} else {
				paddingBottom = DisplayConfig.margin;
				setPadding(0, 0, 0, DisplayConfig.margin);
			}
		}
		
		
		// Models 2 and 4 take AbsListView params at full screen width, for items placed straight
		// in the list. Models 0, 1 and 3 take LinearLayout params for a row parent: model 0 at
		// half the content width and model 3 at double height. Any other model keeps its current
		// params.
		switch (item.getModelType().shortValue()) {
		case 0:
			setLayoutParams(new LinearLayout.LayoutParams(DisplayConfig.contentWidth / 2, DisplayConfig.smallHeight + paddingBottom));
			break;
		case 1:
			setLayoutParams(new LinearLayout.LayoutParams(DisplayConfig.contentWidth, DisplayConfig.smallHeight + paddingBottom));
			break;
		case 2:
			setLayoutParams(new AbsListView.LayoutParams(DisplayConfig.screenWidth, DisplayConfig.smallHeight + paddingBottom));
			break;
		case 3:
			setLayoutParams(new LinearLayout.LayoutParams(DisplayConfig.contentWidth, DisplayConfig.smallHeight * 2
					+ paddingBottom));
			break;
		case 4:
			setLayoutParams(new AbsListView.LayoutParams(DisplayConfig.screenWidth, DisplayConfig.smallHeight * 2 + paddingBottom));
			break;
		}
		resourceInfo = item;
	}
	
	public abstract int getViewType();
	
	/**
	 * States 1 and 3 show the given game's state, and state 2 returns the button to the download
	 * label. Other states are ignored.
	 */
	public final void onGameStateChanged(int state, GameItem game) {
		switch (state) {
		case 1:
			updateGameState(game);
			break;
		case 2:
			updateGameState(null);
			break;
		case 3:
			updateGameState(game);
			break;
		}
	}
	
	@Override
	public final void refresh() {
		if (icon != null) {
			icon.invalidate();
		}
	}
	
	/**
	 * Called on detach and when the list moves the view to its scrap heap. entryPath must be set
	 * again before the next click.
	 */
	public final void reset() {
		resourceInfo = null;
		entryPath = null;
		if (icon != null) {
			icon.reset();
		}
	}
	
	public final void setChildCount(int childCount) {
		if (this.childCount != null) {
			this.childCount.setText(childCount + getResources().getString(R.string.IDS_CHILD_COUNT));
		}
	}
	
	public final void setDownloadCount(int count) {
		if (this.downloads != null) {
			this.downloads.setText(DeviceInfo.formatCount(count));
		}
	}
	
	protected abstract void findViews();
	
	public final void setSize(int bytes) {
		if (this.size != null) {
			this.size.setText(DeviceInfo.formatBytes(bytes));
		}
	}
	
	public void setIconUrl(String iconUrl) {
		if (icon != null) {
			if (iconUrl != null && iconUrl.length() > 0) {
				icon.setImage(iconUrl, R.drawable.ic_game_item_empty, 0, false);
			} else {
				icon.setImageResource(R.drawable.ic_game_item_empty);
			}
		}
	}
	
	public final void setRemark(String remark) {
		if (this.remark != null) {
			this.remark.setText(remark);
		}
	}
	
	public final void setTitle(String title) {
		if (this.title != null) {
			this.title.setText(title);
		}
	}
	
	public final void setStars(int level) {
		if (this.stars != null) {
			this.stars.setStars(level);
		}
	}
	
	public final void setSubscript(int stamp) {
		if (subscript != null) {
			// Zero, negative or too large stamps hide the subscript instead of reading past the
			// array.
			if (stamp > 0 && stamp < tagIcons.length) {
				subscript.setVisibility(View.VISIBLE);
				subscript.setImageResource(tagIcons[stamp]);
			} else {
				subscript.setVisibility(View.GONE);
			}
		}
	}
	
	public final void setEntryPath(String input) {
		entryPath = input;
	}
	
	public final ResourceInfo getResourceInfo() {
		return resourceInfo;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resourceInfo != null) {
			if (resourceInfo.getPackageName() != null) {
				if (attachedViews == null) {
					attachedViews = new HashSet<AbstractCandyView>();
				}
				attachedViews.add(this);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// A click on the whole item opens the detail screen for apps, keyed by id and package, or
		// the shelf screen for any other type, keyed by channel id and title. Both carry the entry
		// path.
		Logger.log("CandyView", "Clicked:" + resourceInfo.getId());
		if (v == this) {
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_ENTRYPATH", entryPath);
			if (resourceInfo.getType().shortValue() == ResourceInfo.RES_TYPE_APP) {
				bundle.putInt("softId", resourceInfo.getId());
				bundle.putString("package", resourceInfo.getPackageName());
				BaseActivity.launchActivity(getContext(), CandyDetailActivity.class, bundle);

			} else {
				bundle.putInt("channelId", resourceInfo.getId());
				bundle.putString("channelName", resourceInfo.getTitle());
				BaseActivity.launchActivity(getContext(), CandyShelfActivity.class, bundle);
			}
		} else if (v == downloadButton) {
			GameItem game = GameListController.getInstance().getGameList().findItem(resourceInfo.getPackageName());
			if (game == null) {
				DetailCallback cb = new DetailCallback(this, resourceInfo.getId(), entryPath);
				ProtocolManager.execute(cb);
			} else {
				game.onClicked(entryPath);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Leaves the shared set, then clears the bound item, entry path and icon.
		super.onDetachedFromWindow();
		if (attachedViews != null) {
			attachedViews.remove(this);
		}
		reset();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation so the child views exist. The download button listener can only be
		// set once findViews has assigned the button.
		findViews();
		if (downloadButton != null) {
			downloadButton.setOnClickListener(this);
		}
	}
	
	/**
	 * May return null if no view has ever qualified.
	 */
	public static Set<AbstractCandyView> getAttachedViews() {
		return attachedViews;
	}
}
