// Stand-in for the stage library's vector.
package wtstagehand;

public class Vector3D {
	public float x, y, z;

	public Vector3D(float all) {
		this(all, all, all);
	}

	public Vector3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	// From a container's absolute position.
	public Vector3D(float[] position) {
		this(position[0], position[1], position[2]);
	}
}
