package gui.wt;

import game.AI;
import game.GameGUI;
import game.GameStage;
import game.Player;

import java.util.Hashtable;

import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTObject;

import wtstagehand.Stage;

/**
 * The 3D GUI of a game: the table, the control box with its Start button, the players' seats and
 * the status line.
 */
public abstract class WTGameGUI extends GameGUI {
	public GameStage stage;
	public WTTable table;
	public WTControlBox controlBox;
	public Hashtable gamePlayers = new Hashtable(); // each Player to its seat
	public Object currentPlayer; // the seat of the player to move
	public long thinkTime;
	public boolean rotatingTable;
	public String status;
	private int dragX;

	public WTGameGUI(GameStage stage) {
		this.stage = stage;
		table = new WTTable(stage);
		controlBox = new WTControlBox(this);
		onCreateScene();
		setTextures(true);
	}

	public abstract void onCreateScene();

	public abstract void setTextures(boolean inited);

	/**
	 * Takes the player whose turn comes off the front of the events; the computer gets a short
	 * pause before its move is shown.
	 */
	public void onRenderEvent(WTEvent evt) {
		if (events.size() > 0 && events.firstElement() instanceof Player) {
			Player player = (Player)events.firstElement();
			events.removeElementAt(0);
			currentPlayer = gamePlayers.get(player);
			setStatus(player.name + "'s Turn.");
			if (player instanceof AI) {
				thinkTime = Stage.RUN_TIME + (GameStage.animation ? 1000 : 0);
			}
			player.onMove();
		}
	}

	/**
	 * A press on the table itself, not on a square or a checker, starts a drag.
	 */
	public boolean canRotate(int type, WTObject object) {
		return type == 5 && object != null && object.getUserData() == table;
	}

	/**
	 * The table turns a degree for each pixel the mouse is dragged, until the button is released.
	 */
	public void onMouseEvent(WTEvent evt) {
		if (evt.getType() == 5) {
			rotatingTable = true;
		} else if (evt.getType() == 6) {
			rotatingTable = false;
		} else if (rotatingTable) {
			table.snapTo(table.angle + evt.getX() - dragX);
		}
		dragX = evt.getX();
	}

	public void onCreatePlayers(int player1, int player2) {
		gamePlayers.put(rules.players.elementAt(0), Integer.valueOf(player1));
		gamePlayers.put(rules.players.elementAt(1), Integer.valueOf(player2));
	}

	/**
	 * Start was pressed; the button stays locked until the new game is set up.
	 */
	public void onStart() {
		controlBox.start.setLocked(true);
	}

	public void endTheFUCKINGGAME() {
		onEndGame();
	}

	public void onEndGame() {
		currentPlayer = null;
	}

	public void destroy() {
		events.removeAllElements();
		gamePlayers.clear();
		table = null;
		controlBox = null;
	}

	public void setStatus(String text) {
		status = text;
	}
}
