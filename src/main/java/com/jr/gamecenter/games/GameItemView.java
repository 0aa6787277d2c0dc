/*
 * Renders one game row and turns taps on its four actions into calls on the GameItem stored as the
 * view's tag. onFinishInflate sizes the row and icon from DisplayConfig and wires the action views
 * to onClick. GameItem.attachView then calls bind and bindItem to fill the row, and
 * DownloadItem.refreshView updates the download label through setDownloadLabel.
 */
package com.jr.gamecenter.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jr.gamecenter.R;
import com.jr.gamecenter.activity.BaseActivity;
import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.candy.Refreshable;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.widget.CacheImageView;

public class GameItemView extends LinearLayout implements View.OnClickListener, Refreshable {
    private CacheImageView iconView;
    private TextView titleView;
    private TextView sizeView;
    private TextView versionView;
    private TextView removeView;
    private TextView detailView;
    private TextView downloadView;
    private TextView runView;

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Enabled state and text color always change together, so a disabled action is also shown in
     * the disabled color.
     */
    private static void styleAction(TextView target, boolean enabled, int colorEnable, int colorDisabled) {
        target.setEnabled(enabled);
        target.setTextColor(enabled ? colorEnable : colorDisabled);
    }

    @Override
    public final void refresh() {
        // null implementation
    }

    public final void setSize(int size) {
        sizeView.setText(DeviceInfo.formatBytes(size));
    }

    /**
     * A drawable wins; otherwise a non-empty URL is loaded through CacheImageView with the
     * empty-item placeholder; with neither, only the placeholder is shown.
     */
    public final void setIcon(Drawable drawable, String protocolUrl) {
        if (drawable == null) {
            if (protocolUrl == null || protocolUrl.length() <= 0) {
                iconView.setImageResource(R.drawable.ic_game_item_empty);
            } else {
                iconView.setImage(protocolUrl, R.drawable.ic_game_item_empty, 0, false);
            }
        } else {
            iconView.setImageDrawable(drawable);
        }
    }

    public final void bind(GameItem gameItem) {
        // onClick, GameItem.getView and DownloadItem.refreshView all use this tag to tell which
        // item owns the row.
        setTag(gameItem);
        // Clearing the icon tag and image keeps the previous item's icon from showing on a reused
        // row.
        iconView.setTag(null);
        iconView.setImageDrawable(null);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setDownloadLabel(String label, int color) {
        downloadView.setText(label);
        downloadView.setTextColor(color);
    }

    public final void bindItem(GameItem target) {
        titleView.setText(target.getName());
        setIcon(target.getIcon(), target.getIconUrl());
        versionView.setText("V" + target.getVersion());
        sizeView.setText(DeviceInfo.formatBytes(target.getSize()));

        downloadView.setText(target.getStatusLabel());
        // The download action is enabled only for DownloadItem rows, the detail action only when
        // the soft id is positive, and the run action only when isRunnable is true.
        styleAction(downloadView, target instanceof DownloadItem, target.getStatusColor(), getResources().getColor(R.color.game_item_action_disable_color));

        removeView.setText(target.getActionLabel());
        styleAction(detailView, target.getSoftId() > 0, getResources().getColor(R.color.game_item_action_detail_color), getResources().getColor(R.color.game_item_action_disable_color));
        styleAction(runView, target.isRunnable(), getResources().getColor(R.color.game_item_action_run_color), getResources().getColor(R.color.game_item_action_disable_color));
    }

    public final void setRemoveLabel(String label) {
        removeView.setText(label);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the two 1-pixel divider lines sit on top of them, in the
        // bottom two pixel rows between the paddings.
        super.dispatchDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(DisplayConfig.dividerColor1);
        canvas.drawLine(getPaddingLeft(), getHeight() - 2, getWidth() - getPaddingRight(), getHeight() - 2, paint);
        paint.setColor(DisplayConfig.dividerColor2);
        canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
    }

    @Override
    public void onClick(View view) {
        // The clicked item is whatever bind last tagged, so a reused row acts on its current item.
        GameItem target = (GameItem) getTag();
        Context context = getContext();
        switch (view.getId()) {
            case R.id.game_run:
                target.launch();
                break;

            case R.id.game_detail:
                Bundle bundle = new Bundle();
                bundle.putInt("softId", target.getSoftId());
                BaseActivity.launchActivity(context, CandyDetailActivity.class, bundle);
                break;

            case R.id.game_remove:
                target.uninstall(context);
                break;

            case R.id.game_download:
                // The list row passes null as the entry path.
                target.onClicked(null);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // List-row layout params with the screen width and DisplayConfig's small height; the icon
        // is then made a square of iconWidth.
        setLayoutParams(new AbsListView.LayoutParams(DisplayConfig.screenWidth, DisplayConfig.smallHeight));

        iconView = (CacheImageView) findViewById(R.id.game_icon);
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.width = lp.height = DisplayConfig.iconWidth;

        titleView = (TextView) findViewById(R.id.game_title);
        versionView = (TextView) findViewById(R.id.game_version);
        sizeView = (TextView) findViewById(R.id.game_size);

        removeView = (TextView) findViewById(R.id.game_remove);
        removeView.setOnClickListener(this);

        detailView = (TextView) findViewById(R.id.game_detail);
        detailView.setOnClickListener(this);

        downloadView = (TextView) findViewById(R.id.game_download);
        downloadView.setOnClickListener(this);

        runView = (TextView) findViewById(R.id.game_run);
        runView.setOnClickListener(this);
    }
}
