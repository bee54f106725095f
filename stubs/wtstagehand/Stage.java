// Stand-in for the stage class of the stage library over the renderer plug-in. The page that held
// it is the console host: it fills in the parameters, sets RUN_TIME and calls the entries below.
package wtstagehand;

import java.util.Hashtable;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTScene;

public class Stage {
	public static String AUDIO_PATH = "audio/";
	public static String MODELS_PATH = "models/";
	// Milliseconds the stage has run, advanced by the host every frame.
	public static long RUN_TIME = 0;

	public WTScene scene = new WTScene();
	public Camera camera = new Camera();
	// The page's parameters, by name.
	public Hashtable parameters = new Hashtable();

	public String getParameter(String name) {
		return (String)parameters.get(name);
	}

	public WTBitmap createBitmap(String file, boolean async) {
		return new WTBitmap();
	}

	// Reports a result to the hosting site; here it is printed.
	public void phoneHome(int result) {
		System.out.println("phoneHome " + result);
	}

	// Entries the host calls: once at the start, every frame, for each mouse event, and on leaving.
	public void start() {
	}

	public void render(WTEvent evt) {
	}

	public void mouse(WTEvent evt) {
	}

	public void exit() {
	}
}
