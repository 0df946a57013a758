// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { ARROW_HIT, BURP, CLICK, ITEM_PICKUP, LEVEL_UP }
