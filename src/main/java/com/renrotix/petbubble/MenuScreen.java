/*
 * Builds the main menu in show: background, bobbing title, rotating earth, play button, and a row
 * of rank, rate, sound and music buttons that grow in through a scale-up action. Button actions
 * reach the platform through FarmBubble.myRequestHandler, and the device back key asks it to exit.
 * hide disposes the stage, so a fresh MenuScreen is needed for each visit; pause saves the game
 * info.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuScreen implements Screen {
	MyStage mStage;

	@Override
	public void render(float delta) {

		Utilities.MEM_LOG();

		mStage.act();

		mStage.draw();

	}

	@Override
	public void hide() {
		dispose();

	}

	@Override
	public void show() {
		FarmBubble.myRequestHandler.showAds();
		mStage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
		mStage.addActor(new Image(Assets.menu_bg));

		// ====================================================================================
		// title

		BubbleButton title = new BubbleButton(Assets.title);
		title.setFirstPosition((Settings.WIDTH - title.getWidth()) / 2,
				615 * Settings.RATE);
		title.setBubbleLike(true);
		title.setRatio(0.003f);

		// ====================================================================================
		// play
		BeatButton btn_play = new BeatButton(Assets.play[0], new Action() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean act(float delta) {
				// Opens LargeLevelScreen; returning true ends the action after one run.
				FarmBubble.mGame.setScreen(new LargeLevelScreen());
				return true;
			}
		});
		// ====================================================================================
		// earth
		Image earth = new Image(Assets.earth);
		earth.setOrigin(245, 287);
		// Spins the earth a full turn every 30 seconds, forever, around the origin set just above
		// rather than its corner.
		earth.setY(130);
		earth.addAction(Actions.forever(Actions.rotateBy(360, 30)));
		// ====================================================================================
		btn_play.setPosition((Settings.WIDTH - btn_play.getWidth()) / 2, 140
				* Settings.RATE);

		// ====================================================================================
		// rank
		MyImageButton btn_rank = new MyImageButton(Assets.rank);
		btn_rank.setPosition(92 * Settings.RATE, 75 * Settings.RATE);

		// ====================================================================================
		// rank-action
		btn_rank.setAction(new Action() {

			@Override
			public boolean act(float delta) {

				Utilities.showLeaderBoard();

				return true;
			}
		});
		// ====================================================================================
		// rate
		MyImageButton btn_rate = new MyImageButton(Assets.rate);

		// The rank, rate, sound and music buttons sit 20 px apart left to right at rank's height,
		// each placed from the right edge of the one before, so moving btn_rank moves the whole
		// row.
		btn_rate.setPosition(btn_rank.getRight() + 20, btn_rank.getY());

		// ====================================================================================
		// rate action
		btn_rate.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				FarmBubble.myRequestHandler.rate();

				return true;
			}
		});

		// ====================================================================================
		FarmBubble.hasLogin = FarmBubble.myRequestHandler.isSignIn();

		// Actors draw in the order added, so the background is under the title, the earth over the
		// title, and the play button over the earth.
		mStage.addActor(title);
		mStage.addActor(earth);
		mStage.addActor(btn_play);

		mStage.addActor(btn_rate);
		mStage.addActor(btn_rank);

		CheckButton soundButton = new CheckButton(Assets.sound);
		Utilities.initSoundBtn(soundButton);
		soundButton.setPosition(btn_rate.getRight() + 20, btn_rank.getY());
		CheckButton musicButton = new CheckButton(Assets.music);
		Utilities.initMusicBtn(musicButton);
		musicButton.setPosition(soundButton.getRight() + 20, soundButton.getY());

		mStage.addActor(soundButton);
		mStage.addActor(musicButton);
		mStage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keyCode) {

				if (keyCode == Input.Keys.BACK) {
					FarmBubble.myRequestHandler.exit();
				}
			}
		});

		// ====================================================================================

		Utilities.setCenterOrigin(btn_rank);
		// Origins are centred before the scale-up actions are attached so the buttons grow from
		// their middles.
		Utilities.setCenterOrigin(btn_rate);
		Utilities.setCenterOrigin(soundButton);
		Utilities.setCenterOrigin(musicButton);
		// ====================================================================================

		btn_rank.addAction(Utilities.getScaleUpAction());
		btn_rate.addAction(Utilities.getScaleUpAction());
		soundButton.addAction(Utilities.getScaleUpAction());
		musicButton.addAction(Utilities.getScaleUpAction());
		Gdx.input.setInputProcessor(mStage);

		// The login time stays positive only until consumed here; resetting it to -1 shows the
		// daily reward at most once per recorded login.
		if (FarmBubble.myRequestHandler.getLoginTime() > 0) {
			mStage.addActor(PopWindow.showDailyReward(FarmBubble.myRequestHandler.getLoginTime()));
			FarmBubble.myRequestHandler.setLoginTime(-1);
		}
		Utilities.playBgMusic(Assets.music_bgmain);
		
	}

	@Override
	public void pause() {
		Utilities.saveGameinfo();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		mStage.dispose();
	}
}
