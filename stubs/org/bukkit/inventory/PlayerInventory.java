// Stand-in for the Bukkit API.
package org.bukkit.inventory;

/**
 * An interface in Bukkit; here a class with 36 main and 4 armor slots.
 */
public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4]; // boots, leggings, chestplate, helmet

	public ItemStack[] getContents() { return contents.clone(); }
	public void setContents(ItemStack[] items) { contents = items.clone(); }
	public void setItem(int slot, ItemStack item) { contents[slot] = item; }
	public void clear() { contents = new ItemStack[36]; }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : items.clone(); }
	public void setBoots(ItemStack item) { armor[0] = item; }
	public void setLeggings(ItemStack item) { armor[1] = item; }
	public void setChestplate(ItemStack item) { armor[2] = item; }
	public void setHelmet(ItemStack item) { armor[3] = item; }
}
