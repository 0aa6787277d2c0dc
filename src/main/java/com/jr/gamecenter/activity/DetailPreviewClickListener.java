/*
 * Opens the full-screen screenshot viewer when a preview item is tapped. The gallery adapter and
 * the detail activity reach SnapShotActivity through its static fields, and only the tapped
 * position travels in the bundle.
 */
package com.jr.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jr.gamecenter.widget.GalleryAdapter;

final class DetailPreviewClickListener implements
		AdapterView.OnItemClickListener {
	final CandyDetailActivity detailActivity;
	
	DetailPreviewClickListener(CandyDetailActivity detailActivity){
		this.detailActivity = detailActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// show screen shot
		if(SnapShotActivity.pendingDetailActivity != null || detailActivity.extraStatusView!=null) {
			return;
		}
		SnapShotActivity.snapShotAdapter = new GalleryAdapter(detailActivity, detailActivity.previewUrls,
				-1, -1, ImageView.ScaleType.FIT_XY, false);
		SnapShotActivity.pendingDetailActivity = detailActivity;
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// Previews taller than wide open the portrait viewer; for example 480x800 goes portrait,
		// while 800x480 or a square goes landscape.
		if(detailActivity.appDetail.getPreviewHeight() > detailActivity.appDetail.getPreviewWidth()){
			BaseActivity.launchActivityForResult(detailActivity, SnapShotActivity.class, bundle);
		}else{
			BaseActivity.launchActivityForResult(detailActivity, SnapShotActivityLandscape.class, bundle);
		}
	}
}
