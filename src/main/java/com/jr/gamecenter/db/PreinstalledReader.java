package com.jr.gamecenter.db;

import com.jr.gamecenter.GameBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PreinstalledReader {
	
	/**
	 * Parses assets/preinstalled.txt, one comma-separated line per app (package, name, icon,
	 * spath). Lines starting with # are skipped.
	 */
	public static List<PreinstalledApp> loadPreinstalled() {
		List<PreinstalledApp> apps = null;
		try {
			apps = new ArrayList();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(GameBox.getInstance().getAssets().open("preinstalled.txt")));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if(line.startsWith("#")) {
					// comments, just skip it
					continue;
				}
				String[] line2 = line.split(",");
				String packageName = line2[0];
				// Missing or empty fields become null. For example, "com.a,,x.png" gives name
				// null, icon "x.png" and spath null.
				String name = null;
				if(line2.length > 1 && line2[1] != null 
						&& line2[1].length() > 0) {
					name = line2[1];
				}
				String icon = null;
				if(line2.length > 2 && line2[2] != null 
						&& line2[2].length() > 0) {
					icon = line2[2];
				}
				String spath = null;
				if (line2.length > 3 && line2[3].length() > 0) {
					spath = line2[3];
				}
				apps.add(new PreinstalledApp(packageName, name, icon, spath));
			}
			reader.close();
		} catch (IOException ioe) {
			// Any read failure, including a missing asset, returns null rather than a partial
			// list.
			apps = null;
		}
		
		return apps;
	}
}
