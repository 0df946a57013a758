// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
	private final Player whoClicked;

	/**
	 * Knows only who clicked, no slot.
	 */
	public InventoryClickEvent(Player whoClicked) { this.whoClicked = whoClicked; }

	public Player getWhoClicked() { return whoClicked; }
}
