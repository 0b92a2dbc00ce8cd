/*
 * Covers the menu screen and the Android side of the app. Starting shows the menu art, the banner
 * and the music. Its buttons open the worlds, a leaderboard dialog and a store intent, and they
 * flip the sound and music toggles. Back asks before finishing, the daily reward pays once per
 * start, and saved progress reloads after the activity is destroyed and rebuilt. Android views,
 * dialogs and intents are read through Robolectric shadows, and game actors through Device.
 */
package com.renrotix.petbubble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends DeviceTest {

	@Test
	public void startOpensTheMenuWithBannerAndMusic() {
		boot();
		assertTrue(d.screen() instanceof MenuScreen);
		for (String region : new String[]{"title", "earth", "btn_play#0", "btn_rank#0", "btn_rate#0", "btn_sound#0", "btn_music#0"})
			shown(region);
		// The banner is read as the last child of the activity's content view, which must be a
		// TextView reading "Ad".
		ViewGroup content = d.activity.findViewById(android.R.id.content);
		TextView banner = (TextView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("Ad", banner.getText().toString());
		assertTrue(Assets.music_bgmain.isPlaying());
	}

	@Test
	public void playOpensTheWorlds() {
		boot().tap("btn_play#0");
		d.frames(2);
		assertTrue(d.screen() instanceof LargeLevelScreen);
	}

	@Test
	public void rankSignsInSubmitsTheBestScoreAndShowsTheLeaderboard() {
		boot();
		// Best scores of 120 and 80 add up to 200; the total is submitted before the tap, so the
		// dialog and the best_score preference both show it.
		Utilities.info.levs[0].bestScore = 120;
		Utilities.info.levs[1].bestScore = 80;
		Utilities.submitScore();
		d.tap("btn_rank#0");
		d.frames(3);
		AlertDialog leaderboard = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(leaderboard.isShowing());
		assertEquals("Best score: 200", shadowOf(leaderboard).getMessage().toString());
		assertEquals(200, d.activity.getSharedPreferences("FarmBubble", Context.MODE_PRIVATE).getInt("best_score", 0));
	}

	@Test
	public void rateOpensTheStorePage() {
		boot().tap("btn_rate#0");
		d.frames(3);
		// The store link is checked only by its action and by the URI ending in the package name.
		Intent intent = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("com.renrotix.petbubble"));
	}

	@Test
	public void soundAndMusicTogglesFlipAndHold() {
		boot();
		// Both menu sounds become counters: the tap that turns sound off counts one play, and the
		// tap that turns it back on plays nothing, so played stays 1.
		Assets.sound_select = Assets.sound_menu = countingSound();
		d.tap("btn_sound#0");
		assertFalse(Settings.prefs.getBoolean("sound_on", true));
		assertEquals(1, played);
		// After the first tap the button shows index #1; tapping that turns sound on again, and
		// the next #0 tap leaves it off for the rest of the test.
		d.tap("btn_sound#1");
		assertEquals(1, played);
		assertTrue(Settings.prefs.getBoolean("sound_on", false));
		d.tap("btn_sound#0");

		// Music off stops the menu music and keeps it stopped on the worlds screen; back on the
		// menu the button shows #1, and tapping it restarts the music.
		d.tap("btn_music#0");
		assertFalse(Settings.prefs.getBoolean("music_on", true));
		assertFalse(Assets.music_bgmain.isPlaying());
		d.tap("btn_play#0");
		d.frames(2);
		assertFalse(Assets.music_bgmain.isPlaying());
		d.key(KeyEvent.KEYCODE_BACK);
		shown("btn_sound#1");
		d.tap("btn_music#1");
		assertTrue(Assets.music_bgmain.isPlaying());

		// In the pause window the toggles show the stored states: sound off as #1 and music on as
		// #0.
		GameScreen game = game(2);
		d.tap("btn_pause#0");
		shown("btn_sound#1");
		shown("btn_music#0");
	}

	@Test
	public void backAsksToQuitAndOkFinishes() {
		boot().key(KeyEvent.KEYCODE_BACK);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		assertFalse(d.activity.isFinishing());
		// The click is handled on the main looper, which must be idled before isFinishing() turns
		// true.
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void dailyRewardPaysTheStreakDayOncePerStart() {
		// Preferences are written before boot: the last login is one day (86400 s) back with a
		// streak of 2, so this start becomes day 3 and pays getRewardGold(3).
		long now = System.currentTimeMillis() / 1000;
		RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putLong("last_login_time", now - 86400).putInt("continue_login_days", 2).commit();
		// Device.boot() is called directly because boot() waits 4 s, by which time the popup is
		// gone; 30 frames is about 990 ms.
		d = Device.boot();
		d.frames(30);
		shown("daily_reward");
		assertEquals(Utilities.getRewardGold(3), Utilities.info.x_gold);
		assertEquals(3, Settings.prefs.getInteger("continue_login_days"));
		d.seconds(4);
		assertNull(d.find("daily_reward"));
		// Going to the worlds and back must neither show the reward again nor pay again.
		d.tap("btn_play#0");
		d.key(KeyEvent.KEYCODE_BACK);
		assertNull(d.find("daily_reward"));
		assertEquals(Utilities.getRewardGold(3), Utilities.info.x_gold);
	}

	@Test
	public void progressSurvivesARestart() {
		boot();
		// A fresh start has active count 0; the changed values must survive stop() and start() and
		// be read into a new info object.
		assertEquals(0, Utilities.info.x_active_count);
		Utilities.GameInfo info = Utilities.info;
		info.x_gold = 777;
		info.x_bombNum = 3;
		info.x_steelUnlock = 1;
		info.x_active_count = 40;
		info.levs[39].starNum = 2;
		info.levs[39].bestScore = 450;
		d.stop();
		d.start();
		assertTrue(Utilities.info != info);
		// The restart counts as a new start, so gold also gains the first streak day's reward: 777
		// + getRewardGold(1).
		assertEquals(777 + Utilities.getRewardGold(1), Utilities.info.x_gold);
		assertEquals(3, Utilities.info.x_bombNum);
		assertEquals(1, Utilities.info.x_steelUnlock);
		assertEquals(40, Utilities.info.x_active_count);
		assertEquals(2, Utilities.info.getStarsInLevel(39));
		assertEquals(450, Utilities.info.levs[39].bestScore);
	}
}
