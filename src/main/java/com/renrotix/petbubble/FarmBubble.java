/*
 * The game's entry point. It stores itself and the platform handler in statics for other classes
 * to reach, and on create it readies storage, loads assets and opens the menu.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class FarmBubble extends Game {
	public static FarmBubble mGame;
	public static IActivityRequestHandler myRequestHandler;
	public static boolean hasLogin = false;

	public FarmBubble(IActivityRequestHandler handler) {
		myRequestHandler = handler;
		mGame = this;
	}

	@Override
	public void create() {
		// Preferences must exist before loadGameinfo, which reads the saved progress from them;
		// finishLoading then blocks until all queued assets are ready.
		Settings.prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
		Utilities.loadGameinfo();
		Assets.load();
		Assets.assetManager.finishLoading();
		Assets.getMenu();
		Assets.getBackground();
		Assets.getMusic();
		Assets.getFont();
		setScreen(new MenuScreen());
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.dispose();
	}
}
