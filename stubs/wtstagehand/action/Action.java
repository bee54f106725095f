// Stand-in for the stage library's timed action (a move, fade, scale or spin): nothing is drawn,
// so an action ends as soon as it is played.
package wtstagehand.action;

import wtstagehand.Vector3D;

public class Action {
	public int duration;

	public void setProperties(Vector3D from, Vector3D to, int duration, int delay, int ease, int loops, boolean bounce) {
		this.duration = duration;
	}

	public void play() {
	}

	public void stop() {
	}

	public boolean isPlaying() {
		return false;
	}
}
