// Stand-in for the renderer plug-in's base object: it only carries the user data the program tags
// it with. Nothing is drawn.
package wildtangent.webdriver;

public class WTObject {
	private Object userData;

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object data) {
		userData = data;
	}
}
