// Stands in for the game-center server's database: reads stubs/catalog.txt for CatalogServer.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Blocks "[kind id]" or "[kind]" of key=value lines, kept in file order. */
final class Catalog {
	private final Map<String, List<String[]>> blocks = new LinkedHashMap<String, List<String[]>>();

	Catalog(String file) throws IOException {
		List<String[]> block = null;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("[")) {
				block = new ArrayList<String[]>();
				blocks.put(line.substring(1, line.length() - 1), block);
			} else if (line.length() > 0 && !line.startsWith("#")) {
				block.add(line.split("=", 2));
			}
		}
	}

	List<String[]> block(String name) {
		return blocks.get(name);
	}

	/** The ids of the blocks of a kind, in file order. */
	List<String> ids(String kind) {
		List<String> ids = new ArrayList<String>();
		for (String name : blocks.keySet()) {
			if (name.startsWith(kind + " ")) {
				ids.add(name.substring(kind.length() + 1));
			}
		}
		return ids;
	}

	/** The id of the first app whose key has the value, or null. */
	String find(String key, String value) {
		for (String id : ids("app")) {
			if (get(blocks.get("app " + id), key).equals(value)) {
				return id;
			}
		}
		return null;
	}

	static String get(List<String[]> block, String key) {
		List<String> values = all(block, key);
		return values.isEmpty() ? null : values.get(0);
	}

	static List<String> all(List<String[]> block, String key) {
		List<String> values = new ArrayList<String>();
		for (String[] pair : block) {
			if (pair[0].equals(key)) {
				values.add(pair[1]);
			}
		}
		return values;
	}
}
