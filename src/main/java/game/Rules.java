package game;

import java.util.Vector;

/**
 * Holds the players and whose turn it is; currentPlayer is -1 when no one is to move.
 */
public class Rules {
	public GameGUI gui;
	public Vector players;
	public int currentPlayer = -1;

	public Rules(GameGUI gui, int players) {
		this.gui = gui;
		this.players = new Vector(players);
	}

	/**
	 * Passes the turn to the next player and queues that player on the GUI.
	 */
	public void nextTurn() {
		currentPlayer = (currentPlayer + 1) % players.size();
		gui.events.addElement(players.elementAt(currentPlayer));
	}

	public void stop() {
		gui.endTheFUCKINGGAME();
	}
}
