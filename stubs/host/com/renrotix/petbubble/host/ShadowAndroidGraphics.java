// Stand-in for the parts of libGDX's Android graphics that need EGL or a GL thread, which
// Robolectric cannot serve: GL 1.x only, no EGL queries, and pause/destroy handled by one frame
// on the calling thread.
package com.renrotix.petbubble.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@RealObject
	AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		return false;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		reflector(Graphics.class, real).setupGL(gl);
	}

	@Implementation
	protected void pause() {
		Graphics graphics = reflector(Graphics.class, real);
		if (!graphics.getRunning()) return;
		graphics.setRunning(false);
		graphics.setPause(true);
		real.onDrawFrame(null);
	}

	@Implementation
	protected void destroy() {
		Graphics graphics = reflector(Graphics.class, real);
		graphics.setRunning(false);
		graphics.setDestroy(true);
		real.onDrawFrame(null);
	}

	@ForType(AndroidGraphics.class)
	interface Graphics {
		void setupGL(GL10 gl);

		@Accessor("running")
		boolean getRunning();

		@Accessor("running")
		void setRunning(boolean running);

		@Accessor("pause")
		void setPause(boolean pause);

		@Accessor("destroy")
		void setDestroy(boolean destroy);
	}
}
