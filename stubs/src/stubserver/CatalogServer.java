// Stands in for the game-center server (URLS, http://gamecenter.example:9801/gamecenter/): answers the
// app's TLV protocol from stubs/catalog.txt and serves the APKs and images whose URLs it hands out.
package stubserver;

import com.evrolor.codec.HttpUtil;
import com.pelbezo.gcs.common.bean.AppDetail;
import com.pelbezo.gcs.common.bean.AppInfo;
import com.pelbezo.gcs.common.bean.ChannelInfo;
import com.pelbezo.gcs.common.bean.FrameworkInfo;
import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.pelbezo.gcs.common.bean.SearchWordInfo;
import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;
import com.pelbezo.gcs.common.bean.SettingInfo;
import com.pelbezo.gcs.common.bean.ShadowSetting;
import com.pelbezo.gcs.common.request.AppDetailRequest;
import com.pelbezo.gcs.common.request.CheckAppsRequest;
import com.pelbezo.gcs.common.request.DownloadRequest;
import com.pelbezo.gcs.common.request.DownloadResultRequest;
import com.pelbezo.gcs.common.request.InitializeRequest;
import com.pelbezo.gcs.common.request.PagedBaseRequest;
import com.pelbezo.gcs.common.request.PagedChannelRequest;
import com.pelbezo.gcs.common.request.PagedSearchRequest;
import com.pelbezo.gcs.common.request.PagedSectionRequest;
import com.pelbezo.gcs.common.response.DownloadResponse;
import com.pelbezo.gcs.common.response.InitializeResponse;
import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.pelbezo.gcs.common.response.PagedBaseResponse;
import com.pelbezo.gcs.common.response.PagedChannelResponse;
import com.pelbezo.gcs.common.response.PagedSectionResponse;
import com.pelbezo.gcs.common.response.SearchWordResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class CatalogServer implements HttpHandler {
	private static final String ROOT = "/gamecenter/";

	private final Catalog catalog;
	public final String base;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<String, AtomicInteger>();
	private final AtomicLong sessions = new AtomicLong();
	private final AtomicInteger downloads = new AtomicInteger();
	/** Every app_download_result report, in arrival order. */
	public final List<DownloadResultRequest> reports = Collections.synchronizedList(new ArrayList<DownloadResultRequest>());
	/** The language the last init request gave. */
	public volatile String initLanguage;

	private CatalogServer(int port) throws IOException {
		catalog = new Catalog("stubs/catalog.txt");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://gamecenter.example:" + server.getAddress().getPort() + ROOT;
		server.createContext(ROOT, this);
		server.setExecutor(pool);
		server.start();
	}

	public static CatalogServer start(int port) throws IOException {
		return new CatalogServer(port);
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Requests seen for an endpoint ("init", "channel", ... and "apk", "png" for files). */
	public int count(String endpoint) {
		AtomicInteger n = counts.get(endpoint);
		return n == null ? 0 : n.get();
	}

	public static void main(String[] args) throws Exception {
		CatalogServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9801);
		System.out.println("catalog server at " + s.base);
		Thread.currentThread().join();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(ROOT.length());
		String endpoint = path.split("/")[0];
		counts.computeIfAbsent(endpoint, k -> new AtomicInteger()).incrementAndGet();
		try {
			if (endpoint.equals("apk")) {
				sendApk(ex, path);
			} else if (endpoint.equals("png")) {
				sendPng(ex, path);
			} else {
				Object answer = answer(endpoint, ex.getRequestBody().readAllBytes());
				send(ex, answer == null ? 404 : 200, answer == null ? new byte[0] : HttpUtil.encode(answer));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
		} finally {
			ex.close();
		}
	}

	private Object answer(String endpoint, byte[] body) {
		switch (endpoint) {
		case "init":
			return init((InitializeRequest) HttpUtil.decode(body, InitializeRequest.class));
		case "channel": {
			PagedChannelRequest req = (PagedChannelRequest) HttpUtil.decode(body, PagedChannelRequest.class);
			List<String[]> channel = catalog.block("channel " + req.getChannelId());
			if (channel == null) {
				return null;
			}
			PagedChannelResponse res = new PagedChannelResponse();
			res.setResources(page(resources(channel), req, res, new ResourceInfo[0]));
			return res;
		}
		case "section": {
			PagedSectionRequest req = (PagedSectionRequest) HttpUtil.decode(body, PagedSectionRequest.class);
			List<String[]> section = catalog.block("section " + req.getSectionId());
			if (section == null) {
				return null;
			}
			PagedSectionResponse res = new PagedSectionResponse();
			res.setResources(page(resources(section), req, res, new ResourceInfo[0]));
			return res;
		}
		case "app_detail": {
			AppDetailRequest req = (AppDetailRequest) HttpUtil.decode(body, AppDetailRequest.class);
			List<String[]> app = catalog.block("app " + req.getAppId());
			return app == null ? null : fill(new AppDetail(), req.getAppId(), app);
		}
		case "search_app": {
			PagedSearchRequest req = (PagedSearchRequest) HttpUtil.decode(body, PagedSearchRequest.class);
			List<AppInfo> found = new ArrayList<AppInfo>();
			for (String key : catalog.ids("app")) {
				List<String[]> app = catalog.block("app " + key);
				if (Catalog.get(app, "name").toLowerCase().contains(req.getKeyword().toLowerCase())) {
					found.add(fill(new AppInfo(), Integer.valueOf(key), app));
				}
			}
			List<String[]> search = catalog.block("search");
			PagedAppResponse res = new PagedAppResponse();
			res.setApps(page(found, req, res, new AppInfo[0]));
			res.setModelType(Short.valueOf(Catalog.get(search, "modelType")));
			res.setShowType(Short.valueOf(Catalog.get(search, "showType")));
			return res;
		}
		case "search_word": {
			List<String[]> words = catalog.block("hotwords");
			SearchWordInfo[] infos = new SearchWordInfo[words.size()];
			for (int i = 0; i < infos.length; i++) {
				infos[i] = new SearchWordInfo();
				infos[i].setName(words.get(i)[0]);
				infos[i].setCount(Integer.valueOf(words.get(i)[1]));
			}
			SearchWordResponse res = new SearchWordResponse();
			res.setSearchWords(infos);
			return res;
		}
		case "check_app": {
			CheckAppsRequest req = (CheckAppsRequest) HttpUtil.decode(body, CheckAppsRequest.class);
			List<AppInfo> apps = new ArrayList<AppInfo>();
			for (String key : catalog.ids("app")) {
				List<String[]> app = catalog.block("app " + key);
				if (Arrays.asList(req.getPackageNames()).contains(Catalog.get(app, "package"))) {
					apps.add(fill(new AppInfo(), Integer.valueOf(key), app));
				}
			}
			return apps.toArray(new AppInfo[0]);
		}
		case "app_download_request": {
			DownloadRequest req = (DownloadRequest) HttpUtil.decode(body, DownloadRequest.class);
			if (catalog.find("apkId", String.valueOf(req.getApkId())) == null) {
				return null;
			}
			DownloadResponse res = new DownloadResponse();
			res.setDownloadUrl(base + "apk/" + req.getApkId() + ".apk");
			res.setDownloadId(downloads.incrementAndGet());
			return res;
		}
		case "app_download_result": {
			DownloadResultRequest req = (DownloadResultRequest) HttpUtil.decode(body, DownloadResultRequest.class);
			reports.add(req);
			return "download " + req.getDownloadId() + " status " + req.getStatus() + " recorded";
		}
		case "setting": {
			List<String[]> settings = catalog.block("settings");
			SettingInfo res = new SettingInfo();
			res.setShowAllGames(Short.valueOf(Catalog.get(settings, "showAllGames")));
			res.setShowMoreGames(Short.valueOf(Catalog.get(settings, "showMoreGames")));
			res.setShowRecommendGames(Short.valueOf(Catalog.get(settings, "showRecommendGames")));
			res.setEffectiveDayes(Integer.valueOf(Catalog.get(settings, "effectiveDays")));
			return res;
		}
		case "shadow": {
			List<String[]> shadow = catalog.block("shadow");
			ShadowSetting res = new ShadowSetting();
			res.setServerTime(System.currentTimeMillis());
			res.setStatus(Integer.parseInt(Catalog.get(shadow, "status")));
			res.setShowDays(Integer.parseInt(Catalog.get(shadow, "showDays")));
			res.setAppname(Catalog.get(shadow, "appname"));
			return res;
		}
		default:
			return null;
		}
	}

	private InitializeResponse init(InitializeRequest req) {
		InitializeResponse res = new InitializeResponse();
		initLanguage = req.getLanguage();
		res.setSessionID(sessions.incrementAndGet());
		List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
		for (String key : catalog.ids("channel")) {
			List<String[]> block = catalog.block("channel " + key);
			ChannelInfo channel = new ChannelInfo();
			channel.setChannelID(Integer.valueOf(key));
			channel.setType(Short.valueOf(Catalog.get(block, "type")));
			channel.setName(Catalog.get(block, "name"));
			channels.add(channel);
		}
		FrameworkInfo framework = new FrameworkInfo();
		framework.setChannels(channels.toArray(new ChannelInfo[0]));
		res.setFramework(framework);
		String key = catalog.find("package", req.getPackageName());
		int current = req.getVersionCode() == null ? 0 : req.getVersionCode();
		if (key != null && Integer.parseInt(Catalog.get(catalog.block("app " + key), "versionCode")) > current) {
			List<String[]> app = catalog.block("app " + key);
			SelfUpgradeInfo upgrade = new SelfUpgradeInfo();
			upgrade.setUpgradeStrategy(Short.valueOf(Catalog.get(app, "upgradeStrategy")));
			upgrade.setMessage(Catalog.get(app, "upgradeMessage"));
			upgrade.setAppDetail(fill(new AppDetail(), Integer.valueOf(key), app));
			res.setUpgradeInfo(upgrade);
		}
		return res;
	}

	private <T extends AppInfo> T fill(T info, Integer id, List<String[]> app) {
		info.setId(id);
		info.setApkId(Integer.valueOf(Catalog.get(app, "apkId")));
		info.setPackageName(Catalog.get(app, "package"));
		info.setName(Catalog.get(app, "name"));
		info.setVersionName(Catalog.get(app, "versionName"));
		info.setVersionCode(Integer.valueOf(Catalog.get(app, "versionCode")));
		info.setFileSize(Integer.valueOf(Catalog.get(app, "size")));
		info.setStars(Short.valueOf(Catalog.get(app, "stars")));
		info.setDownloadCount(Integer.valueOf(Catalog.get(app, "downloads")));
		info.setChargeType(Short.valueOf(Catalog.get(app, "chargeType")));
		info.setLabel(Short.parseShort(Catalog.get(app, "label")));
		info.setFeaturedDesc(Catalog.get(app, "featured"));
		info.setIconUrl(png("96x96", "icon-" + id));
		if (info instanceof AppDetail) {
			AppDetail detail = (AppDetail) info;
			detail.setClassName(Catalog.get(app, "className"));
			detail.setDescription(Catalog.get(app, "description"));
			detail.setNewFeatureDesc(Catalog.get(app, "newFeatures"));
			String size = Catalog.get(app, "shotSize");
			String[] urls = new String[Integer.parseInt(Catalog.get(app, "shots"))];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = png(size, "shot-" + id + "-" + (i + 1));
			}
			detail.setPreviewUrls(urls);
			detail.setPreviewWidth(Integer.valueOf(size.split("x")[0]));
			detail.setPreviewHeight(Integer.valueOf(size.split("x")[1]));
		}
		return info;
	}

	/** The res= lines of a channel or section as the shelf's ResourceInfos. */
	private List<ResourceInfo> resources(List<String[]> block) {
		List<ResourceInfo> list = new ArrayList<ResourceInfo>();
		for (String line : Catalog.all(block, "res")) {
			String[] f = line.split(" ");
			List<String[]> target = catalog.block(f[0] + " " + f[1]);
			boolean app = f[0].equals("app");
			ResourceInfo res = new ResourceInfo(Integer.parseInt(f[1]), app ? ResourceInfo.RES_TYPE_APP : ResourceInfo.RES_TYPE_SECTION,
					Short.valueOf(f[2]), Short.valueOf(f[3]));
			res.setTitle(Catalog.get(target, "name"));
			res.setDesc(Catalog.get(target, app ? "featured" : "desc"));
			res.setLabel(Short.valueOf(app ? Catalog.get(target, "label") : "0"));
			res.setImageUrl(app && f[3].equals("2") ? png("96x96", "icon-" + f[1]) : png("480x240", "banner-" + f[0] + "-" + f[1]));
			if (app) {
				res.setPackageName(Catalog.get(target, "package"));
				res.setStars(Short.valueOf(Catalog.get(target, "stars")));
				res.setDownloadCount(Integer.valueOf(Catalog.get(target, "downloads")));
				res.setFileSize(Integer.valueOf(Catalog.get(target, "size")));
			} else {
				res.setAppCount(Catalog.all(target, "res").size());
			}
			list.add(res);
		}
		return list;
	}

	/** The start/size slice of all; the total only when the request asks for it. */
	private static <T> T[] page(List<T> all, PagedBaseRequest req, PagedBaseResponse res, T[] type) {
		int from = Math.min(req.getStart(), all.size());
		if (Boolean.TRUE.equals(req.getCountTotal())) {
			res.setTotal(all.size());
		}
		return all.subList(from, Math.min(from + req.getSize(), all.size())).toArray(type);
	}

	private String png(String size, String name) {
		return base + "png/" + size + "/" + name + ".png";
	}

	/** apk/APKID.apk: the app's catalog size in bytes, from the Range start when one is asked. */
	private void sendApk(HttpExchange ex, String path) throws IOException {
		String key = catalog.find("apkId", path.substring(4, path.length() - 4));
		if (key == null) {
			send(ex, 404, new byte[0]);
			return;
		}
		long size = Long.parseLong(Catalog.get(catalog.block("app " + key), "size"));
		String range = ex.getRequestHeaders().getFirst("Range");
		long from = range == null ? 0 : Long.parseLong(range.substring(6, range.indexOf('-')));
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (from > 0) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		}
		ex.sendResponseHeaders(from > 0 ? 206 : 200, size - from);
		// The body is filler, each byte taken from the catalog key's hash plus its offset, rather
		// than an installable package as a real store would serve; only the length and the Range
		// handling follow the catalog entry.
		byte[] buf = new byte[8192];
		OutputStream out = ex.getResponseBody();
		for (long pos = from; pos < size;) {
			int n = (int) Math.min(buf.length, size - pos);
			for (int i = 0; i < n; i++) {
				buf[i] = (byte) (key.hashCode() + pos + i);
			}
			out.write(buf, 0, n);
			pos += n;
		}
	}

	/** png/WxH/NAME.png: a solid image of that size, its colour taken from the name. */
	private void sendPng(HttpExchange ex, String path) throws IOException {
		// Draws a single-colour image taken from the name's hash, rather than the stored artwork a
		// real server would return.
		String[] parts = path.split("/");
		String[] size = parts[1].split("x");
		int w = Integer.parseInt(size[0]);
		int h = Integer.parseInt(size[1]);
		int rgb = parts[2].hashCode();
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(pixels);
		for (int y = 0; y < h; y++) {
			z.write(row);
		}
		z.close();
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(header);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		send(ex, 200, png.toByteArray());
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		DataOutputStream d = new DataOutputStream(png);
		d.writeInt(data.length);
		d.write(name);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}
}
