// Stand-in for the Minecraft 1.8 server: loads the plug-in that plugin.yml names, then reads one action
// a line from standard input, printing what players are sent and whether each event is cancelled.
package org.bukkit;

import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface the platform implements; this class is built with new and
 * replays text actions through load and act instead.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.act(in.nextLine());
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public Command getPluginCommand(String name) { return commands.get(name); }

	@SuppressWarnings("unchecked")
	public void load() throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> commands.put(name, new Command(name, c.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		// Bukkit's JavaPlugin keeps its server private and has it set by the loader; here the
		// public field is set before onEnable so getCommand and getServer work.
		plugin.server = this;
		plugin.onEnable();
		System.out.println(yml.get("name") + " " + yml.get("version") + " enabled");
	}

	/** join NAME [PERMISSION...], console /COMMAND [ARGS...], or NAME and what the player does. */
	public void act(String line) {
		try {
			String[] w = line.trim().split("\\s+");
			Player p = players.get(w[0].equals("join") ? w[1] : w[0]), other = players.get(w[w.length - 1]);
			if (w[0].equals("join")) {
				if (p != null) pluginManager.callEvent(new PlayerQuitEvent(p)); // a new login ends the old session
				Player saved = p;
				p = new Player(w[1]); // a new Player object for each login, as on a real server
				if (saved == null) { // with items of its own, to show the swap
					p.getInventory().setItem(0, new ItemStack(Material.DIRT));
					p.getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET));
				} else { // with what the server saved of the old session
					p.getInventory().setContents(saved.getInventory().getContents());
					p.getInventory().setArmorContents(saved.getInventory().getArmorContents());
					p.gameMode = saved.gameMode;
					p.health = saved.health;
					p.flying = saved.flying;
					p.allowFlight = saved.allowFlight;
				}
				players.put(w[1], p);
				p.permissions = new HashSet<>(Arrays.asList(w).subList(2, w.length));
				pluginManager.callEvent(new PlayerJoinEvent(p));
				System.out.println(w[1] + " joined");
			} else if (w[1].startsWith("/")) {
				String label = w[1].substring(1);
				// The console sender is a lambda, which works only because this CommandSender has
				// a single method; Bukkit's has many.
				commands.get(label).execute(w[0].equals("console") ? message -> System.out.println("[console] " + message) : p, label, Arrays.copyOfRange(w, 2, w.length));
			} else if (w[1].equals("gamemode")) {
				GameMode mode = GameMode.valueOf(w[2].toUpperCase());
				if (!report(new PlayerGameModeChangeEvent(p, mode))) p.gameMode = mode;
			} else if (w[1].equals("fly")) {
				p.allowFlight = p.flying = true;
				report(new PlayerMoveEvent(p));
			} else if (w[1].equals("click")) report(new InventoryClickEvent(p));
			else if (w[1].equals("drop")) report(new PlayerDropItemEvent(p));
			else if (w[1].equals("hunger")) report(new FoodLevelChangeEvent(p));
			else if (w[1].equals("fall")) report(new EntityDamageEvent(p, DamageCause.FALL));
			else if (w[1].equals("hit")) report(new EntityDamageByEntityEvent(p, other, DamageCause.ENTITY_ATTACK));
			else if (w[1].equals("shoot")) report(new EntityDamageByEntityEvent(new Arrow(p), other, DamageCause.PROJECTILE));
			else if (w[1].equals("die")) {
				List<ItemStack> drops = new ArrayList<>(Arrays.asList(p.getInventory().getContents()));
				drops.addAll(Arrays.asList(p.getInventory().getArmorContents()));
				drops.removeIf(Objects::isNull);
				p.health = 0;
				p.dead = true;
				PlayerDeathEvent death = new PlayerDeathEvent(p, drops);
				pluginManager.callEvent(death);
				if (!death.getKeepInventory()) { // cleared after the event, as on a real server
					p.getInventory().clear();
					p.getInventory().setArmorContents(null);
				}
				System.out.println(w[0] + " died: " + drops.size() + " drops left, respawned " + !p.dead);
			} else if (w[1].equals("inv")) {
				System.out.println(w[0] + ": " + p.gameMode + " health=" + p.health + " flying=" + p.flying);
				for (ItemStack item : p.getInventory().getArmorContents()) if (item != null) System.out.println("  armor " + item);
				ItemStack[] slots = p.getInventory().getContents();
				for (int i = 0; i < slots.length; i++) if (slots[i] != null) System.out.println("  slot " + i + " " + slots[i]);
			} else System.out.println("unknown action: " + line);
		} catch (Exception e) {
			System.out.println("error: " + e);
		}
	}

	private boolean report(Event event) throws Exception {
		pluginManager.callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
		return event.isCancelled();
	}
}
