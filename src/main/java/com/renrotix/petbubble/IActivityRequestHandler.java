package com.renrotix.petbubble;

/**
 * What the game asks of the Android activity that hosts it.
 */
public interface IActivityRequestHandler {
	void exit();

	void signIn(boolean isShowLeaderBoard);

	void submitScore(int score);

	void rate();

	boolean isSignIn();

	void showAds();

	long getLoginTime();

	void setLoginTime(long time);

	/** state: 1 paused, 2 won, 4 lost; level as the player sees it. */
	void gamePause(int state, int level);

	void gameResume();
}
