/*
 * Listens to Bukkit events and enforces the rules of PvP mode, using the public static maps in
 * Pvp. Join, death and quit take a player out of pvp_on; death and quit also put back the
 * inventory that /pvp on stored, while join only resets health and flight. While a player is in
 * pvp_on, inventory clicks, item drops, game mode changes away from survival and flight are
 * blocked. Damage between players is let through when both are in PvP mode, and the permission
 * checks in each handler decide the other cases.
 */
package Events;

import Commands.Pvp;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events_2 implements Listener {

	/**
	 * All three Reset methods share one name; Bukkit picks each by its event parameter type.
	 */
	@EventHandler
	public void Reset(PlayerJoinEvent event){
		
		Player player = event.getPlayer();
		
		 if (player.hasPermission("pvptoggle.use")){
		 	// Join only drops the pvp_on entry; it restores nothing, and 20 health is the default
		 	// full ten hearts.
		 	Pvp.pvp_on.remove(player);
		 	player.setHealth(20);
		 	player.setFlying(false);
            player.setAllowFlight(false);
		 }
		
	}
	
	@EventHandler
	public void Reset(PlayerDeathEvent event){
		
		Player player = event.getEntity();
		
		 if (Pvp.pvp_on.containsKey(player) &&  player.hasPermission("pvptoggle.use")){
		 	Pvp.pvp_on.remove(player);
		 	// Drops are cleared so the kit never falls to the ground, the stored inventory is put
		 	// back, and keepInventory keeps it through the respawn.
		 	event.getDrops().clear();
		 	player.getInventory().setContents(Pvp.savedItems.remove(player)); // give back the items and armor /pvp on saved
		 	player.getInventory().setArmorContents(Pvp.savedArmor.remove(player));
		 	event.setKeepInventory(true);
		 	// Respawning at once skips the death screen.
		 	player.spigot().respawn();
		 }
	}
	
	@EventHandler
	public void Reset(PlayerQuitEvent event){
		
		Player player = event.getPlayer();
		
		 if (Pvp.pvp_on.containsKey(player)){ // the next login is a new Player, so leave PvP mode now
		 	Pvp.pvp_on.remove(player);
		 	// remove returns the stored array and deletes its entry in one step, so each snapshot
		 	// is restored at most once.
		 	player.getInventory().setContents(Pvp.savedItems.remove(player));
		 	player.getInventory().setArmorContents(Pvp.savedArmor.remove(player));
		 }
	}
	
	@EventHandler
	 public void onInventoryClick(InventoryClickEvent event){
	       // The clicker is cast to Player without an instanceof check.
	       Player player = (Player) event.getWhoClicked();
	       
	       // Cancelling every click keeps the kit in fixed slots and stops kit items from being
	       // moved out.
	       if (Pvp.pvp_on.containsKey(player) && player.hasPermission("pvptoggle.use") ){
	    	   event.setCancelled(true);
	       }
	       
	 }
	
	@EventHandler
	public void onPlayerDrop(PlayerDropItemEvent event){
		Player player = event.getPlayer();
		
		if (Pvp.pvp_on.containsKey(player) && player.hasPermission("pvptoggle.use") ){
			event.setCancelled(true);
		}
		
	}
	  
	@EventHandler
	 public void onFoodLevelChange(FoodLevelChangeEvent  event){
	       Player player = (Player) event.getEntity(); 
	       
	       // This runs whether or not the player is in PvP mode, so any player with the permission
	       // never loses hunger.
	       if (player.hasPermission("pvptoggle.use") ){
	    	   event.setCancelled(true);
	       }
	       
	 }
	
	@EventHandler
	public void GameMode(PlayerGameModeChangeEvent event){
		
		Player player = event.getPlayer();
		GameMode newMode = event.getNewGameMode();
	    
		if(player.hasPermission("pvptoggle.use")){
			
			// Only a switch to survival is allowed while in the mode; the command already refuses
			// to start from creative or adventure.
			if(Pvp.pvp_on.containsKey(player) && (newMode != GameMode.SURVIVAL)){
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "Game mode change not allowed!");
				return ;
			}
   	   }
	}
	
	@EventHandler
	public void fly(PlayerMoveEvent event){
		
		Player player = event.getPlayer();
	    
	   // Runs on every movement, so the cheap getAllowFlight check filters first before the map
	   // lookup.
	   if (player.getAllowFlight()){
			if(Pvp.pvp_on.containsKey(player) && player.hasPermission("pvptoggle.use")){
				
				player.setFlying(false);
        	    player.setAllowFlight(false);
        	    player.sendMessage(ChatColor.RED + "Flying is not allowed while you pvp!");
        	    return ;
			}
   	    
	   }
	}
	
	@EventHandler
	public void onCancelFallDamage(EntityDamageEvent e) {
		
		if (e.getEntity() instanceof Player){
            Player player = (Player) e.getEntity();
            if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
            	 
               // Fall damage is cancelled only outside PvP mode; players in the mode still take
               // it.
               if(!Pvp.pvp_on.containsKey(player) && player.hasPermission("pvptoggle.use")){
            	  
            		e.setCancelled(true);
            	   
            	   }
               }

		}
	}
	
	@EventHandler
	public void Melee_Bow(EntityDamageByEntityEvent event){
	if( (event.getDamager() instanceof Arrow) && (event.getEntity() instanceof Player) ){
			
			 	Arrow arrow = ( ( Arrow) event.getDamager() );
			 	Player shootedplayer = (Player) event.getEntity();
				// Only arrows shot by players are checked; arrows from any other shooter are left
				// alone.
				if(arrow.getShooter() instanceof Player){
				
	             	Player shooter = (Player) arrow.getShooter();

	             	if(event.getEntity() instanceof Player){
	             		
	             		// With both permissions, the three checks cancel every case except both
	             		// players in PvP mode; for example a shooter in the mode hitting a target
	             		// outside it is stopped at the second check.
	             		if(!Pvp.pvp_on.containsKey(shootedplayer) && !Pvp.pvp_on.containsKey(shooter) )
	             			 if(shootedplayer.hasPermission("pvptoggle.use") && shooter.hasPermission("pvptoggle.use")){
	             				 
	             				event.setCancelled(true);
	             				 
	             				 }
	             		 if(!Pvp.pvp_on.containsKey(shootedplayer) && Pvp.pvp_on.containsKey(shooter) )
	             			 if(shootedplayer.hasPermission("pvptoggle.use") && shooter.hasPermission("pvptoggle.use")){
	             			  
	             				event.setCancelled(true);
	             				 
	             				 }
	             		 
	             		 if(Pvp.pvp_on.containsKey(shootedplayer) && !Pvp.pvp_on.containsKey(shooter) )
	             			 if(shootedplayer.hasPermission("pvptoggle.use") && shooter.hasPermission("pvptoggle.use")){
	             		
	             				event.setCancelled(true);
	             				 
	             			 }
	             		
	                     }else if(event.getEntity() instanceof Entity){
	    	    	
	    	    		 event.setCancelled(true);
	    	    	
	    	    		}
				}
			}else if( (event.getEntity() instanceof Player) && (event.getDamager() instanceof Player) ){
				
				// The two checks are independent: an attacker outside the mode with the permission
				// is blocked, and so is an attack on a victim outside the mode who holds it.
				if(!Pvp.pvp_on.containsKey(event.getDamager())){
			        	Player player = (Player) event.getDamager();
			        	  if (player.hasPermission("pvptoggle.use") ){
				    	   event.setCancelled(true);
				       }
			          }	
				  if (event.getDamager() instanceof Player) {
			            
						if (!Pvp.pvp_on.containsKey(event.getEntity())) {
						              	Player player = (Player) event.getEntity();
									    if (player.hasPermission("pvptoggle.use") ){
									    	   event.setCancelled(true);
									       }
							           }
						         
					  }
		    	
		}
		}
}
