// Stand-in for libGDX's native 4x4 matrix product and inverse under Robolectric, in Java
// (column-major, as the engine stores its matrices).
package com.renrotix.petbubble.host;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {
	@Implementation
	public static void mul(float[] a, float[] b) {
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					r[col * 4 + row] += a[k * 4 + row] * b[col * 4 + k];
		System.arraycopy(r, 0, a, 0, 16);
	}

	/** Gauss-Jordan elimination with partial pivoting; false, and the matrix kept, when singular. */
	@Implementation
	public static boolean inv(float[] m) {
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) a[row][col] = m[col * 4 + row];
			a[row][4 + row] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int pivot = c;
			for (int r = c + 1; r < 4; r++) if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) pivot = r;
			if (Math.abs(a[pivot][c]) < 1e-12) return false;
			double[] t = a[c];
			a[c] = a[pivot];
			a[pivot] = t;
			double p = a[c][c];
			for (int k = 0; k < 8; k++) a[c][k] /= p;
			for (int r = 0; r < 4; r++) {
				if (r == c) continue;
				double f = a[r][c];
				for (int k = 0; k < 8; k++) a[r][k] -= f * a[c][k];
			}
		}
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++) m[col * 4 + row] = (float) a[row][4 + col];
		return true;
	}
}
