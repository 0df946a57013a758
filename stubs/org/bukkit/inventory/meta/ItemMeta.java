// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String name;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
	private boolean unbreakable;

	public ItemMeta copy() {
		ItemMeta m = new ItemMeta();
		m.name = name;
		m.lore = lore;
		m.enchants.putAll(enchants);
		m.unbreakable = unbreakable;
		return m;
	}

	public void setDisplayName(String name) { this.name = name; }
	public void setLore(List<String> lore) { this.lore = new ArrayList<>(lore); }
	/**
	 * Ignores the restriction flag, which Bukkit uses to reject levels out of range.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { return enchants.put(enchantment, level) == null; }
	public Spigot spigot() { return new Spigot(); }

	public class Spigot {
		public void setUnbreakable(boolean unbreakable) { ItemMeta.this.unbreakable = unbreakable; }
	}

	@Override
	public String toString() { return name + " " + lore + " " + enchants + (unbreakable ? " unbreakable" : ""); }
}
