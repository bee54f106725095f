package game;

/**
 * Seats the named player and then the computer. turn says whether the named player moves first.
 */
public abstract class Game {
	public Rules rules;

	public Game(Rules rules, String name, boolean turn) {
		this.rules = rules;
		GameStage.firstTurn = turn;
		rules.players.addElement(new Player(name));
		rules.players.addElement(createAI());
		rules.gui.onCreatePlayers(0, 1);
	}

	public abstract AI createAI();
}
