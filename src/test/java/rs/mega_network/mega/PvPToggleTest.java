/*
 * Exercises the plug-in end to end. Standard output is captured while a fresh Server loads the
 * plug-in and replays text actions. The test then matches the messages sent to players and the
 * outcome of each event in that transcript. Each test builds a new server, so no player or pvp
 * state carries over from another test. Repeating a join line for a name fires a quit and then a
 * join on a new Player, which keeps the old inventory, game mode, health and flight. Several tests
 * compare against a baseline transcript from a separate run, starting at "a: ", to check that a's
 * login inventory comes back.
 */
package rs.mega_network.mega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Test;

/** Each job through the stand-in server as the start command runs it: plugin.yml, onEnable, typed actions. */
public class PvPToggleTest {
	/**
	 * Logs a in with the pvptoggle.use permission; repeating it mid-run makes a log in again.
	 */
	private static final String OP = "join a pvptoggle.use";

	/**
	 * Swaps System.out for a buffer so everything the server, players and events print is
	 * captured, restoring the real stream in finally; act catches and prints its own exceptions,
	 * so only load can throw out of here.
	 */
	private static String run(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Server server = new Server();
			server.load();
			for (String line : lines) server.act(line);
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	/**
	 * Counts regex matches by splitting with limit -1, which keeps trailing empty pieces so a
	 * match at the very end still counts: "x[a]" split on \[a\] gives two pieces, one match.
	 */
	private static int count(String out, String text) {
		return out.split(text, -1).length - 1;
	}

	@Test
	public void start() throws Exception {
		String out = run(OP, "a /pvp");
		// load prints this line only after onEnable returns, so startsWith also shows onEnable
		// printed nothing.
		assertTrue(out.startsWith("PvPToggle 1.0 enabled\n"));
		assertTrue(out.contains("[a]  /pvp status - Shows your current Mode"));
	}

	@Test
	public void pvpRefusals() throws Exception {
		String out = run("console /pvp on", "join b", "b /pvp on", OP, "a /pvp foo",
				"a gamemode creative", "a /pvp on", "a gamemode adventure", "a /pvp on");
		// Both lines appear because the executor returned false after its refusal, which makes
		// Command.execute send the usage text.
		assertTrue(out.contains("[console] You have to be a player to execute this command!\n[console] /pvp [on|off|status]"));
		assertTrue(out.contains("[b] /pvp [on|off|status]"));
		// Three usage lines for a: the unknown argument foo and the two attempts made outside
		// Survival.
		assertEquals(3, count(out, "\\[a\\] /pvp \\[on\\|off\\|status\\]"));
		assertEquals(2, count(out, "\\[a\\] You must be in Survival mode"));
		assertFalse(out.contains("Enabled"));
	}

	@Test
	public void pvpOn() throws Exception {
		String out = run(OP, "a /pvp on", "a inv", "a /pvp on", "join b pvptoggle.use", "b fly", "b /pvp on");
		assertTrue(out.contains("[a] Pvp mode Enabled!"));
		// The block covers armor 0 to 3 and slot 0, so it also shows the login's leather helmet
		// and dirt were replaced by the kit.
		assertTrue(out.contains("  armor IRON_BOOTS PvP Boots [PvP kit] {} unbreakable\n"
				+ "  armor IRON_LEGGINGS PvP Leggings [PvP kit] {} unbreakable\n"
				+ "  armor IRON_CHESTPLATE PvP Chestplate [PvP kit] {} unbreakable\n"
				+ "  armor IRON_HELMET PvP Helmet [PvP kit] {} unbreakable\n"
				+ "  slot 0 DIAMOND_SWORD PvP Sword [PvP kit] {} unbreakable\n"
				+ "  slot 1 BOW PvP Bow [PvP kit] {ARROW_INFINITE=1} unbreakable\n"
				+ "  slot 8 ARROW PvP Arrow [PvP kit] {}\n"));
		assertTrue(out.contains("[a] Your pvp mode is already Enabled!"));
		assertTrue(out.contains("[b] You can't fly and pvp at the same time!"));
		// Only one Enabled: a's second /pvp on and b's attempt while flying are both refused.
		assertEquals(1, count(out, "Pvp mode Enabled!"));
	}

	@Test
	public void pvpOff() throws Exception {
		String own = run(OP, "a inv");
		String out = run(OP, "a /pvp off", "a /pvp on", "a /pvp off", "a inv");
		assertTrue(out.contains("[a] Your pvp mode is not Enabled!"));
		assertTrue(out.contains("[a] Pvp mode Disabled!"));
		// After on and off, a's last listing equals the baseline, so game mode, health, flight and
		// the login items are all as before pvp.
		assertTrue(out.endsWith(own.substring(own.indexOf("a: "))));
	}

	@Test
	public void pvpStatus() throws Exception {
		String out = run(OP, "a /pvp status", "a /pvp on", "a /pvp status");
		assertTrue(out.contains("[a] Pvp status: OFF"));
		assertTrue(out.contains("[a] Pvp status: ON"));
	}

	@Test
	public void joinResets() throws Exception {
		String own = run(OP, "a inv");
		String out = run(OP, "a /pvp on", OP, "a /pvp status", "a inv", "a fly", "a die", OP, "a inv");
		// The status check comes after the re-login, so pvp mode does not survive a new login.
		assertTrue(out.contains("[a] Pvp status: OFF"));
		// The first listing after the re-login matches the baseline, so the login items came back
		// although the old session ended in pvp mode.
		assertTrue(out.contains(own.substring(own.indexOf("a: "))));
		// Ends with the status line alone: the death cleared a's items, and after the re-login
		// health reads 20 and flight is off despite the death and the fly before it.
		assertTrue(out.endsWith("a: SURVIVAL health=20.0 flying=false\n"));
	}

	@Test
	public void deathInPvp() throws Exception {
		String own = run(OP, "a inv");
		String out = run(OP, "a /pvp on", "a die", "a /pvp status", "join b pvptoggle.use", "b die", "a inv");
		// 0 drops because the drop list the server counts after the event was emptied, and
		// respawned true because dead is cleared only by spigot().respawn.
		assertTrue(out.contains("a died: 0 drops left, respawned true"));
		assertTrue(out.endsWith(own.substring(own.indexOf("a: "))));
		assertTrue(out.contains("[a] Pvp status: OFF"));
		// b was never in pvp, so its two login items, dirt and leather helmet, stay in the drops
		// and no respawn happens.
		assertTrue(out.contains("b died: 2 drops left, respawned false"));
	}

	@Test
	public void inventoryLock() throws Exception {
		String out = run(OP, "a click", "a drop", "a /pvp on", "a click", "a drop");
		assertTrue(out.contains("InventoryClickEvent allowed\nPlayerDropItemEvent allowed\n"));
		assertTrue(out.endsWith("InventoryClickEvent cancelled\nPlayerDropItemEvent cancelled\n"));
	}

	@Test
	public void hunger() throws Exception {
		// Food loss is cancelled even with pvp off, for any player holding the permission; the
		// last test shows the opposite without it.
		assertTrue(run(OP, "a hunger").contains("FoodLevelChangeEvent cancelled"));
	}

	@Test
	public void gameModeLock() throws Exception {
		String out = run(OP, "a /pvp on", "a gamemode creative", "a gamemode survival", "a /pvp off", "a gamemode creative", "a inv");
		// The creative attempt during pvp is refused and cancelled, while the switch to survival,
		// already the current mode, is allowed.
		assertTrue(out.contains("[a] Game mode change not allowed!\nPlayerGameModeChangeEvent cancelled\nPlayerGameModeChangeEvent allowed"));
		assertTrue(out.contains("a: CREATIVE"));
	}

	@Test
	public void flightLock() throws Exception {
		String out = run(OP, "a /pvp on", "a fly", "a inv");
		// fly sets flying and fires a move event; the plugin's response to that event turns flight
		// back off.
		assertTrue(out.contains("[a] Flying is not allowed while you pvp!"));
		assertTrue(out.contains("flying=false"));
	}

	@Test
	public void fallDamage() throws Exception {
		String out = run(OP, "a fall", "a /pvp on", "a fall");
		// Fall damage is cancelled outside pvp and allowed inside it.
		assertTrue(out.contains("EntityDamageEvent cancelled"));
		assertTrue(out.endsWith("EntityDamageEvent allowed\n"));
	}

	@Test
	public void damageBetweenPlayers() throws Exception {
		String out = run(OP, "join b pvptoggle.use", "a hit b", "a shoot b", "a /pvp on",
				"a hit b", "b hit a", "a shoot b", "b shoot a", "b /pvp on", "a hit b", "b shoot a");
		// Six cancelled: a's two attacks while neither is in pvp, then all four melee and arrow
		// hits while only a is; once b is also in pvp the last two hits are allowed.
		assertEquals(6, count(out, "EntityDamageByEntityEvent cancelled"));
		assertTrue(out.endsWith("EntityDamageByEntityEvent allowed\nEntityDamageByEntityEvent allowed\n"));
	}

	@Test
	public void listenerLeavesUnpermittedPlayersAlone() throws Exception {
		String out = run("join b", "join c", "b fly", "join b", "b inv", "b hunger", "b fall", "b hit c", "b shoot c");
		// b logs in again between fly and inv, so flying=true shows that flight is also left alone
		// at login for a player without pvptoggle.use.
		assertTrue(out.contains("flying=true"));
		assertFalse(out.contains("cancelled"));
	}
}
