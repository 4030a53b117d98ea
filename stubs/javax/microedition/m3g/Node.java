/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * A scene part that a World can hold.
 */
public abstract class Node {
}
