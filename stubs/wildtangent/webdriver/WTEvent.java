// Stand-in for the renderer plug-in's event: what the host fills in for a frame or a mouse event.
// Mouse types: 4 move, 5 press, 6 release, 7 click.
package wildtangent.webdriver;

public class WTEvent {
	private int type, x;
	private WTObject object;

	public WTEvent(int type, WTObject object, int x) {
		this.type = type;
		this.object = object;
		this.x = x;
	}

	public int getType() {
		return type;
	}

	// The object under the mouse, or null.
	public WTObject getObject() {
		return object;
	}

	public int getX() {
		return x;
	}
}
