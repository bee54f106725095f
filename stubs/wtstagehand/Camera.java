// Stand-in for the stage library's camera: the container it looks from, and its orientation.
package wtstagehand;

import wildtangent.webdriver.WTContainer;

public class Camera {
	public WTContainer camera = new WTContainer();

	public void setOrientation(float x, float y, float z, float angle) {
		camera.setOrientation(x, y, z, angle);
	}
}
