// Stand-in for the stage library's on-screen button: a press runs its action unless it is locked.
package wtstagehand.gui;

public class FrameButton {
	public boolean locked;
	private Runnable action;

	public FrameButton(Runnable action) {
		this.action = action;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void press() {
		if (!locked) {
			action.run();
		}
	}
}
