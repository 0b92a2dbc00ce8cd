/*
 * Plays whole sessions through the Device helpers inherited from DeviceTest. Each test boots the
 * game, opens screens, and sends taps, drags and keys in stage coordinates. It then advances
 * frames and checks screen switches, visible actors, GameScreen state and saved progress. Boards
 * are loaded with board() and shot values forced with shoot() or shootUp(), so the test chooses
 * what each shot is. Tests share Utilities.info and Settings.prefs. Several set fields on them
 * before opening a screen, so the screen starts from those values.
 */
package com.renrotix.petbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The game's jobs, played by touch. */
public class GameTest extends DeviceTest {

	/**
	 * Counts every child of the board group, visible or not, unlike count(), which goes through
	 * Device.actors() and so skips hidden ones.
	 */
	int onBoard(GameScreen game) {
		return game.board.getChildren().size;
	}

	/**
	 * Matches the exact name or name#index string from Device.region, so "dialog_star#0" and
	 * "dialog_star#1" are counted separately.
	 */
	long count(String region) {
		return d.actors().stream().filter(a -> region.equals(Device.region(a))).count();
	}

	/**
	 * Reads the most recent Android dialog: it must be showing, and the first child of its content
	 * view must be a TextView reading "Ad"; a different layout fails the test on the cast.
	 */
	void assertAdShown() {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		TextView text = (TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Ad", text.getText().toString());
	}

	@Test
	public void playLevelOneFromTheGrid() {
		// Taps at (240, 470) and then (75, 643) go from the worlds screen to the grid and onto the
		// tile for level index 0; that level shows its target popup along with the ready-go
		// prompt.
		boot().tap("btn_play#0");
		d.frames(2);
		d.tap(240, 470);
		d.seconds(1);
		d.tap(75, 643);
		d.frames(20);
		GameScreen game = (GameScreen) d.screen();
		shown("word_target");
		shown("readygo");
		d.tap("btn_ok#0");
		d.seconds(1.5f);
		// Once the popup is closed and 1.5 s pass (45 frames of 33 ms), the board holds exactly as
		// many balls as the level data lists.
		assertEquals(Utilities.getLevel(0).levballs.ballsNum, onBoard(game));

		BallEmitter emitter = game.emitter;
		// Pressing shows the long aim pointer, and aiming at a point left of the shooter gives a
		// positive rotation.
		d.touch(MotionEvent.ACTION_DOWN, 100, 400);
		d.frames(1);
		assertTrue(emitter.longPointer.isVisible());
		float left = emitter.shooter.getRotation();
		// Aiming at a point far to the lower right must leave the rotation at exactly -60 degrees.
		d.touch(MotionEvent.ACTION_MOVE, 470, 60);
		d.frames(1);
		assertTrue(left > 0);
		assertEquals(-60, emitter.shooter.getRotation(), 0.01f);
		Ball shot = emitter.getBall();
		// The finger moves to a point above the shooter and lifts there; the release fires the
		// loaded ball and hides the pointer.
		d.touch(MotionEvent.ACTION_MOVE, emitter.getCenterX() + 40, 600);
		d.touch(MotionEvent.ACTION_UP, emitter.getCenterX() + 40, 600);
		d.frames(1);
		assertFalse(emitter.longPointer.isVisible());
		assertTrue(shot.isMoving());
		d.seconds(2);
		// Two seconds later the shot has either stuck to the board or been removed by a pop, and a
		// different ball is loaded and ready.
		assertTrue(shot.getParent() == game.board || shot.getParent() == null);
		assertTrue(emitter.getBall() != shot && emitter.ready);
	}

	@Test
	public void swapExchangesTheLoadedAndTheNextBall() {
		boot();
		GameScreen game = game(2);
		BallEmitter emitter = game.emitter;
		// Both values are forced first so the exchange shows whatever the level dealt; tapping the
		// mask region afterwards swaps them back, so the loaded ball is 1 again.
		emitter.getBall().changeColor(1);
		emitter.nextBall.changeColor(4);
		d.tap("btn_swap#0");
		d.seconds(0.5f);
		assertEquals(4, emitter.getBall().mValue);
		assertEquals(1, emitter.nextBall.mValue);
		d.tap("mask#0");
		d.seconds(0.5f);
		assertEquals(1, emitter.getBall().mValue);
	}

	@Test
	public void propsUseStockOrBuyWithGold() {
		boot();
		// Bomb and steel are unlocked and one bomb is stocked before the screen opens. With 250
		// gold a steel can't be bought (the no-gold window appears), while a bomb costs 200,
		// leaving 50.
		Utilities.info.x_bombUnlock = Utilities.info.x_steelUnlock = 1;
		Utilities.info.x_bombNum = 1;
		Utilities.info.x_gold = 250;
		GameScreen game = game(2);
		// While there is stock, tapping the prop loads a bomb at once and takes it from the stock.
		d.tap("prop_bomb");
		assertEquals(Ball.BOMB, game.emitter.getBall().mValue);
		assertEquals(0, Utilities.info.x_bombNum);

		// With no steel in stock, the prop opens its buy window instead of loading a ball.
		d.tap("prop_steel");
		shown("word_steel");
		d.tap("btn_buy#0");
		shown("word_nogold");
		// The last btn_ok#0 in actors() order, parents before children, is taken as the no-gold
		// window's button; the tap uses that button's x and a point 40 below the warning text.
		d.tap(d.actors().stream().filter(a -> "btn_ok#0".equals(Device.region(a))).reduce((a, b) -> b).get().getX() + 5,
				d.find("word_nogold").getY() - 40);
		assertNull(d.find("word_nogold"));
		d.tap("btn_close#0");
		assertNull(d.find("buy_bg"));

		// The bomb stock is now 0, so this opens the buy window; after buying, the window is
		// closed, gold is down from 250 to 50 and the stock reads 2.
		d.tap("prop_bomb");
		shown("word_bomb");
		d.tap("btn_buy#0");
		assertNull(d.find("buy_bg"));
		assertEquals(50, Utilities.info.x_gold);
		assertEquals(2, Utilities.info.x_bombNum);
	}

	@Test
	public void pauseFreezesAndItsButtonsResumeRestartAndLeave() {
		boot();
		GameScreen game = game(2);
		// While paused, a tap above the shooter must not fire, and the pause window's sound toggle
		// writes sound_on to the preferences at once.
		d.tap("btn_pause#0");
		shown("word_pause");
		assertTrue(game.gameState.isGamePause);
		d.tap(game.emitter.getCenterX(), 600);
		assertFalse(game.emitter.getBall().isMoving());
		d.tap("btn_sound#0");
		assertFalse(Settings.prefs.getBoolean("sound_on", true));
		d.tap("btn_resume#0");
		assertFalse(game.gameState.isGamePause);
		assertNull(d.find("word_pause"));

		// The back key reopens the pause window; replay installs a new GameScreen for the same
		// level rather than reusing this one.
		d.key(KeyEvent.KEYCODE_BACK);
		d.tap("btn_replay#0");
		d.frames(2);
		assertTrue(d.screen() != game);
		assertEquals(2, ((GameScreen) d.screen()).gameState.current_level);
		d.key(KeyEvent.KEYCODE_BACK);
		// Menu leaves to the level grid, which records the level just played in lastLevel.
		d.tap("btn_menu#0");
		d.frames(2);
		assertEquals(2, ((LevelScreen) d.screen()).lastLevel);
	}

	@Test
	public void freeingEveryPetWinsStarsSavesAndUnlocksTheNext() {
		boot();
		GameScreen game = game(0);
		// One row with 11 and 1 in columns 4 and 6: a single 1 shot straight up clears it and
		// completes the level.
		board(game, new int[]{0, 0, 0, 0, 11, 0, 1, 0, 0, 0});
		shootUp(game, 1);
		shown("word_complete");
		// After two more seconds there are two stars for a score of 30. The score is saved to the
		// level record, the active count is 1, best_score is written to the FarmBubble
		// preferences, and an ad dialog is up.
		d.seconds(2);
		assertEquals(2, count("dialog_star#0"));
		assertEquals(30, game.gameState.current_score);
		assertEquals(2, Utilities.info.getStarsInLevel(0));
		assertEquals(30, Utilities.info.levs[0].bestScore);
		assertEquals(1, Utilities.info.x_active_count);
		assertEquals(30, d.activity.getSharedPreferences("FarmBubble", Context.MODE_PRIVATE).getInt("best_score", 0));
		assertAdShown();
		d.tap("btn_next#0");
		d.frames(2);
		assertEquals(1, ((GameScreen) d.screen()).gameState.current_level);

		// Winning the level at Settings.unlockLevel[0] shows the unlock notice and sets
		// bombUnlock; menu then opens the grid at that level.
		game = game(Settings.unlockLevel[0]);
		board(game, new int[]{0, 0, 0, 0, 11, 0, 1, 0, 0, 0});
		shootUp(game, 1);
		shown("word_unlock");
		assertEquals(1, Utilities.info.x_bombUnlock);
		d.seconds(5);
		d.tap("btn_menu#0");
		d.frames(2);
		assertEquals(Settings.unlockLevel[0], ((LevelScreen) d.screen()).lastLevel);

		// At level index 127, after a win with one ball left, Next shows word_over instead of
		// opening another level.
		game = game(127);
		game.gameState.left_balls = 1;
		board(game, new int[]{0, 0, 0, 0, 11, 0, 1, 0, 0, 0});
		shootUp(game, 1);
		d.seconds(5);
		d.tap("btn_next#0");
		shown("word_over");
	}

	@Test
	public void aBallBelowTheLineOrNoBallLeftLoses() {
		boot();
		GameScreen game = game(2);
		// Twelve rows alternating 1 and 2 in column 5, with a 3 shot up under them, must fail the
		// level and show an ad; ten such rows in RulesTest only warn.
		int[][] column = new int[12][10];
		for (int r = 0; r < 12; r++) column[r][5] = 1 + r % 2;
		board(game, column);
		shootUp(game, 3);
		shown("word_fail");
		assertAdShown();
		d.tap("btn_replay#0");
		d.frames(2);
		assertEquals(2, ((GameScreen) d.screen()).gameState.current_level);

		// Level 3 is of type 2; with one ball left, a shot of 2 against a lone corner ball leaves
		// none and fails, and menu returns to its grid.
		game = game(3);
		assertEquals(2, game.gameState.level_type);
		game.gameState.left_balls = 1;
		board(game, new int[]{11, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		shootUp(game, 2);
		shown("word_fail");
		d.tap("btn_menu#0");
		d.frames(2);
		assertEquals(3, ((LevelScreen) d.screen()).lastLevel);
	}

	@Test
	public void limitedLevelsCountBallsWarnAtTenAndPayTheRestAsBonus() {
		boot();
		// Level 7 is also type 2 and shows the left-ball panel.
		GameScreen game = game(7);
		assertEquals(2, game.gameState.level_type);
		shown("left_panel");
		// Counting down from 11, the shot at (460, 600) makes the count 10, which brings up the
		// ten-left warning and sets the label to "10".
		game.gameState.left_balls = 11;
		board(game, new int[]{0, 0, 0, 0, 11, 0, 1, 0, 0, 0});
		shoot(game, 3, 460, 600);
		assertEquals(10, game.gameState.left_balls);
		assertNotNull(d.find("ten_ball_left"));
		assertEquals("10", game.emitter.leftBallLabel.getText());
		// The winning shot starts a MyAnimation in the emitter's ball container; the loop waits up
		// to 150 frames for it to appear.
		shootUp(game, 1);
		MyAnimation clash = null;
		for (int i = 0; i < 150 && clash == null; i++) {
			d.frames(1);
			for (Actor a : game.emitter.ballsContainer.getChildren()) if (a instanceof MyAnimation) clash = (MyAnimation) a;
		}
		// A tap is made at the animation's centre, and five frames later its x scale must be
		// exactly 1.
		d.tap(clash.getX() + clash.getWidth() / 2, clash.getY() + clash.getHeight() / 2);
		d.frames(5);
		assertEquals(1, clash.getScaleX(), 0);
		// The 9 balls left are paid out at 2 points each and the count ends at 0, so the score is
		// 3 × POP_SCORE + 18.
		d.seconds(6);
		assertEquals(0, game.gameState.left_balls);
		assertEquals(3 * GameScreen.POP_SCORE + 9 * 2, game.gameState.current_score);
		shown("word_complete");
	}

	@Test
	public void everyLevelOpensWithReadyGoAndOnlyTheFirstWithItsTarget() {
		boot();
		// Each level is opened directly rather than through the grid and checked only 3 frames in,
		// while the intro is still showing.
		for (int level = 0; level < Utilities.LEVEL_COUNT; level++) {
			FarmBubble.mGame.setScreen(new GameScreen(level));
			d.frames(3);
			GameScreen game = (GameScreen) d.screen();
			assertNotNull(d.find("readygo"));
			assertEquals(level == 0, d.find("word_target") != null);
			assertEquals(Utilities.getLevel(level).levballs.ballsNum, onBoard(game));
			// On levels of non-zero type, the left-ball label shows the level's target, and its
			// stage box must lie within the screen width and above y 0.
			if (game.gameState.level_type != 0) {
				ImageFont left = game.emitter.leftBallLabel;
				Vector2 at = Device.position(left);
				assertEquals("level " + (level + 1), "" + Utilities.getLevel(level).target, left.getText());
				assertTrue("level " + (level + 1), at.x >= 0 && at.x + left.getWidth() <= Settings.WIDTH && at.y >= 0);
			}
			if (level == 0) d.tap("btn_ok#0");
			// After the intro, one shot straight up; 45 frames later the game is either over or
			// ready with a ball at rest.
			d.frames(45);
			d.tap(game.emitter.getCenterX(), 600);
			d.frames(45);
			assertTrue("level " + (level + 1), game.gameOver || game.emitter.ready && !game.emitter.getBall().isMoving());
		}
	}
}
