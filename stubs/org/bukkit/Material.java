// Stand-in for the Bukkit API. Minecraft 1.8 numeric ids.
package org.bukkit;

public enum Material {
	DIRT(3), BOW(261), ARROW(262), DIAMOND_SWORD(276), LEATHER_HELMET(298),
	IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309);

	private final int id;

	Material(int id) { this.id = id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) if (m.id == id) return m;
		return null;
	}
}
