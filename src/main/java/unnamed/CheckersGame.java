/*
 * Game subclass whose AI factory returns a CheckersAI built on this game's rules object.
 */
package unnamed;

import game.AI;
import game.Game;
import game.Rules;

public class CheckersGame extends Game{
	public CheckersGame( Rules rules, String name, boolean turn) {
		super(rules, name, turn);
	}
	
    public AI createAI() {
   		return new CheckersAI(rules);
   	}	
}
