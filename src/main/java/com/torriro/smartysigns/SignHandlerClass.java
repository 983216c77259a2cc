/*
 * Reacts to one player interaction. It acts only when the player holds a book and clicks a
 * bookshelf with a standing sign post directly above it. The sign's first line then selects the
 * action. For "[HTTP_GET_SIGN]", the other three lines form an address; the page is fetched
 * through Util, optionally reduced to text, and dropped as a written book. Any other first line
 * gets a notice. signEvent fills the fields before switchFunc runs, and the private helpers rely
 * on sign being set. bChangeSign decides whether the sign text is rewritten to show status.
 */
package com.torriro.smartysigns;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignHandlerClass {

    public Player player;
    public PlayerInteractEvent event;
    public Sign sign;
    public Block clickedBlock;
    @SuppressWarnings("FieldMayBeFinal")
    public Block blockSign = null;
    
    public boolean bParser;
    public boolean bChangeSign;

    Util util = new Util();

    public SignHandlerClass(PlayerInteractEvent e, boolean parser, boolean change) {
        this.event = e;
        this.player = e.getPlayer();
        this.bParser = parser;
        this.bChangeSign = change;
    }

    public void signEvent() {
        try {
            if (!event.hasItem()) {
                return;
            } else if (event.getItem().getType() != Material.BOOK) {
                return;
            }
            clickedBlock = event.getClickedBlock();
            if (clickedBlock == null || !clickedBlock.getType().equals(Material.BOOKSHELF)) {
                return;
            }
            // Only a SIGN_POST exactly one block higher matches; a wall sign is a different
            // material and is ignored.
            if(!(clickedBlock.getLocation().add(0,1,0).getBlock().getType().equals(Material.SIGN_POST))){
                return;
            }
            blockSign = clickedBlock.getLocation().add(0,1,0).getBlock();
            // The block type was just checked as SIGN_POST, so its state is a Sign.
            sign = (Sign)blockSign.getState();
            switchFunc();
        } catch (Exception e) {
            // Errors are only logged on the server; the player sees nothing.
            player.getServer().getLogger().severe(e.toString());
        }
    }
    
    private void switchFunc(){
        // The String switch uses equals, so the marker must match exactly, brackets and case
        // included.
        switch (sign.getLine(0)) {
            case "[HTTP_GET_SIGN]": http_get_sign();
            break;
            default: def();
            break;
        }
    }
    
    /**
     * The colour code is prepended to the text; update() writes the changed state back to the
     * block, and the shown sign text stays the same without it.
     */
    private void setText(ChatColor c, String text, int line){
            sign.setLine(line, c + text );
            sign.update();
    }
    
    private void http_get_sign(){
        try{
            // Players without this permission get no book and no sign change.
            if (!player.hasPermission("smartysigns.getbook")) {return;}
            // The three lines are joined with no separator, so an address split across lines is
            // rebuilt, e.g. "a." + "b/" + "c" gives "a.b/c".
            final String adress = sign.getLine(1) + sign.getLine(2) + sign.getLine(3);
            String htm_code = util.get_site(adress);
            if (bParser){
                htm_code = Util.html2text(htm_code);
            }
            player.getWorld().dropItem(player.getLocation(), util.writeBook(htm_code, adress, bParser));
            // One book is taken from the held stack after the result is dropped; a stack of 1 goes
            // to amount 0.
            player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
            if (bChangeSign) setText(ChatColor.GREEN, "Ready", 0);
        } catch(Exception ex){
            if (bChangeSign){
                setText(ChatColor.RED, "Error", 0);
                setText(ChatColor.RED, ex.toString(), 2);
            }
        }
    }
    
    private void def(){
        if (bChangeSign){
            setText(ChatColor.BLUE, "Command", 1);
            setText(ChatColor.BLUE, "not found!", 2);
            sign.update();
        }
    }
}
