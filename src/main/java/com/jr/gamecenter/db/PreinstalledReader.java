/*
 * Parses the preinstalled.txt asset into PreinstalledApp entries, one per line, which DbOpenHelper
 * uses to seed the download table.
 */
package com.jr.gamecenter.db;

import com.jr.gamecenter.GameBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PreinstalledReader {
	
	public static List<PreinstalledApp> loadPreinstalled() {
		List<PreinstalledApp> apps = null;
		try {
			apps = new ArrayList();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(GameBox.getInstance().getAssets().open("preinstalled.txt")));
			String line = null;
			// Lines starting with # are skipped; each other line is split on commas into package,
			// name, icon and spath, with missing or empty fields left null.
			while ((line = reader.readLine()) != null) {
				if(line.startsWith("#")) {
					// comments, just skip it
					continue;
				}
				// String.split drops trailing empty fields, so 'com.a.b,Chess,' has two fields:
				// name Chess, with icon and spath null.
				String[] fields = line.split(",");
				String packageName = fields[0];
				String name = null;
				if(fields.length > 1 && fields[1] != null 
						&& fields[1].length() > 0) {
					name = fields[1];
				}
				String icon = null;
				if(fields.length > 2 && fields[2] != null 
						&& fields[2].length() > 0) {
					icon = fields[2];
				}
				String spath = null;
				if (fields.length > 3 && fields[3].length() > 0) {
					spath = fields[3];
				}
				apps.add(new PreinstalledApp(packageName, name, icon, spath));
			}
			reader.close();
		} catch (IOException ioe) {
			// A read failure discards any lines already parsed and returns null, not a partial
			// list.
			apps = null;
		}
		
		return apps;
	}
}
