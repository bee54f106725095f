package game;

import gui.wt.WTGameGUI;

import wildtangent.webdriver.WTEvent;

import wtstagehand.Stage;

/**
 * The stage a game is played on. The page's parameters skill (0 to 2), animation and audio set
 * the statics below; load() builds the GUI, the rules and the game.
 */
public abstract class GameStage extends Stage {
	public static boolean firstTurn = true;
	public static int skill = 0;
	public static boolean animation = true;
	public static boolean audio = true;

	public WTGameGUI gui;
	public Rules rules;
	public Game game;

	public abstract void load();

	public void start() {
		String level = getParameter("skill");
		skill = level == null ? 0 : Integer.parseInt(level);
		animation = !"false".equals(getParameter("animation"));
		audio = !"false".equals(getParameter("audio"));
		load();
	}

	public void render(WTEvent evt) {
		gui.onRenderEvent(evt);
	}

	public void mouse(WTEvent evt) {
		gui.onMouseEvent(evt);
	}

	public void exit() {
		gui.destroy();
		gui = null;
		rules = null;
		game = null;
	}
}
