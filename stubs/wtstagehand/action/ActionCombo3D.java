// Stand-in for the stage library's combined action: several actions played as one.
package wtstagehand.action;

public class ActionCombo3D extends Action {
}
