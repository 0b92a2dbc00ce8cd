// Stand-in for the phone under Robolectric: a GL10 that answers 0/false/""/null, a 480x800
// surface, frames driven by hand on Robolectric's clock, and touches and keys sent to the GL view
// as a finger would. The tests and the start (Launch) share it.
package com.renrotix.petbubble;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.Vector2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Device {
	public static final int FRAME_MS = 33;
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
			(proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == String.class) return "";
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public AndroidGraphics graphics;
	public View view;

	/** Starts MainActivity on a fresh engine and runs frames until the first screen is up. */
	public static Device boot() {
		Device device = new Device();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Assets.assetManager = new AssetManager();
		device.start();
		return device;
	}

	/** Starts (or, after stop(), restarts) the activity. */
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, Settings.WIDTH, Settings.HEIGH);
		frames(5);
	}

	/** Pauses and destroys the activity, as the system does when the player leaves. */
	public void stop() {
		controller.pause().stop().destroy();
		Assets.assetManager = new AssetManager();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			graphics.onDrawFrame(gl);
		}
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds * 1000 / FRAME_MS));
	}

	/** A finger down and up at (x, y) in stage coordinates. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A finger pressed at (x1, y1), moved to (x2, y2) in steps, and lifted. */
	public void drag(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, Settings.HEIGH - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	public Screen screen() {
		return FarmBubble.mGame.getScreen();
	}

	public Stage stage() {
		Screen screen = screen();
		if (screen instanceof MenuScreen) return ((MenuScreen) screen).mStage;
		if (screen instanceof LargeLevelScreen) return ((LargeLevelScreen) screen).stage;
		if (screen instanceof LevelScreen) return ((LevelScreen) screen).stage;
		if (screen instanceof MapScreen) return ((MapScreen) screen).stage;
		return ((GameScreen) screen).mStage;
	}

	/** Every visible actor of the stage, parents before children; an ImageFont's glyphs are left out. */
	public List<Actor> actors() {
		List<Actor> list = new ArrayList<Actor>();
		collect(stage().getRoot(), list);
		return list;
	}

	static void collect(Group group, List<Actor> list) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			list.add(actor);
			if (actor instanceof Group && !(actor instanceof ImageFont)) collect((Group) actor, list);
		}
	}

	/** The atlas region an Image shows, as name or name#index; null for anything else. */
	public static String region(Actor actor) {
		if (!(actor instanceof Image) || !(((Image) actor).getDrawable() instanceof TextureRegionDrawable)) return null;
		TextureRegion region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
		if (!(region instanceof TextureAtlas.AtlasRegion)) return null;
		TextureAtlas.AtlasRegion atlasRegion = (TextureAtlas.AtlasRegion) region;
		return atlasRegion.index < 0 ? atlasRegion.name : atlasRegion.name + "#" + atlasRegion.index;
	}

	/** The first visible actor showing this region (name or name#index). */
	public Actor find(String region) {
		for (Actor actor : actors()) {
			if (region.equals(region(actor))) return actor;
		}
		return null;
	}

	public static Vector2 position(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(0, 0));
	}

	/** Taps the middle of the first visible actor showing this region. */
	public void tap(String region) {
		Actor actor = find(region);
		if (actor == null) throw new AssertionError("nothing shows " + region + " on " + describe());
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	public String describe() {
		StringBuilder out = new StringBuilder(screen().getClass().getSimpleName()).append('\n');
		for (Actor actor : actors()) {
			Vector2 p = position(actor);
			String what = actor instanceof ImageFont ? "\"" + ((ImageFont) actor).getText() + "\"" : region(actor);
			out.append(String.format("  %s %s at %.0f,%.0f size %.0fx%.0f%n", actor.getClass().getSimpleName(),
					what == null ? "" : what, p.x, p.y, actor.getWidth(), actor.getHeight()));
		}
		return out.toString();
	}
}
