// Stand-in for the stage library's light: nothing is lit.
package wtstagehand;

public class Light {
}
