// Stand-in for the Bukkit API: prints what the player is sent and hears.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public Set<String> permissions = new HashSet<>();
	public GameMode gameMode = GameMode.SURVIVAL;
	public double health = 20;
	public boolean flying, allowFlight, dead;

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	/**
	 * Prints the message with § colour codes stripped instead of sending it to a client.
	 */
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", "")); }
	public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println("[" + name + "] sound " + sound); }
	/**
	 * Returns a new Location with no coordinates, not the player's eye position.
	 */
	public Location getEyeLocation() { return new Location(); }
	public GameMode getGameMode() { return gameMode; }
	public PlayerInventory getInventory() { return inventory; }
	public boolean isFlying() { return flying; }
	public void setFlying(boolean flying) { this.flying = flying; }
	public boolean getAllowFlight() { return allowFlight; }
	public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
	public void setHealth(double health) { this.health = health; }
	public Spigot spigot() { return new Spigot(); }

	public class Spigot {
		public void respawn() { dead = false; health = 20; }
	}
}
