// Stand-in for the matrix maths of libGDX's native library (Matrix4's native methods): plain
// column-major 4x4 maths in Java, which cameras and touch hit-testing need.
package com.ralretec.guizi.phone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

@Implements(Matrix4.class)
public class ShadowMatrix4 {
	private static float at(float[] m, int row, int col) {
		return m[col * 4 + row];
	}

	@Implementation
	public static void mul(float[] a, float[] b) {
		float[] r = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				float s = 0;
				for (int k = 0; k < 4; k++) {
					s += at(a, row, k) * at(b, k, col);
				}
				r[col * 4 + row] = s;
			}
		}
		System.arraycopy(r, 0, a, 0, 16);
	}

	private static void transform(float[] m, float[] v, int o, boolean translate, boolean project) {
		float x = v[o], y = v[o + 1], z = v[o + 2];
		float t = translate ? 1 : 0;
		float w = project ? at(m, 3, 0) * x + at(m, 3, 1) * y + at(m, 3, 2) * z + at(m, 3, 3) : 1;
		for (int row = 0; row < 3; row++) {
			v[o + row] = (at(m, row, 0) * x + at(m, row, 1) * y + at(m, row, 2) * z + at(m, row, 3) * t) / w;
		}
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, false);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, false);
		}
	}

	@Implementation
	public static void prj(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, true);
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, true);
		}
	}

	@Implementation
	public static void rot(float[] mat, float[] vec) {
		transform(mat, vec, 0, false, false);
	}

	@Implementation
	public static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, false, false);
		}
	}

	private static float minor(float[] m, int row, int col) {
		float[] s = new float[9];
		int n = 0;
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				if (r != row && c != col) {
					s[n++] = at(m, r, c);
				}
			}
		}
		// s is column-major 3x3
		return s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2]) + s[6] * (s[1] * s[5] - s[4] * s[2]);
	}

	@Implementation
	public static float det(float[] m) {
		float d = 0;
		for (int col = 0; col < 4; col++) {
			d += ((col % 2 == 0) ? 1 : -1) * at(m, 0, col) * minor(m, 0, col);
		}
		return d;
	}

	@Implementation
	public static boolean inv(float[] m) {
		float d = det(m);
		if (d == 0) {
			return false;
		}
		float[] r = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				// inverse[row][col] = cofactor[col][row] / det
				r[col * 4 + row] = (((row + col) % 2 == 0) ? 1 : -1) * minor(m, col, row) / d;
			}
		}
		System.arraycopy(r, 0, m, 0, 16);
		return true;
	}
}
