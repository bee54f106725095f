// Stand-in for the renderer plug-in's sound clip: no sound plays.
package wildtangent.webdriver;

public class WTAudioClip {
	public void start() {
	}
}
