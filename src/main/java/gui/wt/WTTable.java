package gui.wt;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;

import wtstagehand.Stage;
import wtstagehand.action.Action;
import wtstagehand.action.Hover3D;

/**
 * The table the board lies on. bitmap is the board's picture, drawn by the game and then set as
 * the texture; angle is how far the table is turned.
 */
public class WTTable {
	public WTBitmap bitmap, texture;
	public WTContainer container = new WTContainer();
	public int angle;

	public WTTable(Stage stage) {
		bitmap = stage.createBitmap(Stage.MODELS_PATH + "table.wjp", true);
		container.setUserData(this);
	}

	public void setTexture(WTBitmap bitmap) {
		texture = bitmap;
	}

	public void snapTo(int angle) {
		this.angle = angle;
		container.setOrientation(0, 1, 0, angle);
	}

	public Action createAction(String type, Object target) {
		return type.equals("Hover3D") ? new Hover3D() : new Action();
	}
}
