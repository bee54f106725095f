// Stand-in for the renderer plug-in's bitmap: nothing is read from disk, so it counts as loaded at
// once, and copying pixels draws nothing.
package wildtangent.webdriver;

public class WTBitmap extends WTObject {
	public boolean isLoaded() {
		return true;
	}

	public void setOnLoad(WTOnLoadEvent listener) {
		listener.onLoadComplete(this);
	}

	public void copyRect(WTBitmap source, int frame, int sourceX, int sourceY, int width, int height,
			int x, int y, int destWidth, int destHeight) {
	}
}
