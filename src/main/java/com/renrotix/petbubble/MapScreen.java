/*
 * Shows the level map: a background, a scrolling ScrollLevelView positioned near the current
 * level, a back button and the total score. The stage is built fresh in show and disposed in hide,
 * so each visit needs a new MapScreen. Both the back button and the device back key replace it
 * with a new MenuScreen.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MapScreen implements Screen {

	final static int INVALID = -1;
	int mLevel = INVALID;
	MyStage stage;
	Group group;
	MapScreen mMapScreen;
	MyImageButton btn_mapback;

	public MapScreen(int aLevel) {
		mLevel = aLevel;
		mMapScreen = this;
	}

	public MapScreen() {

		this(INVALID);
	}

	@Override
	public void render(float delta) {
		Utilities.MEM_LOG();

		stage.act();

		stage.draw();
	}

	@Override
	public void show() {
		FarmBubble.myRequestHandler.gameResume();
		stage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);

		group = new Group();
		stage.addActor(group);

		group.addActor(new Image(Assets.level_bg));

		ScrollLevelView scrollLevelView = new ScrollLevelView(this, mLevel);
		// Shifts the scroll so the view's currentY lands about mid-screen, plus a fixed 400.
		// Example: if HEIGH were 800 and currentY 1500, offsetY is 1500 - 400 + 400 = 1500.
		float offsetY = scrollLevelView.currentY - Settings.HEIGH / 2 + 400;
		final ScrollPane scrollPane = new ScrollPane(scrollLevelView);
		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollbarsOnTop(true);
		scrollPane.setSize(Settings.WIDTH, Settings.HEIGH
				- Settings.BOTTOM_MARGIN - 200);
		// validate lays the pane out first so its maximum scroll is known; setScrollY clamps to
		// that range, and updateVisualScroll jumps there without the animated glide.
		scrollPane.validate();
		scrollPane.setScrollY(offsetY);
		scrollPane.updateVisualScroll();
		scrollPane.setPosition(0, Settings.BOTTOM_MARGIN + 100);
		group.addActor(scrollPane);

		Image select_level = new Image(Assets.word_best);
		select_level.setPosition((Settings.WIDTH - select_level.getWidth()) / 2,
				700);
		stage.addActor(select_level);

		btn_mapback = new MyImageButton(Assets.btn_back);
		btn_mapback.setPosition(10, 75 * Settings.RATE);

		btn_mapback.setAction(new Action() {

			@Override
			public boolean act(float delta) {

				FarmBubble.mGame.setScreen(new MenuScreen());
				// Returning true marks the action complete, so it runs once per click.
				return true;
			}
		});
		stage.addActor(btn_mapback);
		Image total_word = new Image(Assets.word_best);
		total_word.setPosition(100, btn_mapback.getY() + 10);
		ImageFont total_score = new ImageFont(Assets.propcostHash, 0.8f);
		total_score.setText(""+Utilities.info.getTotalScore());
		total_score.setPosition(total_word.getRight() - 5, total_word.getY()
				+ 13);
		stage.addActor(total_word);
		stage.addActor(total_score);
		stage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keyCode) {

				if (keyCode == Input.Keys.BACK) {
					FarmBubble.mGame.setScreen(new MenuScreen());
				}
			}
		});

		Gdx.input.setInputProcessor(stage);

	}

	@Override
	public void hide() {
		// Disposing here makes the screen single-use; navigation always builds a new screen.
		dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void dispose() {
		stage.dispose();

	}
}
