// Stand-in for the renderer plug-in's container (a node of the scene): it keeps its position and
// draws nothing.
package wildtangent.webdriver;

public class WTContainer extends WTObject {
	private float x, y, z;

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	// Containers are not nested here, so the absolute position is the position.
	public void setAbsolutePosition(float x, float y, float z) {
		setPosition(x, y, z);
	}

	public float[] getAbsolutePosition() {
		return new float[] {x, y, z};
	}

	// Picking, turning, scaling, fading and skins only change what is drawn.
	public void setPickPriority(int priority) {
	}

	public void setOrientation(float x, float y, float z, float angle) {
	}

	public void setConstantRotation(float x, float y, float z, float speed) {
	}

	public void setScale(float scale) {
	}

	public void setOpacity(int opacity) {
	}

	public void setTexture(String file) {
	}
}
