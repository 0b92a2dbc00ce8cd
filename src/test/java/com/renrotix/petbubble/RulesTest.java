/*
 * Checks the rules the play tests rest on. These are matching and dropping, wall bounces and
 * sticking, the special balls and the fail-line warning. Also covered are star bands, shoot-rate
 * tables and the ball pool, the login streak, and score and level saving. Board tests load a known
 * layout with board() and fire a chosen value, mostly straight up from the shooter. The pure tests
 * call Utilities, RateInfo and GameInfo directly without booting.
 */
package com.renrotix.petbubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** The rules the jobs rest on. */
public class RulesTest extends DeviceTest {

	/**
	 * Pads the values to a 10-column row with zeros, so row(2) is {2, 0, …, 0}; more than 10
	 * values make arraycopy throw.
	 */
	int[] row(int... values) {
		int[] row = new int[10];
		System.arraycopy(values, 0, row, 0, values.length);
		return row;
	}

	@Test
	public void threeOfAColourPopPetsMatchTheirColourAndWhatHangsDrops() {
		boot();
		GameScreen game = game(2);
		// Row 0 holds 12 at column 0 and 11, empty, 1 at columns 4 to 6, and row 1 holds 13 under
		// column 6. A 1 shot up clears three slots in row 0 and the 13 below, scoring three
		// POP_SCOREs and one DROP_SCORE, while the 12 stays.
		board(game, row(12, 0, 0, 0, 11, 0, 1), row(0, 0, 0, 0, 0, 0, 13));
		shootUp(game, 1);
		assertNull(game.slots[0][4]);
		assertNull(game.slots[0][5]);
		assertNull(game.slots[0][6]);
		assertNull(game.slots[1][6]);
		assertNotNull(game.slots[0][0]);
		assertEquals(3 * GameScreen.POP_SCORE + GameScreen.DROP_SCORE, game.gameState.current_score);
		assertEquals(66, game.gameState.progress);

		// The next 1 sticks at row 0, column 5, and the board count reads 2.
		shootUp(game, 1);
		assertEquals(1, game.slots[0][5].mValue);
		assertEquals(2, game.leftOnBoard);
	}

	@Test
	public void aShotBouncesOffTheWallsAndSticksBesideWhatItTouches() {
		boot();
		// The shot aimed at (0, 500) must rebound once and end with two balls on the board, none
		// of them left of Settings.leftwall.
		Assets.sound_rebound = countingSound();
		GameScreen game = game(2);
		board(game, row(0, 0, 0, 0, 0, 2));
		shoot(game, 3, 0, 500);
		assertEquals(1, played);
		assertEquals(2, game.board.getChildren().size);
		for (int c = 0; c < 10; c++) assertTrue(game.slots[0][c] == null || game.slots[0][c].getX() >= Settings.leftwall);

		// Shot straight up at a lone 2 in column 5, a 4 sticks beside it at row 1, column 4.
		board(game, row(0, 0, 0, 0, 0, 2));
		shootUp(game, 4);
		assertEquals(4, game.slots[1][4].mValue);
	}

	@Test
	public void bombClearsTwoSlotsAroundIceBreaksWhatItTouchesSteelFliesThrough() {
		boot();
		Assets.sound_bomb = Assets.sound_ice_break = countingSound();
		GameScreen game = game(2);
		// Four rows of 1 to 5 repeated, with the last column empty on odd rows. The bomb removes
		// row 2 column 4, row 3 columns 3 and 6 and its own slot at row 4 column 5. Row 2 column 3
		// and row 1 column 5 stay, and one bomb sound plays.
		int[][] full = new int[4][];
		for (int r = 0; r < 4; r++) full[r] = row(1, 2, 3, 4, 5, 1, 2, 3, 4, 5 * (1 - r % 2));
		board(game, full);
		shootUp(game, Ball.BOMB);
		assertNull(game.slots[4][5]);
		assertNull(game.slots[3][3]);
		assertNull(game.slots[3][6]);
		assertNull(game.slots[2][4]);
		assertNotNull(game.slots[2][3]);
		assertNotNull(game.slots[1][5]);
		assertEquals(1, played);

		// An ice ball into an alternating row breaks columns 4 and 5 and leaves nothing at row 1,
		// column 4; its break sound is the second counted play.
		board(game, row(1, 2, 1, 2, 1, 2, 1));
		shootUp(game, Ball.ICE);
		assertNull(game.slots[0][4]);
		assertNull(game.slots[0][5]);
		assertNull(game.slots[1][4]);
		assertNotNull(game.slots[0][3]);
		assertEquals(2, played);

		// A column of 1, 2, 1, 2 in column 5 plus a 3 in column 0: after the steel shot only the 3
		// is left and the emitter is ready again.
		board(game, row(3, 0, 0, 0, 0, 1), row(0, 0, 0, 0, 0, 2), row(0, 0, 0, 0, 0, 1), row(0, 0, 0, 0, 0, 2));
		shootUp(game, Ball.STEEL);
		assertEquals(1, game.board.getChildren().size);
		assertNotNull(game.slots[0][0]);
		assertTrue(game.emitter.ready);
	}

	@Test
	public void clearingABoardWithoutPetsWinsAndNearingTheLineWarns() {
		boot();
		Assets.sound_nearFailLine = countingSound();
		GameScreen game = game(2);
		// Ten alternating rows with a 3 shot under them play the near-line sound once without
		// failing; twelve rows in GameTest lose.
		int[][] column = new int[10][10];
		for (int r = 0; r < 10; r++) column[r][5] = 1 + r % 2;
		board(game, column);
		shootUp(game, 3);
		assertEquals(1, played);
		assertNull(d.find("word_fail"));

		// A board of two 1s, cleared by one 1, puts progress at 100 and completes the level.
		board(game, row(0, 0, 0, 0, 1, 0, 1));
		shootUp(game, 1);
		assertEquals(100, game.gameState.progress);
		shown("word_complete");
	}

	@Test
	public void starsFollowTheScoreAndNoneOnFailure() {
		// With these arguments the bands change at 100 and 200: 99 gives 1 star, 100 to 199 give
		// 2, 200 gives 3, and a failure gives 0 even at 500.
		assertEquals(3, Utilities.ScoreToStars(10, 0, 200, true));
		assertEquals(2, Utilities.ScoreToStars(10, 0, 199, true));
		assertEquals(2, Utilities.ScoreToStars(10, 0, 100, true));
		assertEquals(1, Utilities.ScoreToStars(10, 0, 99, true));
		assertEquals(0, Utilities.ScoreToStars(10, 0, 500, false));
	}

	@Test
	public void rateTablesAreCumulativeByBandAndThePoolFollowsTheBoard() {
		RateInfo rate = new RateInfo();
		// The tables are cumulative percentages, so {48, 96, 100} means shares of 48, 48 and 4.
		// Band 0 or 7, or a count of 1, returns an empty array.
		assertArrayEquals(new float[]{100 / 3f, 200 / 3f, 100}, rate.getShootRate(1, 3), 0.01f);
		assertArrayEquals(new float[]{48, 96, 100}, rate.getShootRate(2, 3), 0.01f);
		assertArrayEquals(new float[]{88, 100}, rate.getShootRate(6, 2), 0.01f);
		assertEquals(0, rate.getShootRate(0, 3).length);
		assertEquals(0, rate.getShootRate(7, 3).length);
		assertEquals(0, rate.getShootRate(2, 1).length);

		boot();
		GameScreen game = game(16);
		// On level 16, a board of 3, 13 and 1 gives the pool 3, 1, ICE; an empty board still gives
		// two entries; on level 15 a lone 2 gives just 2.
		board(game, row(3, 13, 1));
		game.emitter.updateBallPool();
		assertEquals(List.of(3, 1, Ball.ICE), game.emitter.shootComBall);
		board(game);
		game.emitter.updateBallPool();
		assertEquals(2, game.emitter.shootComBall.size());
		game = game(15);
		board(game, row(2));
		game.emitter.updateBallPool();
		assertEquals(List.of(2), game.emitter.shootComBall);
	}

	@Test
	public void streakDaysPayTheirGoldCappedAtDayFive() {
		boot();
		// Noon, local time; each case is {hours since the last login, stored streak, new streak}.
		Calendar noon = Calendar.getInstance();
		// Anchoring at noon puts each offset on a known day: 2 h back is the same day, 13, 24 and
		// 35 h the day before, and 48 h two days before.
		noon.set(2026, Calendar.JUNE, 10, 12, 0, 0);
		long now = noon.getTimeInMillis() / 1000;
		// The expected streaks are these: the previous day raises 2 to 3 and 7 to 8, while a
		// stored -3, a two-day gap or a same-day login each give 1.
		int[][] cases = {{48, 0, 1}, {13, 2, 3}, {35, 7, 8}, {24, -3, 1}, {2, 4, 1}};
		for (int[] c : cases) {
			Settings.prefs.putLong("last_login_time", now - c[0] * 3600);
			Settings.prefs.putInteger("continue_login_days", c[1]);
			Settings.prefs.flush();
			int gold = Utilities.info.x_gold;
			PopWindow.showDailyReward(now);
			assertEquals(c[2], Settings.prefs.getInteger("continue_login_days"));
			// Gold paid is the reward for the new streak capped at day 5, so a streak of 8 pays
			// getRewardGold(5).
			assertEquals(Utilities.getRewardGold(Math.min(c[2], 5)), Utilities.info.x_gold - gold);
		}
	}

	@Test
	public void scoresKeepTheBestAndLevelsOnlyOpenUpward() {
		Utilities.GameInfo info = new Utilities.GameInfo();
		// The best score rises to 900 even from the failed save, while the stars stay at 3 from
		// the first save.
		info.saveScore(10, 5, 250, true);
		info.saveScore(10, 5, 120, true);
		info.saveScore(10, 5, 900, false);
		assertEquals(3, info.getStarsInLevel(5));
		assertEquals(900, info.levs[5].bestScore);
		// updateLevs only raises the active count: 5 makes it 6, a later 2 leaves it at 6, and 127
		// gives 127.
		info.updateLevs(5);
		info.updateLevs(2);
		assertEquals(6, info.x_active_count);
		info.updateLevs(127);
		assertEquals(127, info.x_active_count);
		// With only level 5 scored, the total equals its 900.
		assertEquals(900, info.getTotalScore());
	}
}
