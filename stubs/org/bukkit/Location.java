// Stand-in for the Bukkit API. The stand-in world has no coordinates.
package org.bukkit;

public class Location {}
