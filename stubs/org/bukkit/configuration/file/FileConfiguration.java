// Stand-in for the Bukkit API. YAML read by SnakeYAML, values found by dotted path.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Object root;

	/**
	 * Unlike Bukkit's abstract FileConfiguration, this one is built straight from a YAML stream.
	 */
	public FileConfiguration(InputStream in) { root = new Yaml().load(in); }

	private Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o;
	}

	public int getInt(String path) { Object o = get(path); return o instanceof Number ? ((Number) o).intValue() : 0; }

	public String getString(String path) { Object o = get(path); return o == null ? null : o.toString(); }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object o = get(path);
		if (o instanceof List) for (Object x : (List<?>) o) list.add(String.valueOf(x));
		return list;
	}
}
