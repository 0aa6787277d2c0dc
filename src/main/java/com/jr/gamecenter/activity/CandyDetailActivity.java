/*
 * Shows the details of one game, identified by the softId intent extra, with a download or run
 * button reflecting its state. onCreate binds the views and passes the launch intent to
 * onNewIntent, which runs a DetailLoadCallback through ProtocolManager. bindDetail fills the views
 * from an AppDetail and sizes the snapshot gallery. Package and download broadcasts, received
 * through listeners registered in onCreate and removed in onDestroy, call refreshDownloadState
 * whenever they concern this game. That method picks the button label from the game's entry in
 * GameListController, and performAction forwards button presses to that same entry.
 */
package com.jr.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.pelbezo.gcs.common.request.BaseRequest;
import com.jr.gamecenter.R;
import com.jr.gamecenter.image.ImageLoader;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.games.InstalledGame;
import com.jr.gamecenter.games.PackageChangeListener;
import com.jr.gamecenter.games.PackageReceiver;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.service.DownloadInfo;
import com.jr.gamecenter.service.DownloadListener;
import com.jr.gamecenter.service.DownloadReceiver;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.util.StringUtil;
import com.jr.gamecenter.widget.CacheImageView;
import com.jr.gamecenter.widget.ExpandTextView;
import com.jr.gamecenter.widget.GalleryAdapter;
import com.jr.gamecenter.widget.SnapShotView;
import com.jr.gamecenter.widget.StarsBar;

public class CandyDetailActivity extends ActionBarActivity implements
        PackageChangeListener, DownloadListener {
    private ImageView subscriptImage = null;
    private TextView downloadButton;
    CacheImageView iconView = null;
    TextView versionView = null;
    TextView sizeView = null;
    TextView typeView = null;
    TextView downloadCountView = null;
    TextView chargeTypeView = null;
    StarsBar starsBar = null;
    ExpandTextView descriptionView = null;
    ExpandTextView newFeaturesView = null;
    SnapShotView snapShotView;
    String[] previewUrls;
    int layoutMode = 0; // snapshots per row: 1 for landscape previews, 3 for portrait ones
    int softId = 0;
    /**
     * Starts as the path from the launching intent and gains a detail step with the game id each
     * time bindDetail runs.
     */
    String entryPath = null;
    private String packageName = null;
    AppDetail appDetail = null;
    TextView extraStatusView = null;

    /**
     * Static and takes the activity as a parameter; it stores the detail, then fills every view
     * from it, ending with refreshDownloadState so the button matches the new game.
     */
    static void bindDetail(CandyDetailActivity activity, AppDetail detail) {
        activity.appDetail = detail;
        activity.entryPath = StringUtil.appendEntryPath(activity.entryPath, BaseRequest.ENTRY_DETAIL, activity.appDetail.getId().intValue());
        // A missing or empty icon URL falls back to the empty placeholder drawable instead of
        // loading an image.
        if (activity.appDetail.getIconUrl() != null && activity.appDetail.getIconUrl().length() > 0) {
            activity.iconView.setImage(activity.appDetail.getIconUrl(), R.drawable.ic_game_item_empty, 0, true);
        } else {
            activity.iconView.setImageResource(R.drawable.ic_game_item_empty);
        }
        activity.setTitle(activity.appDetail.getName());
        activity.versionView.setText("V" + activity.appDetail.getVersionName());
        activity.sizeView.setText(DeviceInfo.formatBytes(detail.getFileSize().intValue()));
        activity.downloadCountView.setText(DeviceInfo.formatCount(activity.appDetail.getDownloadCount().intValue()));
        short chargeType = activity.appDetail.getChargeType();
        // chargeType is used as an index into these four labels, so it must be 0 to 3.
        activity.chargeTypeView.setText(activity.getString((new int[]{R.string.IDS_FREE_DOWNLOAD, R.string.IDS_CHARGE_PROP,
                R.string.IDS_CHARGE_REGISTER, R.string.IDS_CHARGE_OTHERS})[chargeType]));
        activity.starsBar.setStars(activity.appDetail.getStars().shortValue());
        activity.typeView.setText(activity.appDetail.getClassName());
        activity.snapShotView.setVisibility(View.GONE);
        activity.descriptionView.setTexts(activity.getString(R.string.IDS_GAMEITEM_FEILD_DESCRIPTION),
                activity.appDetail.getDescription());
        activity.newFeaturesView.setTexts(activity.getString(R.string.IDS_GAMEITEM_FEILD_NEWFEATURE),
                activity.appDetail.getNewFeatureDesc());
        activity.previewUrls = activity.appDetail.getPreviewUrls();
        // Portrait previews (taller than wide) are laid out three per row with four margins, and
        // others one per row with two margins. The height keeps the preview's aspect ratio: with
        // screenWidth 720 and margin 10, an 800x480 preview gives width (720-40)/3 = 226 and
        // height 800*226/480 = 376.
        if (activity.previewUrls != null && activity.previewUrls.length > 0) {
            int width;
            if (activity.appDetail.getPreviewHeight().intValue() > activity.appDetail.getPreviewWidth().intValue()) {
                width = (DisplayConfig.screenWidth - DisplayConfig.margin * 4) / 3;
                activity.layoutMode = 3;
            } else {
                width = DisplayConfig.screenWidth - DisplayConfig.margin * 2;
                activity.layoutMode = 1;
            }
            int height = activity.appDetail.getPreviewHeight().intValue() * width
                    / activity.appDetail.getPreviewWidth().intValue();
            GalleryAdapter adapter = new GalleryAdapter(activity, activity.previewUrls, width, height,
                    ImageView.ScaleType.FIT_XY, true);
            activity.snapShotView.bindAdapter(adapter, new DetailPreviewClickListener(activity), 0);
            activity.findViewById(R.id.divider_below_photo).setVisibility(View.VISIBLE);
            activity.snapShotView.setVisibility(View.VISIBLE);
        }
        activity.refreshDownloadState();
    }

    /**
     * Besides the button, it mirrors the text and colour into extraStatusView when one is set,
     * showing DisplayConfig.downloadAltText instead when buttonText is the same String object as
     * DisplayConfig.downloadText (reference comparison).
     */
    private void setButtonText(String buttonText, int color) {
        downloadButton.setText(buttonText);
        downloadButton.setTextColor(color);

        if(extraStatusView != null) {
            if(buttonText == DisplayConfig.downloadText) {
                buttonText = DisplayConfig.downloadAltText;
            }
            extraStatusView.setText(buttonText);
            extraStatusView.setTextColor(color);
        }
    }

    public final void setExtraStatusView(TextView extraStatusView) {
        this.extraStatusView = extraStatusView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the result code is used as the snapshot position to scroll to
        if (layoutMode != 1) {
            if (layoutMode != 3) {
                return;
            }
            if (previewUrls.length > 2) {
                if (resultCode == 0) {
                    resultCode = 1;
                } else if (resultCode == previewUrls.length - 1) {
                    resultCode = previewUrls.length - 2;
                }
            } else if (previewUrls.length > 1) {
                resultCode = 1;
            }
        }
        snapShotView.setCurrentPosition(resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.view_candy_detail);
        iconView = (CacheImageView) findViewById(R.id.game_icon);
        versionView = (TextView) findViewById(R.id.game_version);
        sizeView = (TextView) findViewById(R.id.game_size);
        typeView = (TextView) findViewById(R.id.game_type);
        downloadCountView = (TextView) findViewById(R.id.game_download);
        chargeTypeView = (TextView) findViewById(R.id.game_chargetype);
        starsBar = (StarsBar) findViewById(R.id.game_stars);
        descriptionView = (ExpandTextView) findViewById(R.id.game_description);
        newFeaturesView = (ExpandTextView) findViewById(R.id.game_newfeatures);
        subscriptImage = (ImageView) findViewById(R.id.game_subscript);

        downloadButton = (TextView) findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new DetailBuyClickListener(this));

        snapShotView = (SnapShotView) findViewById(R.id.layout_photo);
        snapShotView.setVisibility(View.GONE);
        // Sends the launch intent through the same path as later intents, so the first load and
        // any reload share DetailLoadCallback.
        onNewIntent(getIntent());
        DownloadReceiver.addListener(this);
        PackageReceiver.addListener(this);
    }

    @Override
    protected void onDestroy() {
        DownloadReceiver.removeListener(this);
        PackageReceiver.removeListener(this);
        super.onDestroy();
        // Drops image cache 1 after super.onDestroy, then requests a collection.
        ImageLoader.getInstance().getCache(1).clear();
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeating the current softId returns early with no reload. A new id resets appDetail to
        // null, so refreshDownloadState and performAction do nothing until details arrive. An
        // intent without softId reloads the current game.
        if (intent.hasExtra("softId")) {
            int gameId = intent.getExtras().getInt("softId", 7524);
            if (gameId == softId) {
                return;
            }
            softId = gameId;
            packageName = intent.getStringExtra("package");
            entryPath = intent.getStringExtra("EXTRA_ENTRYPATH");
            appDetail = null;
        }
        ProtocolManager.execute(new DetailLoadCallback(this));
    }

    @Override
    public final void onPackageInstalled(String packageName) {
        if(appDetail != null && packageName.equals(appDetail.getPackageName())) {
            refreshDownloadState();
        }
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        if(appDetail != null && packageName.equals(appDetail.getPackageName())) {
            refreshDownloadState();
        }
    }

    @Override
    public final void onDownloadChanged(DownloadInfo taskInfo) {
        // Download tasks are matched by id against softId, while package events are matched by
        // package name.
        if(taskInfo.getId() == softId) {
            refreshDownloadState();
        }
    }

    public final void performAction(String entryPath) {
        // Does nothing until details are bound; otherwise it reuses the game's list entry or adds
        // one from the detail, then lets that entry handle the click.
        if(appDetail != null) {
            GameItem gameItem = GameListController.getInstance().findGame(appDetail.getPackageName());
            if(gameItem == null) {
                gameItem = GameListController.getInstance().addGame(appDetail);
            }
            gameItem.onClicked(entryPath);
        }
    }

    public final void refreshDownloadState() {
        if (appDetail == null) {
            return;
        }
        GameItem gameItem = GameListController.getInstance().findGame(appDetail.getPackageName());
        // No list entry gives the download label, and an installed game gives the run label. A
        // download item supplies its own label and colour, while any other GameItem type leaves
        // the button unchanged.
        if(gameItem == null) {
            setButtonText(getString(R.string.IDS_GAMEITEM_ACTION_DOWNLOAD), DisplayConfig.downloadReadyColor);
        } else if(gameItem instanceof InstalledGame){
            setButtonText(getString(R.string.IDS_GAMEITEM_ACTION_RUN), DisplayConfig.runColor);
        } else if(gameItem instanceof DownloadItem) {
            setButtonText(gameItem.getStatusLabel(), gameItem.getStatusColor());
        }
    }

    public final String getEntryPath() {
        return entryPath;
    }
}
