/*
 * Keeps the ordered game items and tells registered listeners of each add, update or remove,
 * calling the item's own onAdded, onReplaced or onRemoved hook first. Package names are compared
 * ignoring case, except in findItem. setAppList merges an AppInfo array: it rewrites soft ids in
 * the usage table in one transaction and upgrades installed items whose version is older.
 */
package com.jr.gamecenter.games;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.jr.gamecenter.db.UsageDao;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemList implements GameList {
    protected ArrayList items;
    protected ArrayList listeners;

    public ItemList() {
        this.items = new ArrayList();
        this.listeners = new ArrayList();
    }

    private void replaceItem(int index, GameItem oldItem, GameItem newItem, boolean notify) {
        this.items.set(index, newItem);
        // The incoming item is passed to the outgoing item's onReplaced as its second argument;
        // the caller decides whether to notify.
        oldItem.onReplaced(this, newItem);
        if (notify) {
            notifyListeners(ChangeType.UPDATE);
        }
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final GameItem getItem(int id) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            GameItem item = (GameItem) it.next();
            // Only DownloadItems can match, and only by their soft id.
            if ((item instanceof DownloadItem) && ((DownloadItem) item).getId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final GameItem findItem(String packageName) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            GameItem item = (GameItem) it.next();
            assert item != null : "should not happen";
            if (item.getPackageName().equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final void add(GameItem item) {
        appendItem(item);
    }

    @Override
    public final void addInstalled(InstalledGame installed) {
        int i = 0;
        while (i < this.items.size()) {
            GameItem item = (GameItem) this.items.get(i);
            if (item.getPackageName().equalsIgnoreCase(installed.getPackageName())) {
                replaceItem(i, item, installed, true);
                return;
            }
            i++;
        }
    }

    @Override
    public final void addListener(GameListListener l) {
        this.listeners.add(l);
    }

    public final void notifyListeners(ChangeType changeType) {
        for (GameListListener l : (ArrayList<GameListListener>) this.listeners) {
            l.onDataChanged(changeType, this);
        }
    }

    @Override
    public final void setAppList(AppInfo[] apps) {
        boolean changed = false;
        UsageDao.beginTransaction();
        // Every soft id is reset first, so packages absent from apps end with softid 0.
        UsageDao.getDatabase().execSQL("update usage set softid=0");
        for (int i = 0; i < apps.length; i++) {
            AppInfo app = apps[i];
            String packageName = app.getPackageName();
            int softId = app.getId().intValue();
            if (UsageDao.hasUsage(packageName)) {
                UsageDao.getDatabase().execSQL("update usage set softid=? where _package=?", new Object[]{Integer.valueOf(softId), packageName});
            } else {
                UsageDao.insertUsage(packageName, 1, softId);
            }
            for (int j = 0; j < this.items.size(); j++) {
                GameItem item = (GameItem) this.items.get(j);
                if (item.getPackageName().equalsIgnoreCase(app.getPackageName())) {
                    if (!(item instanceof InstalledGame)) {
                        changed = true;
                    } else if (item.getVersionCode() > 0 && item.getVersionCode() < app.getVersionCode().intValue()) {
                        replaceItem(j, item, new UpgradeGame((InstalledGame) item, app), false);
                        changed = true;
                    } else {
                        ((InstalledGame) item).setSoftId(app.getId().intValue());
                        changed = true;
                    }
                }
            }
        }
        UsageDao.commitTransaction();
        // Any package match marks the list changed. sort() then runs before the single UPDATE
        // notification.
        if (changed) {
            sort();
            notifyListeners(ChangeType.UPDATE);
        }
    }

    @Override
    public final GameItem getItemAt(int position) {
        return (GameItem) this.items.get(position);
    }

    public void appendItem(GameItem item) {
        // onAdded runs before listeners hear of the add, so by then a DownloadItem's row is
        // already stored.
        this.items.add(item);
        item.onAdded(this);
        notifyListeners(ChangeType.ADD);
    }

    @Override
    public final void remove(String packageName) {
        for (int i = 0; i < this.items.size(); i++) {
            GameItem item = (GameItem) this.items.get(i);
            if (item.getPackageName().equalsIgnoreCase(packageName)) {
                // Only the first matching item is removed before returning.
                this.items.remove(i);
                item.onRemoved(this);
                notifyListeners(ChangeType.REMOVE);
                return;
            }
        }
    }
}
