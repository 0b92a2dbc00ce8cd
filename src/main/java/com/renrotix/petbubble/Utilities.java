/*
 * Static helpers shared by the screens. They cover saved progress kept as JSON under one
 * preferences key, level data parsed once from a text file and cached, and sound and music gated
 * by the sound_on and music_on preferences. They also wire CheckButton toggles, place actors, and
 * set rewards and stars. Settings.prefs must be set before any of these runs, which
 * FarmBubble.create does first.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Json;

public class Utilities {
	public static final int LEVEL_COUNT = 128;
	/**
	 * Gold for streak days 1 to 5, in order.
	 */
	static final int[] REWARD_GOLD = {50, 100, 150, 200, 300};

	public static GameInfo info = new GameInfo();
	static Level[] levels;

	/** The saved progress. */
	public static class GameInfo {
		public int x_gold = 0;
		public int x_bombNum = 0;
		public int x_steelNum = 0;
		public int x_bombUnlock = 0;
		public int x_steelUnlock = 0;
		/** Index of the highest open level. */
		public int x_active_count = 0;
		/**
		 * The constructor fills every entry with an empty LevelInfo.
		 */
		public LevelInfo[] levs = new LevelInfo[LEVEL_COUNT];

		public GameInfo() {
			for (int i = 0; i < LEVEL_COUNT; i++) levs[i] = new LevelInfo();
		}

		public int getTotalScore() {
			int total = 0;
			for (LevelInfo lev : levs) total += lev.bestScore;
			return total;
		}

		public int getStarsInLevel(int level) {
			return levs[level].starNum;
		}

		public void saveScore(int total, int level, int score, boolean success) {
			LevelInfo lev = levs[level];
			// Stars and best score only ever rise, so a worse replay leaves them as they were.
			lev.starNum = Math.max(lev.starNum, ScoreToStars(total, level, score, success));
			lev.bestScore = Math.max(lev.bestScore, score);
		}

		/** Opens the level after the one won. */
		public void updateLevs(int level) {
			// Winning index 5 opens index 6; the count never drops and never passes the last
			// index, 127.
			x_active_count = Math.max(x_active_count, Math.min(level + 1, LEVEL_COUNT - 1));
		}
	}

	public static class LevelInfo {
		public int starNum;
		public int bestScore;
	}

	public static void loadGameinfo() {
		String saved = Settings.prefs.getString("gameinfo", "");
		// With no saved string, progress starts fresh; otherwise Json fills GameInfo's public
		// fields from the stored text.
		info = saved.length() == 0 ? new GameInfo() : new Json().fromJson(GameInfo.class, saved);
	}

	public static void saveGameinfo() {
		Settings.prefs.putString("gameinfo", new Json().toJson(info));
		Settings.prefs.flush();
	}

	/** Reads every level from data/levels.txt: a line "L type target" and then its rows. */
	public static Level getLevel(int index) {
		if (levels == null) {
			levels = new Level[LEVEL_COUNT];
			// Splitting on "L " leaves whatever comes before the first level in blocks[0], so
			// level n is blocks[n + 1]; the file must hold all 128 blocks.
			String[] blocks = Gdx.files.internal(Settings.atlapath + "levels.txt").readString().split("L ");
			for (int n = 0; n < LEVEL_COUNT; n++) {
				String[] lines = blocks[n + 1].trim().split("\\s*\\n\\s*");
				String[] head = lines[0].split("\\s+");
				Level level = levels[n] = new Level();
				level.type = Integer.parseInt(head[0]);
				level.target = Integer.parseInt(head[1]);
				Level.Levballs balls = level.levballs;
				balls.lines = lines.length - 1;
				balls.rowBalls = new int[balls.lines][];
				for (int r = 0; r < balls.lines; r++) {
					String[] words = lines[r + 1].split("\\s+");
					balls.rowBalls[r] = new int[words.length];
					for (int i = 0; i < words.length; i++) balls.rowBalls[r][i] = Integer.parseInt(words[i]);
				}
				// The flat array uses the first row's length for every row, and oneline records
				// that width.
				balls.oneline = balls.rowBalls[0].length;
				balls.balls = new int[balls.lines * balls.oneline];
				for (int r = 0; r < balls.lines; r++)
					System.arraycopy(balls.rowBalls[r], 0, balls.balls, r * balls.oneline, balls.oneline);
				level.calNum();
			}
		}
		return levels[index];
	}

	public static void MEM_LOG() {
		Gdx.app.debug("MEM", "java heap " + Gdx.app.getJavaHeap() + ", native heap " + Gdx.app.getNativeHeap());
	}

	public static void showLeaderBoard() {
		FarmBubble.myRequestHandler.signIn(true);
	}

	public static void submitScore() {
		FarmBubble.myRequestHandler.submitScore(info.getTotalScore());
	}

	public static void initSoundBtn(CheckButton button) {
		initToggle(button, "sound_on");
	}

	/** The music toggle also starts or stops the background track at once. */
	public static void initMusicBtn(CheckButton button) {
		initToggle(button, "music_on");
	}

	static void initToggle(final CheckButton button, final String key) {
		// A toggle reads as on when its key has never been saved.
		button.setCheck(Settings.prefs.getBoolean(key, true));
		button.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				// The state flips first, then is stored and flushed, so the choice survives a
				// restart.
				button.setCheck(!button.isActivited);
				Settings.prefs.putBoolean(key, button.isActivited);
				Settings.prefs.flush();
				if (key.equals("music_on") && button.isActivited) playBgMusic(Assets.music_bgmain);
				else if (key.equals("music_on")) stopMusic(Assets.music_bgmain);
				return true;
			}
		});
	}

	public static void playSound(Sound sound) {
		// Sounds played through here are silent while sound_on is false.
		if (Settings.prefs.getBoolean("sound_on", true)) sound.play();
	}

	public static void playBgMusic(Music music) {
		// The isPlaying check keeps a second call from restarting a track that is already playing.
		if (Settings.prefs.getBoolean("music_on", true) && !music.isPlaying()) {
			music.setLooping(true);
			music.play();
		}
	}

	public static void stopMusic(Music music) {
		if (music.isPlaying()) music.stop();
	}

	public static void setCenterOrigin(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public static void setScreenCenter(Actor actor) {
		actor.setPosition((Settings.WIDTH - actor.getWidth()) / 2, (Settings.HEIGH - actor.getHeight()) / 2);
	}

	public static Action getScaleUpAction() {
		return Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut));
	}

	/** Gold of the streak day 1..5. */
	public static int getRewardGold(int day) {
		// day must be 1 to 5; other values fall outside the table.
		return REWARD_GOLD[day - 1];
	}

	public static int getBirdCount(int level) {
		return getLevel(level).getFruitNum();
	}

	/** 0 on failure; else 3 stars from 20 points a board ball, 2 from 10, 1 below. */
	public static int ScoreToStars(int totalBalls, int level, int score, boolean success) {
		if (!success) return 0;
		// With 40 board balls, 800 points earn 3 stars, 400 earn 2, and less earns 1.
		if (score >= totalBalls * 20) return 3;
		if (score >= totalBalls * 10) return 2;
		return 1;
	}
}
