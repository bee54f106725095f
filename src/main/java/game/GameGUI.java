package game;

import java.util.Vector;

/**
 * events holds what the GUI still has to show: the Players whose turn comes, and moves.
 */
public abstract class GameGUI {
	public Rules rules;
	public Vector events = new Vector();

	public abstract void onCreatePlayers(int player1, int player2);

	public abstract void endTheFUCKINGGAME();
}
