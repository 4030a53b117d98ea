/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

import java.util.Vector;

/**
 * The scene: the nodes added to it, in order.
 */
public class World extends Node {
	private Vector children = new Vector();

	/**
	 * Adds a node at the end of the children.
	 */
	public void addChild(Node child) {
		// Unlike M3G, null and repeats are accepted.
		children.addElement(child);
	}

	/**
	 * Gives the number of children.
	 */
	public int getChildCount() {
		return children.size();
	}

	/**
	 * Gives the child at the given index.
	 */
	public Node getChild(int index) {
		return (Node) children.elementAt(index);
	}
}
