/*
 * Full-screen screenshot browser opened from a detail screen. It reads its adapter and owning
 * detail activity from static fields set just before launch, and lends its download button to that
 * activity as a status view until destroyed. The button runs the detail action with ",6" added to
 * the entry path. Back sets the current image position as the result code.
 */
package com.jr.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jr.gamecenter.R;
import com.jr.gamecenter.widget.GalleryAdapter;
import com.jr.gamecenter.widget.SnapShotView;

/**
 * app preview images browser
 */
public class SnapShotActivity extends BaseActivity implements View.OnClickListener {
	SnapShotView gallery;
	private TextView downloadButton;
	public static GalleryAdapter snapShotAdapter;
	
	public static CandyDetailActivity pendingDetailActivity;
	private CandyDetailActivity detailActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system after the static fields were cleared: nothing to show.
		if (pendingDetailActivity == null) {
			finish();
			return;
		}
		setContentView(R.layout.view_snapshot_gallery);
		
		gallery = (SnapShotView) findViewById(R.id.snap_shot_gallery);
		downloadButton = (TextView) findViewById(R.id.download_button);
		
		int savePos = getIntent().getIntExtra("position", 0);
		gallery.bindAdapter(snapShotAdapter, new SnapShotItemListener(this), savePos);
		// download button
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(this);
		
        detailActivity = pendingDetailActivity;
		detailActivity.setExtraStatusView(downloadButton);
		detailActivity.refreshDownloadState();
		// Clearing these lets the detail screen open another viewer and keeps the static fields
		// from holding the activity or adapter.
		pendingDetailActivity = null;
		snapShotAdapter = null;
	}
	
	@Override
	public void onClick(View v) {
		detailActivity.performAction(detailActivity.getEntryPath() + ",6");
	}

	@Override
	protected void onDestroy() {
		if (detailActivity != null) {
			detailActivity.setExtraStatusView(null);
		}
		detailActivity = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		setResult(gallery.getCurrentPosition());
		super.onBackPressed();
	}
}
