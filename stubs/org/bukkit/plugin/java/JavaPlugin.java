// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public Server server;
	private FileConfiguration config;

	public void onEnable() {}
	public Server getServer() { return server; }
	public Command getCommand(String name) { return server.getPluginCommand(name); }

	/** The config.yml that the plug-in ships, read once. */
	public FileConfiguration getConfig() {
		// Jar copy only; Bukkit reads the data-folder file.
		if (config == null) config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"));
		return config;
	}
}
