// Stand-in for libGDX's native library loader under Robolectric: libGDX 0.9.9 has no native
// library for Linux on Arm, so nothing is loaded and the natives below are Java stand-ins.
package com.renrotix.petbubble.host;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
	@Implementation
	public static void load() {
	}
}
