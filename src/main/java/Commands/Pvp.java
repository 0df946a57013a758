/*
 * Runs the /pvp command, which swaps a survival player's inventory for a kit built from the plugin
 * config and later gives the old inventory back. On "on" the player's contents and armor are
 * stored in the static maps savedItems and savedArmor, and the player is added to pvp_on before
 * the kit is handed out; "off" clears the kit and restores the stored arrays. The three maps are
 * public and static so the event listener can read pvp_on and restore or discard the stored items
 * on death and quit. A player must run "on" before "off" has anything to restore, and "status"
 * only reads pvp_on.
 */
package Commands;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import rs.mega_network.mega.PvPToggle;

public class Pvp implements CommandExecutor{
/**
 * Gives access to the plugin's config, which is read again on each command so config edits apply
 * to the next /pvp on.
 */
private PvPToggle plugin;
	
	public Pvp(PvPToggle pl){
		this.plugin = pl;
	}
 
	/**
	 * Inventory contents stored at /pvp on, keyed by the Player object, and read back at /pvp off
	 * or removed by the listener on death or quit.
	 */
	public static HashMap<Player, ItemStack[]> savedItems = new HashMap<Player, ItemStack[]>();
    public static HashMap<Player, ItemStack[]> savedArmor = new HashMap<Player, ItemStack[]>();
    /**
     * Being a key here means the player is in PvP mode; the stored name is never read, only
     * containsKey and remove are used.
     */
    public static HashMap <Player,String> pvp_on = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console and command blocks are refused because every later step needs a player
		// inventory.
		if (!(sender instanceof Player)) {
        	sender.sendMessage("You have to be a player to execute this command!");
        	return false;
         }
		Player player = (Player) sender;
		// Only creative and adventure are refused here, so survival players go on to the
		// subcommands.
		if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.ADVENTURE){
			sender.sendMessage(ChatColor.RED + "You must be in Survival mode to do that!");
			return false;
		}
		
		// Read once per call, but only the "on" branch uses it.
		final FileConfiguration gc = this.plugin.getConfig();
		if(command.getName().equalsIgnoreCase("pvp")){ // If the player typed /pvp then do the following...
		    // Returning false here lets Bukkit show the command's usage text instead of a custom
		    // message.
		    if ( !(player.hasPermission("pvptoggle.use")) ){
		        return false; 
 		    }
		    // A bare /pvp only prints the help lines.
		    if(args.length == 0){ // If the player has typed /pvp and nothing more
		    		
		    	player.sendMessage("");
		    	player.sendMessage(ChatColor.AQUA + " Usage:");
		        player.sendMessage(ChatColor.AQUA + " /pvp on  - Enable PVP Mode");
		        player.sendMessage(ChatColor.AQUA + " /pvp off - Disable PVP Mode");
		        player.sendMessage(ChatColor.AQUA + " /pvp status - Shows your current Mode");
		    	player.sendMessage("");
		       return true;
		    } 
		    
		    // Only single-argument forms are handled; two or more arguments skip everything and
		    // reach the final return false.
		    if(args.length == 1){
		    	
		    	// /pvp off
		    	if(args[0].equalsIgnoreCase("off") ){
		    		// If the player has typed /pvp off and is not in PvP mode
		    		if(!pvp_on.containsKey(player)){
		    			
		    		  // "off" while not in PvP mode ends here; "off" while in the mode falls
		    		  // through to the restore branch further down.
		    		  player.sendMessage(ChatColor.RED + "Your pvp mode is not Enabled!");
		    		  player.playSound(player.getEyeLocation(), Sound.ARROW_HIT, 50, 5);
		    		  return true; 
		    		}	
				}
		    	
		    	// /pvp on
		    	if(args[0].equalsIgnoreCase("on") ){
		    	    // This guard keeps a second "on" from overwriting savedItems and savedArmor
		    	    // with the kit itself, which would lose the real inventory.
		    	    if(pvp_on.containsKey(player)){
		    		     player.sendMessage(ChatColor.GREEN + "Your pvp mode is already Enabled!");
		        		 player.playSound(player.getEyeLocation(), Sound.ARROW_HIT, 50, 5);
		        		 return true;
		    		}
		    
			      }
		    	// /pvp status
		    	 if( (args.length==1) && (args[0].equalsIgnoreCase("status")) ){
		      		if(!pvp_on.containsKey(player)){
		      			player.sendMessage(ChatColor.AQUA + "Pvp status: " + ChatColor.RED + "OFF" ); 
		      			player.playSound(player.getEyeLocation(), Sound.CLICK, 50, 5);
		      			return true;
		      			
		      			}
		      		if(pvp_on.containsKey(player)){
		      			player.sendMessage(ChatColor.AQUA + "Pvp status: " + ChatColor.GREEN + "ON" );      
		      			player.playSound(player.getEyeLocation(), Sound.CLICK, 50, 5);
		      			return true;
		      			
		      			}
		      	}
		    
			// From here on the argument is "on" for a player not yet in the mode, "off" for a
			// player in the mode, or an unknown word.
			if(args.length==1){
				 // If the player has typed /pvp on then do the following...
		        if( (args[0].equalsIgnoreCase("on")) && !(player.isFlying()) ){
		        			 
		        		 // Flight is switched off up front; the move listener also removes flight
		        		 // for anyone in pvp_on.
		        		 player.setFlying(false);
		        		 player.setAllowFlight(false);
		        			 
		        		 // The player joins pvp_on before the inventory changes, so the listener's
		        		 // click and drop locks already apply to the kit.
		        		 pvp_on.put(player, player.getName()); //put the player in the list
		        		 
		        		 // The arrays are stored before clearing, so /pvp off, death or quit can
		        		 // give them back.
		        		 savedItems.put(player, player.getInventory().getContents());// Save the players items and armor
				          savedArmor.put(player, player.getInventory().getArmorContents());
				          
				          // Armor and main inventory are both emptied so the kit lands in empty
				          // slots and no earlier item stays beside it.
				          player.getInventory().setArmorContents(null); // Remove the players inventory items and armor
				          player.getInventory().clear();
		        			 
		        		 // These are numeric material IDs resolved through
		        		 // Material.getMaterial(int), so the config must hold IDs of real
		        		 // materials.
		        		 int helmet_id = gc.getInt("Armor.Helmet.ID"); // PvP armor ids from the config
		        		 int chestplate_id = gc.getInt("Armor.Chestplate.ID");
		        		 int leggings_id = gc.getInt("Armor.Leggings.ID");
		        		 int boots_id = gc.getInt("Armor.Boots.ID");

		        		 // armor setup
		        		 // helmet setup
			        		 ItemStack helmet = new ItemStack(Material.getMaterial(helmet_id));
			        		 // Each armor piece gets its display name and lore from the config and
			        		 // is made unbreakable so it never wears out during fights.
			        		 ItemMeta helmet_meta = helmet.getItemMeta();
			        		 helmet_meta.setDisplayName(gc.getString("Armor.Helmet.Name"));
			        		 helmet_meta.setLore(gc.getStringList("Armor.Helmet.Lore"));
			        		 helmet_meta.spigot().setUnbreakable(true);
			        		 helmet.setItemMeta(helmet_meta);	
		        		 // chestplate setup
			        		 ItemStack chestplate = new ItemStack(Material.getMaterial(chestplate_id));
			        		 ItemMeta chestplate_meta = chestplate.getItemMeta();
			        		 chestplate_meta.setDisplayName(gc.getString("Armor.Chestplate.Name"));
			        		 chestplate_meta.setLore(gc.getStringList("Armor.Chestplate.Lore"));
			        		 chestplate_meta.spigot().setUnbreakable(true);
			        		 chestplate.setItemMeta(chestplate_meta);	 
		        		 // leggings setup
			        		 ItemStack leggings = new ItemStack(Material.getMaterial(leggings_id));
			        		 ItemMeta leggings_meta = leggings.getItemMeta();
			        		 leggings_meta.setDisplayName(gc.getString("Armor.Leggings.Name"));
			        		 leggings_meta.setLore(gc.getStringList("Armor.Leggings.Lore"));
			        		 leggings_meta.spigot().setUnbreakable(true);
			        		 leggings.setItemMeta(leggings_meta);	
		        		 // boots setup
			        		 ItemStack boots = new ItemStack(Material.getMaterial(boots_id));
			        		 ItemMeta boots_meta = boots.getItemMeta();
			        		 boots_meta.setDisplayName(gc.getString("Armor.Boots.Name"));
			        		 boots_meta.setLore(gc.getStringList("Armor.Boots.Lore"));
			        		 boots_meta.spigot().setUnbreakable(true);
			        		 boots.setItemMeta(boots_meta);	
		        		 
		        		 // Each slot receives a new ItemStack built from the prepared piece.
		        		 player.getInventory().setHelmet(new ItemStack(helmet));
		        		 player.getInventory().setChestplate(new ItemStack(chestplate));
		        		 player.getInventory().setLeggings(new ItemStack(leggings));
		        		 player.getInventory().setBoots(new ItemStack(boots));
		        		 
		        		 
		        		 // items
		        		 int sword_slot = gc.getInt("Items.Sword.Slot"); // PvP item slots and ids from the config
		        		 int bow_slot = gc.getInt("Items.Bow.Slot");
		        		 int arrow_slot = gc.getInt("Items.Arrow.Slot");
		        		 
		        		 int sword_id = gc.getInt("Items.Sword.ID");
		        		 int bow_id = gc.getInt("Items.Bow.ID");
		        		 int arrow_id = gc.getInt("Items.Arrow.ID");
		        		 
		        		 // sword setup
		        		 ItemStack sword = new ItemStack(Material.getMaterial(sword_id));
		        		 ItemMeta sword_meta = sword.getItemMeta();
		        		 sword_meta.setDisplayName(gc.getString("Items.Sword.Name"));
		        		 sword_meta.setLore(gc.getStringList("Items.Sword.Lore"));
		        		 sword_meta.spigot().setUnbreakable(true);
		        		 sword.setItemMeta(sword_meta);  
		        		 // bow setup 
		        		 ItemStack bow = new ItemStack(Material.getMaterial(bow_id));
		        		 ItemMeta bow_meta = bow.getItemMeta();
		        		 bow_meta.setDisplayName(gc.getString("Items.Bow.Name"));
		        		 // Infinity at level 1 means shooting does not use up the arrow, so the
		        		 // single arrow from the arrow slot is enough.
		        		 bow_meta.addEnchant(Enchantment.ARROW_INFINITE, 1, false);
		        		 bow_meta.setLore(Arrays.asList(""));
		        		 bow_meta.setLore(gc.getStringList("Items.Bow.Lore"));
		        		 bow_meta.spigot().setUnbreakable(true);
		        		 bow.setItemMeta(bow_meta);
		        		 // arrow setup
		        		 ItemStack arrow = new ItemStack(Material.getMaterial(arrow_id));
		        		 ItemMeta arrow_meta = arrow.getItemMeta();
		        		 arrow_meta.setDisplayName(gc.getString("Items.Arrow.Name"));
		        		 arrow_meta.setLore(gc.getStringList("Items.Arrow.Lore"));
		        		 // Unlike the other kit items, the arrow is not set unbreakable.
		        		 arrow.setItemMeta(arrow_meta);

		        		 // A pickup sound plays after each of the three items is placed.
		        		 player.getInventory().setItem(sword_slot,     new ItemStack(sword)        ); 
		        		 player.playSound(player.getEyeLocation(), Sound.ITEM_PICKUP, 50, 5);
		        		 player.getInventory().setItem(bow_slot,  new ItemStack(bow)        );
		        		 player.playSound(player.getEyeLocation(), Sound.ITEM_PICKUP, 50, 5);
		        		 player.getInventory().setItem(arrow_slot,   new ItemStack(arrow));
		        		 player.playSound(player.getEyeLocation(), Sound.ITEM_PICKUP, 50, 5);
		        		 
		        		 
		        		 player.sendMessage(ChatColor.GREEN + "Pvp mode Enabled!");
		        		 player.playSound(player.getEyeLocation(), Sound.LEVEL_UP, 50, 5);
		        		 
		        		 return true;
		        }
		        
		        // Reached for "on" while flying; nothing after this matches "on", so the method
		        // ends at the final return false.
		        if(player.isFlying()){
		        	player.sendMessage(ChatColor.RED + "You can't fly and pvp at the same time!");
		        }
		        
		        
		        // If the player has typed /pvp off then do the following...
		        if( (args[0].equalsIgnoreCase("off")) ){
		                
		        	 //If the player is already in pvp mode then take everything out of their inventory and give them their old items
		        	 if(pvp_on.containsKey(player)){
		        		 
		        		 // The player leaves pvp_on before the inventory changes, so the click and
		        		 // drop locks no longer apply.
		        		 pvp_on.remove(player);
		        		 // The kit is cleared first so none of it stays mixed in with the restored
		        		 // items.
		        		 player.getInventory().setArmorContents(null) ; //clean inventory
		        		 player.getInventory().clear() ;
						  
		        		 // Each stored array is restored only if one exists, so a missing entry
		        		 // leaves that part of the inventory empty.
		        		 if(savedItems.containsKey(player)){
		        			 player.getInventory().setContents(savedItems.get(player)); //set old inventory items
		        		 }
		        		 
						 if(savedArmor.containsKey(player)){
							 player.getInventory().setArmorContents(savedArmor.get(player)); //set old armor
		        		 }
						 
						 player.sendMessage(ChatColor.RED + "Pvp mode Disabled!");
						 player.playSound(player.getEyeLocation(), Sound.BURP, 50, 5);
						 // The entries stay in savedItems and savedArmor after this return; a
						 // later /pvp on overwrites them.
						 return true;
		        	 	}
		        	 }
			     }
		    }
		}
		    
		    
		// Unknown subcommands, extra arguments and "on" while flying end here, and Bukkit then
		// shows the usage text.
		return false;
	}
}
