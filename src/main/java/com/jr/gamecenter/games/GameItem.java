/*
 * Base for a row in the game list. It holds package, name, version and icon, ties itself to a
 * GameItemView, and supplies defaults that DownloadItem and other subclasses override. attachView
 * records the row position and parent so that getView can later find the view actually showing
 * this item. launch starts the game's launcher activity and records the click in the usage table.
 */
package com.jr.gamecenter.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.db.UsageDao;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;

public abstract class GameItem {
    /**
     * Encoded form of the cleaned name, set in the constructor through DeviceInfo.encodeText.
     */
    public String key = null;
    protected long id;
    protected String packageName;
    protected String name;
    protected String version;
    protected int versionCode;
    protected Drawable icon;
    protected GameItemView itemView;
    protected int position;
    protected ViewGroup parent;

    public GameItem(String pkg, String name, String version, int versionCode, Drawable icon) {
        this.packageName = pkg;
        this.version = version;
        this.versionCode = versionCode;
        this.icon = icon;
        // The name is trimmed first; if it then starts with a no-break space, every no-break space
        // in it is removed, not just the leading one.
        this.name = name.trim();
        if (this.name.startsWith("\u00a0")) {
            this.name = this.name.replace("\u00a0", "");
        }
        if (this.name != null) {
            this.key = DeviceInfo.encodeText(this.name);
        }
    }

    public String getName() {
        return name;
    }

    public abstract int getType();

    public abstract void setSize(int size);

    public final void setId(long itemId) {
        this.id = itemId;
    }

    public void uninstall(Context context) {
        NetworkUtil.uninstallApp(GameBox.getInstance(), this.packageName);
    }

    public final void attachView(GameItemView view, int pos, ViewGroup vg) {
        this.position = pos;
        this.parent = vg;
        this.itemView = view;
        // bind runs before bindItem because bind tags the view with this item and clears the old
        // icon, which bindItem then refills.
        this.itemView.bind(this);
        this.itemView.bindItem(this);
    }

    public void onClicked(String entryPath) {
        // null implementation
    }

    public void onAdded(GameList list) {
        // null implementation
    }

    public void onReplaced(GameList list, GameItem oldItem) {
        // null implementation
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public void onRemoved(GameList list) {
        // null implementation
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getIconUrl() {
        return null;
    }

    public final String getVersion() {
        return this.version;
    }

    public abstract int getSize();

    public final long getItemId() {
        return this.id;
    }

    public final GameItemView getView() {
        // Prefers the parent's child at the saved position. It falls back to the cached itemView
        // when there is no such child, when that child is already the cached view, or when it is
        // tagged for another item.
        GameItemView view = null;
        if (this.parent != null) {
            view = (GameItemView) this.parent.getChildAt(this.position);
        }
        if (view == null) {
            view = this.itemView;
        } else if (view == this.itemView || view.getTag() != this) {
            view = this.itemView;
        }
        return view;
    }

    public String getActionLabel() {
        return DisplayConfig.uninstallText;
    }

    public int getSoftId() {
        return 0;
    }

    public String getStatusLabel() {
        return DisplayConfig.upgradeText;
    }

    public int getStatusColor() {
        return DisplayConfig.downloadReadyColor;
    }

    public boolean isRunnable() {
        return false;
    }

    public final void launch() {
        GameBox ctx = GameBox.getInstance();
        boolean result = false;
        Intent intent = GameBox.getInstance().getPackageManager().getLaunchIntentForPackage(this.packageName);
        if (intent != null) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            result = true;
        }
        // A missing launch intent shows a toast, but the click is still counted below.
        if (!result) {
            Toast.makeText(GameBox.getInstance(), R.string.IDS_LAUNCH_FAILED, Toast.LENGTH_SHORT).show();
        }
        String packageName = this.packageName;
        int remark = 0;
        Logger.log("GameInfoUsageDao", "update click:" + packageName);
        int clicked = 1;
        // An existing usage row gets clicked+1 and a new updateTime; otherwise a row is inserted
        // with clicked 1 and 0 as the last value.
        boolean exists = UsageDao.hasUsage(packageName);
        if (exists) {
            UsageDao.getDatabase().execSQL("update usage set clicked=clicked+1, updateTime=? where _package=?", new Object[]{Long.valueOf(System.currentTimeMillis()), packageName});
        } else {
            UsageDao.insertUsage(packageName, clicked, remark);
        }
    }
}
