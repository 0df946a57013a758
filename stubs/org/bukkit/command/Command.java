// Stand-in for the Bukkit API: a command from plugin.yml.
package org.bukkit.command;

public class Command {
	private final String name, usage;
	private CommandExecutor executor;

	public Command(String name, String usage) { this.name = name; this.usage = usage; }
	public String getName() { return name; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Runs the executor; when it returns false, shows the sender the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike PluginCommand, no permission check; a null usage throws.
		if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
	}
}
