// Stand-in for the stage library's hover action: it bobs its target up and down by height.
package wtstagehand.action;

public class Hover3D extends Action {
	public float height;
}
