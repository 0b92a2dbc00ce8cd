// Stand-in for libGDX's native image decoder under Robolectric: it reads a PNG's width and
// height from its header and hands back blank RGBA8888 pixels of that size (nothing is drawn).
package com.renrotix.petbubble.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		nativeData[1] = readInt(buffer, offset + 16);
		nativeData[2] = readInt(buffer, offset + 20);
		nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
		return ByteBuffer.allocateDirect((int) (nativeData[1] * nativeData[2] * 4));
	}

	static int readInt(byte[] b, int i) {
		return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | b[i + 3] & 0xff;
	}
}
