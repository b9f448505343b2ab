// Stand-in for Bukkit's YAML configuration: a file's values over the defaults from the plugin's jar.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(File file, InputStream defaults) {
		try (InputStream in = defaults) {
			put(this.defaults, new Yaml().load(in));
			if (file.exists()) {
				put(values, new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void put(Map<String, Object> map, Map<String, Object> yaml) {
		if (yaml != null) {
			map.putAll(yaml);
		}
	}

	public boolean getBoolean(String path) {
		// Keys are matched whole here, where Bukkit splits paths at dots; a non-boolean file value
		// gives false, where Bukkit falls back to the default.
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void save(File file) throws IOException {
		Map<String, Object> yaml = new LinkedHashMap<>();
		if (options.copyDefaults) {
			yaml.putAll(defaults);
		}
		yaml.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(dumper).dump(yaml, writer);
		}
	}
}
