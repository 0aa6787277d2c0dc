/*
 * Base class for the download and manager tests. Before each test it clears the app's static
 * singletons by reflection and sets the free space. runService passes every intent the app sent to
 * DownloadService to one service controller, and pump calls it before each poll, so downloads
 * advance while a test waits. Other helpers install fake packages, read the local database, build
 * the APK bytes compared with downloads, seed download rows as an earlier run would leave them,
 * and find rows and views on the home screen.
 */
package com.jr.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.candy.CandyViewFactory;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameItemView;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.service.DownloadService;
import com.jr.gamecenter.storage.StorageDir;
import com.pelbezo.gcs.common.request.DownloadResultRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** Shared steps for the download and game-manager tests; a tall screen shows the first shelf whole. */
@Config(qualifiers = "h800dp")
public abstract class GamesHarness extends AppHarness {
	/**
	 * Null until runService sees the first service intent, so a test can check it to tell whether
	 * any was sent.
	 */
	protected ServiceController<DownloadService> service;
	/**
	 * Last start id given to the service; it keeps rising across runService calls within a test.
	 */
	private int startId;

	@Before
	public void restartApp() throws Exception {
		// Runs before each test: statics cleared, no service yet, 200 MB free.
		restartStatics();
		service = null;
		freeSpaceMb(200);
	}

	/** Forgets what earlier tests (or an earlier run of the app) left in the app's statics, as a new process would. */
	protected static void restartStatics() throws Exception {
		set("com.jr.gamecenter.games.GameListController", "instance", null);
		set("com.jr.gamecenter.service.DownloadReceiver", "instance", null);
		((List<?>) get("com.jr.gamecenter.service.DownloadReceiver", "listeners")).clear();
		set("com.jr.gamecenter.games.PackageReceiver", "instance", null);
		set("com.jr.gamecenter.service.DownloadService", "instance", null);
		set("com.jr.gamecenter.storage.StorageDir", "instance", null);
		set("com.jr.gamecenter.candy.AbstractCandyView", "attachedViews", null);
		set("com.jr.gamecenter.games.IconLoader", "packageManager", null);
		set("com.jr.gamecenter.protocol.ProtocolManager", "checkAppsTask", null);
		ProtocolManager.setSessionId(0L);
		set("com.jr.gamecenter.util.PrefsStore", "instance", null);
		CandyViewFactory.releaseAll();
	}

	/**
	 * Looks up a declared, possibly private, field by class name and makes it accessible; set and
	 * get pass null as the receiver, so the field must be static.
	 */
	private static Field field(String cls, String name) throws Exception {
		Field f = Class.forName(cls).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void set(String cls, String name, Object value) throws Exception {
		field(cls, name).set(null, value);
	}

	private static Object get(String cls, String name) throws Exception {
		return field(cls, name).get(null);
	}

	protected static void freeSpaceMb(int mb) {
		// The data directory gets 100000 blocks in all and mb * 256 free and available; at 4 KiB
		// per block, 256 blocks make a megabyte, so freeSpaceMb(4) gives 1024 blocks.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, mb * 256, mb * 256);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Registers a fake installed package with the shadow package manager; versionName is derived
	 * from the code, e.g. 410 gives "410.0".
	 */
	protected static void install(String pkg, String label, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionCode + ".0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** Hands every intent the app sent to DownloadService to the one running service, as the system would. */
	protected void runService() {
		Intent intent;
		// Drains every queued service intent. The first one builds the service, later ones reuse
		// the same controller, and each start gets the next id.
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(DownloadService.class, intent).create();
			} else {
				service.withIntent(intent);
			}
			service.startCommand(0, ++startId);
		}
	}

	protected void pump(String what, BooleanSupplier condition) {
		// Each poll first delivers pending service intents, so work queued during the wait runs
		// before the condition is checked.
		waitFor(what, () -> {
			runService();
			return condition.getAsBoolean();
		});
	}

	/** The statuses the server was told for one download, in order. */
	protected static List<Short> reported(int downloadId) {
		List<Short> statuses = new ArrayList<Short>();
		// Scans under the list's own monitor, so any writer that locks it too cannot change it
		// mid-scan.
		synchronized (server.reports) {
			for (DownloadResultRequest r : server.reports) {
				if (r.getDownloadId() == downloadId) {
					statuses.add(r.getStatus());
				}
			}
		}
		return statuses;
	}

	protected static int count(String sql, String... args) {
		// Reads the first column of the first row; meant for count queries, which return one row.
		Cursor c = GameBox.getDbManager().getDatabase().rawQuery(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** The bytes the catalog server sends for an app: its catalog key's hash plus the offset. */
	protected static byte[] apkBytes(String catalogKey, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) {
			// Byte i is the low 8 bits of the key's hash plus i, so the pattern repeats every 256
			// bytes and a partial file equals a prefix of the full one.
			b[i] = (byte) (catalogKey.hashCode() + i);
		}
		return b;
	}

	/** A download row as an earlier run of the app leaves it, with the first dsize bytes of the APK on disk. */
	protected static File recordDownload(String catalogKey, String pkg, int versionCode, String durl, int status, int dsize, int downloadId)
			throws Exception {
		// Writes the first dsize bytes of the pattern, so dsize 0 leaves an empty file.
		File apk = StorageDir.getInstance().getApkFile(pkg, versionCode);
		Files.write(apk.toPath(), apkBytes(catalogKey, dsize));
		// apkId is "5" plus the key after its first character, e.g. "1005" gives "5005"; name is
		// "Game " plus the key, size is stored as 0 and createTime is the current time.
		GameBox.getDbManager().getDatabase().execSQL("insert into download (type,softId,apkId,name,_package,version,version_name,spath,durl,iurl,"
				+ "status,dsize,size,download_id,createTime) values (0,?,?,?,?,?,?,?,?,?,?,?,0,?,?)", new Object[] {catalogKey,
				"5" + catalogKey.substring(1), "Game " + catalogKey, pkg, versionCode, "1.0", apk.getAbsolutePath(), durl,
				server.base + "png/96x96/icon-" + catalogKey + ".png", status, dsize, downloadId, System.currentTimeMillis()});
		return apk;
	}

	protected static ListView managerTab(HomeActivity home) {
		// Waits for the pager's adapter before selecting the third page, then waits for that
		// page's list, tagged game_list_view:2.
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor("tabs", () -> pager.getAdapter() != null);
		pager.setCurrentItem(2);
		waitFor("manager tab", () -> pager.findViewWithTag("game_list_view:2") != null);
		return (ListView) pager.findViewWithTag("game_list_view:2");
	}

	protected static GameItemView row(ListView list, String pkg) {
		// Assumes each GameItemView's tag is a GameItem; the wait repeats the search until the row
		// is laid out.
		waitFor("row of " + pkg, () -> find(list, GameItemView.class, v -> ((GameItem) v.getTag()).getPackageName().equals(pkg)) != null);
		return find(list, GameItemView.class, v -> ((GameItem) v.getTag()).getPackageName().equals(pkg));
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View v, Class<T> type, java.util.function.Predicate<T> match) {
		if (type.isInstance(v) && match.test((T) v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
