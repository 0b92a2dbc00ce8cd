package com.renrotix.petbubble;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** Boots the game on the stand-in device; helpers to play as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
	Device d;
	int played;

	/** Starts the game and waits out the daily reward. */
	Device boot() {
		d = Device.boot();
		d.seconds(4);
		return d;
	}

	/** Opens a level the way the level grid does, and closes the target popup of level 1. */
	GameScreen game(int level) {
		FarmBubble.mGame.setScreen(new GameScreen(level));
		d.frames(20);
		if (d.find("word_target") != null) d.tap("btn_ok#0");
		d.seconds(1.5f);
		return (GameScreen) d.screen();
	}

	/** Empties the board and fills it from rows; the shooter keeps its loaded ball. */
	void board(GameScreen game, int[]... rows) {
		for (int r = 0; r < GameScreen.ROWS; r++) {
			for (int c = 0; c < GameScreen.COLS; c++) {
				if (game.slots[r][c] != null) game.slots[r][c].remove();
				game.slots[r][c] = null;
			}
		}
		game.setBoard(rows);
		game.gameState.totalNum = game.leftOnBoard;
	}

	/** Loads a ball of this value and shoots it at (x, y). */
	void shoot(GameScreen game, int value, float x, float y) {
		game.emitter.getBall().changeColor(value);
		d.tap(x, y);
		d.seconds(1.5f);
	}

	void shootUp(GameScreen game, int value) {
		shoot(game, value, game.emitter.getCenterX(), 600);
	}

	/** A Sound that counts its plays. */
	Sound countingSound() {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (p, m, a) -> {
			if (m.getName().equals("play")) played++;
			return m.getReturnType() == long.class ? 0L : null;
		});
	}

	Actor shown(String region) {
		Actor actor = d.find(region);
		assertNotNull(region + " not shown on " + d.describe(), actor);
		return actor;
	}
}
