package gui.wt;

import wtstagehand.gui.FrameButton;

/**
 * The buttons beside the table; start begins a game.
 */
public class WTControlBox {
	public FrameButton start;

	public WTControlBox(final WTGameGUI gui) {
		start = new FrameButton(new Runnable() {
			public void run() {
				gui.onStart();
			}
		});
	}
}
