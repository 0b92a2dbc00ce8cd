/*
 * Checks the world pager, the level grids, the map screen and the level window. These cover
 * swiping between pages, per-world progress counts, locked worlds and tiles, level numbers and
 * stars, and which taps open a level. The helpers search the visible actor tree from
 * Device.actors(): pane() finds the scroll pane, texts() reads a page's labels, and locked()
 * inspects a world button. Each test sets Utilities.info fields before opening a screen so the
 * counts reflect them.
 */
package com.renrotix.petbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WorldsTest extends DeviceTest {

	/**
	 * Returns the first visible PagedScrollPane, or null when the screen has none.
	 */
	LargeLevelScreen.PagedScrollPane pane() {
		for (Actor actor : d.actors()) if (actor instanceof LargeLevelScreen.PagedScrollPane) return (LargeLevelScreen.PagedScrollPane) actor;
		return null;
	}

	/**
	 * Reads only the group's direct ImageFont children, in child order.
	 */
	List<String> texts(Group group) {
		List<String> list = new ArrayList<String>();
		for (Actor actor : group.getChildren()) if (actor instanceof ImageFont) list.add(((ImageFont) actor).getText());
		return list;
	}

	/** A world's button holds a lock beside its image when the world is locked. */
	boolean locked(Actor page) {
		// Takes the page's last child as the world button and reads two children there as locked;
		// a different layout fails on the casts.
		return ((Group) ((Group) page).getChildren().peek()).getChildren().size == 2;
	}

	@Test
	public void worldsSwipeToPagesThatCountProgressAndLock() {
		boot();
		// With 40 levels active and 3 stars on level 33, world 0 reads 32/32 and 0/96, world 1
		// reads 8/32 and 3/96, and world 2 is locked.
		Utilities.info.x_active_count = 40;
		Utilities.info.levs[33].starNum = 3;
		d.tap("btn_play#0");
		d.frames(2);
		LargeLevelScreen screen = (LargeLevelScreen) d.screen();
		// A 280-pixel leftward drag in 8 steps snaps to page 1: scroll x 480, index 1, and the
		// background changes to Assets.bg[1].
		d.drag(400, 450, 120, 450, 8);
		d.seconds(1.5f);
		assertEquals(480, pane().getScrollX(), 0.5f);
		assertEquals(1, pane().getIndex());
		assertTrue(screen.bgDrawable.getRegion() == Assets.bg[1]);
		Group container = (Group) pane().getWidget();
		assertEquals(List.of("32/32", "0/96"), texts((Group) container.getChildren().get(0)));
		assertEquals(List.of("8/32", "3/96"), texts((Group) container.getChildren().get(1)));
		assertFalse(locked(container.getChildren().get(1)));
		assertTrue(locked(container.getChildren().get(2)));

		// Page 2 is locked, so tapping it keeps the worlds screen; back on page 1, a tap opens the
		// grid at level index 32.
		d.drag(400, 450, 120, 450, 8);
		d.seconds(1.5f);
		d.tap(240, 470);
		d.seconds(1);
		assertTrue(d.screen() instanceof LargeLevelScreen);
		d.drag(120, 450, 400, 450, 8);
		d.seconds(1.5f);
		d.tap(240, 470);
		d.seconds(1);
		assertEquals(32, ((LevelScreen) d.screen()).lastLevel);
		// Back from the grid returns to the worlds screen on the same world, and back again
		// reaches the menu.
		d.tap("btn_back#0");
		d.frames(2);
		assertEquals(1, ((LargeLevelScreen) d.screen()).current_world);
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(d.screen() instanceof MenuScreen);
	}

	@Test
	public void levelsShowNumbersAndStarsAndOpenOnlyTheOpenOnes() {
		boot();
		// At active count 1 with 2 stars on level 0, two level_star#0 images and a "2" label must
		// show.
		Utilities.info.x_active_count = 1;
		Utilities.info.levs[0].starNum = 2;
		d.tap("btn_play#0");
		d.frames(2);
		d.tap(240, 470);
		d.seconds(1);
		LevelScreen screen = (LevelScreen) d.screen();
		assertEquals(2, d.actors().stream().filter(a -> "level_star#0".equals(Device.region(a))).count());
		assertTrue(d.actors().stream().anyMatch(a -> a instanceof ImageFont && ((ImageFont) a).getText().equals("2")));
		// The tile at x 295 is shut, so the screen stays; the tile at x 185 opens level index 1.
		d.tap(295, 643);
		d.seconds(1);
		assertTrue(d.screen() == screen);
		d.tap(185, 643);
		d.seconds(1);
		assertEquals(1, ((GameScreen) d.screen()).gameState.current_level);

		// Level 50 is in the second block of 32 levels, so back from its grid lands on world 1.
		FarmBubble.mGame.setScreen(new LevelScreen(50));
		d.frames(2);
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, ((LargeLevelScreen) d.screen()).current_world);
	}

	@Test
	public void openAndLockedBoundsOfWorldsAndLevels() {
		boot();
		// At active count 32 the worlds screen shows two locks, and the grid for level 32 shows
		// only one number, "33".
		Utilities.info.x_active_count = 32;
		FarmBubble.mGame.setScreen(new LargeLevelScreen(0));
		d.frames(2);
		long locks = d.actors().stream().filter(a -> "lock".equals(Device.region(a))).count();
		assertEquals(2, locks);
		FarmBubble.mGame.setScreen(new LevelScreen(32));
		d.frames(2);
		List<Actor> numbers = new ArrayList<Actor>();
		for (Actor a : d.actors()) if (a instanceof ImageFont) numbers.add(a);
		assertEquals(1, numbers.size());
		assertEquals("33", ((ImageFont) numbers.get(0)).getText());
	}

	@Test
	public void mapAndLevelWindowWorkWhenShown() {
		boot();
		Utilities.info.x_active_count = 10;
		// The map for level 5 labels its tile "6"; the top of that tile's row band must sit at
		// BOTTOM_MARGIN + 100 + (HEIGH - BOTTOM_MARGIN - 200), within 1 pixel.
		FarmBubble.mGame.setScreen(new MapScreen(5));
		d.frames(5);
		ImageFont six = null;
		for (Actor a : d.actors()) if (a instanceof ImageFont && ((ImageFont) a).getText().equals("6")) six = (ImageFont) a;
		assertNotNull(six);
		assertEquals(Settings.BOTTOM_MARGIN + 100 + (Settings.HEIGH - Settings.BOTTOM_MARGIN - 200), Device.position(six.getParent()).y
				+ six.getParent().getHeight() + (ScrollLevelView.ROW_HEIGHT - six.getParent().getHeight()) / 2, 1);
		// A tap just inside the label's corner opens level index 5.
		d.tap(Device.position(six).x + 5, Device.position(six).y + 5);
		d.frames(3);
		assertEquals(5, ((GameScreen) d.screen()).gameState.current_level);

		FarmBubble.mGame.setScreen(new MenuScreen());
		d.frames(2);
		Utilities.info.levs[3].starNum = 1;
		// The window for level index 3 with one star shows one level_star#0 and two level_star#1,
		// and its replay button starts that level.
		PopWindow.showLevelWindow(FarmBubble.mGame, d.stage().getRoot(), 3);
		d.seconds(1);
		assertEquals(1, d.actors().stream().filter(a -> "level_star#0".equals(Device.region(a))).count());
		assertEquals(2, d.actors().stream().filter(a -> "level_star#1".equals(Device.region(a))).count());
		d.tap("btn_replay#0");
		d.frames(3);
		assertEquals(3, ((GameScreen) d.screen()).gameState.current_level);
	}
}
