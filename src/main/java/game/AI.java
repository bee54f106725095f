package game;

/**
 * The computer player; run() finds and plays its move.
 */
public abstract class AI extends Player implements Runnable {
	public AI(Rules rules) {
		super("Computer");
	}
}
