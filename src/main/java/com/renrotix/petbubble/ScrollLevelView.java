/*
 * Builds a group LEVEL_COUNT rows of 100 pixels tall, with one button per level placed from the
 * top down, level index 0 in the top row. Levels past the saved x_active_count show only a lock
 * and get no click listener. Open levels show their number counted from 1 and, when clicked, play
 * a sound and start that level's GameScreen.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A column of every level's button, level 1 at the top. currentY is how far below the top the
 * given level's row starts.
 */
public class ScrollLevelView extends Group {
	static final int ROW_HEIGHT = 100;
	public float currentY;

	public ScrollLevelView(MapScreen mapScreen, int level) {
		setSize(Settings.WIDTH, ROW_HEIGHT * Utilities.LEVEL_COUNT);
		// Level index 5 gives 500; a negative level counts as 0.
		currentY = ROW_HEIGHT * Math.max(level, 0);
		for (int i = 0; i < Utilities.LEVEL_COUNT; i++) {
			addActor(getLevelButton(i));
		}
	}

	Group getLevelButton(final int level) {
		Group button = new Group();
		Image bg = new Image(Assets.btn_level);
		button.addActor(bg);
		button.setSize(bg.getWidth(), bg.getHeight());
		// Index n's row runs up from height - 100(n + 1), and the button is centred in it: with
		// 128 levels, index 0's row starts at 12700.
		button.setPosition((Settings.WIDTH - bg.getWidth()) / 2, getHeight() - ROW_HEIGHT * (level + 1) + (ROW_HEIGHT - bg.getHeight()) / 2);
		if (level > Utilities.info.x_active_count) {
			Image lock = new Image(Assets.lock);
			lock.setPosition((bg.getWidth() - lock.getWidth()) / 2, (bg.getHeight() - lock.getHeight()) / 2);
			button.addActor(lock);
			return button;
		}
		ImageFont levelFont = new ImageFont(Assets.smallLevelHash, 0.8f);
		levelFont.setText("" + (level + 1));
		levelFont.setTouchable(Touchable.disabled);
		levelFont.setPosition((bg.getWidth() - levelFont.getWidth()) / 2, 35);
		button.addActor(levelFont);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Utilities.playSound(Assets.sound_menu);
				FarmBubble.mGame.setScreen(new GameScreen(level));
			}
		});
		return button;
	}
}
