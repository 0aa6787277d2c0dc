package com.jr.gamecenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.service.DownloadInfo;
import com.jr.gamecenter.service.DownloadListener;
import com.jr.gamecenter.service.DownloadReceiver;
import com.jr.gamecenter.widget.DialogBuilder;

/**
 * Offers the self upgrade. GameListController skips this app's own package, so the download's
 * state changes reach its DownloadItem through this listener; the item installs the APK in state 7.
 */
final class UpgradeDialog implements DialogInterface.OnClickListener, DownloadListener {
	private static UpgradeDialog current;
	private final DownloadItem item;
	
	private UpgradeDialog(DownloadItem item){
		this.item = item;
	}

	static void show(Activity activity, LayoutInflater inflater, SelfUpgradeInfo info) {
		if (info == null) {
			Toast.makeText(activity, R.string.IDS_UPGRADE_LATEST, Toast.LENGTH_SHORT).show();
			return;
		}
		DialogBuilder builder = new DialogBuilder();
		builder.setTitle(R.string.IDS_MENU_UPGRADE).setMessage(info.getMessage())
				.setPositiveButton(R.string.IDS_GAMEITEM_ACTION_UPGRADE, new UpgradeDialog(new DownloadItem(info.getAppDetail())));
		if (info.getUpgradeStrategy() != null && info.getUpgradeStrategy().shortValue() == SelfUpgradeInfo.STRATEGY_FORCE) {
			builder.setNotCancelable();
		} else {
			builder.setNegativeButton(R.string.IDS_CANCEL, null);
		}
		builder.show(activity);
	}

	public final void onClick(DialogInterface dialog, int which) {
		// One listener at a time, so an upgrade started twice installs once.
		DownloadReceiver.removeListener(current);
		current = this;
		DownloadReceiver.addListener(this);
		item.onClicked(null);
	}

	public final void onDownloadChanged(DownloadInfo info) {
		if (info.getId() == item.getId()) {
			item.onDownloadChanged(info);
		}
	}
}
