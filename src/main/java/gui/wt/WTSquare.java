package gui.wt;

import wildtangent.webdriver.WTContainer;

/**
 * A dark square of the board, with the checker on it.
 */
public class WTSquare {
	// The first square's centre lies X_GRID left of and Y_GRID behind the board's centre.
	public static final float GRID_SIZE = 0.25f;
	public static final float X_GRID = 3.5f * GRID_SIZE;
	public static final float Y_GRID = 3.5f * GRID_SIZE;

	public int index;
	public WTChecker checker;
	public boolean selected, highlighted;
	public WTContainer container = new WTContainer();

	// The board's picture shows through the squares, so they are given no texture (null).
	public WTSquare(WTTable table, String texture) {
		container.setUserData(this);
	}

	public void setPosition(float x, float y, float z) {
		container.setPosition(x, y, z);
	}

	public void setHighlight(boolean on) {
		highlighted = on;
	}

	public void setSelect(boolean on) {
		selected = on;
	}
}
