package game;

public class Player {
	public String name;

	public Player(String name) {
		this.name = name;
	}

	/**
	 * Called when this player is to move. A person moves by clicking, so nothing happens here.
	 */
	public void onMove() {
	}
}
