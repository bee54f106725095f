package gui.wt;

import game.GameStage;

import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTContainer;

import wtstagehand.Stage;
import wtstagehand.Vector3D;
import wtstagehand.action.Action;
import wtstagehand.action.ActionCombo3D;

/**
 * A checker of colour 1 (white) or 2 (black), on the table or off it, with its actions.
 */
public class WTChecker {
	public int color;
	public boolean king, dead;
	public Action fade = new Action(), scale = new Action(), move = new Action();
	public Action spin = new Action(), jump = new Action();
	public ActionCombo3D selection = new ActionCombo3D();
	public WTContainer container = new WTContainer(), group = new WTContainer();
	private WTSquare square;

	// parent is the table, or the stage for a checker off the table.
	public WTChecker(Object parent, int color) {
		this.color = color;
		container.setUserData(this);
	}

	/**
	 * Takes the checker off its square, as a man that is alive.
	 */
	public void reset() {
		leaveSquare();
		king = dead = false;
	}

	private void leaveSquare() {
		if (square != null && square.checker == this) {
			square.checker = null;
		}
		square = null;
	}

	public void setPosition(float x, float y, float z) {
		container.setPosition(x, y, z);
	}

	public void texture() {
		container.setTexture(Stage.MODELS_PATH + (color == 1 ? "white" : "black") + "checker.wjp");
	}

	public void setOpacity(int opacity) {
		container.setOpacity(opacity);
	}

	public void setScale(float scale) {
		container.setScale(scale);
	}

	public void setOrientation(float x, float y, float z, float angle) {
		container.setOrientation(x, y, z, angle);
	}

	public void setConstantRotation(float x, float y, float z, float speed) {
		container.setConstantRotation(x, y, z, speed);
	}

	public boolean isPlaying() {
		return move.isPlaying() || jump.isPlaying() || spin.isPlaying() || fade.isPlaying()
				|| scale.isPlaying() || selection.isPlaying();
	}

	public void play() {
		spin.play();
	}

	public void stop() {
		spin.stop();
		selection.stop();
	}

	public void playSelect() {
		selection.play();
	}

	/**
	 * Jumps onto the square, which now holds this checker; the clip plays when sound is on.
	 */
	public void jumpTo(WTSquare target, WTAudioClip clip) {
		float[] to = target.container.getAbsolutePosition();
		jump.setProperties(new Vector3D(container.getAbsolutePosition()), new Vector3D(to), 500, 0, 0, 0, false);
		setPosition(to[0], to[1], to[2]);
		square = target;
		target.checker = this;
		if (GameStage.animation) {
			jump.play();
		}
		if (clip != null && GameStage.audio) {
			clip.start();
		}
	}

	// The winner's dance.
	public void win() {
		spin.play();
	}

	public void die() {
		dead = true;
		leaveSquare();
		fade.play();
	}

	public void crown() {
		king = true;
	}
}
