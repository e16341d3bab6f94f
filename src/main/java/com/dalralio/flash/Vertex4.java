package com.dalralio.flash;

/**
 * The four corners of a textured quad, relative to the position it is drawn at.
 */
public class Vertex4 {
	/**
	 * When drawn, corners 0 to 3 take the region's (u, v2), (u, v), (u2, v) and (u2, v2).
	 */
	public float x0, y0, x1, y1, x2, y2, x3, y3;
}
