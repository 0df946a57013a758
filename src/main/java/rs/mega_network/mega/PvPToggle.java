/*
 * Hooks the pvp command to a Pvp executor and registers an Events_2 listener when the plug-in is
 * enabled.
 */
package rs.mega_network.mega;

import org.bukkit.plugin.java.JavaPlugin;

import Commands.Pvp;
import Events.Events_2;

public class PvPToggle extends JavaPlugin {

	@Override
	public void onEnable() {
		getCommand("pvp").setExecutor(new Pvp(this));
		getServer().getPluginManager().registerEvents(new Events_2(), this);
	}
}
