// Stand-in for the renderer plug-in's load listener.
package wildtangent.webdriver;

public interface WTOnLoadEvent {
	void onLoadComplete(WTObject object);
}
