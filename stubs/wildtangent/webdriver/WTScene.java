// Stand-in for the renderer plug-in's scene: it reports a working sound device and hands out
// silent clips.
package wildtangent.webdriver;

public class WTScene {
	// Status 3 true means the sound device failed.
	public boolean getInitStatus(int status) {
		return false;
	}

	public WTAudioClip createAudioClip(String file) {
		return new WTAudioClip();
	}
}
