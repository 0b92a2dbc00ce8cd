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

	void gamePause(int paramInt1, int paramInt2);

	void gameResume();
}
