/*
 * Builds the GUI, then rules over the GUI, then a game over those rules with the player_name
 * parameter; each step needs the object made before it.
 */
package unnamed;

import game.GameStage;

public class Checkers extends GameStage implements CheckersConstants {

    public void load() {
        this.gui = new WTCheckersGUI(this);
        this.rules = new CheckersRules(gui);
        this.game = new CheckersGame(rules, this.getParameter("player_name"), true);
    }
	
}
