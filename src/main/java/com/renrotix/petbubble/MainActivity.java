/*
 * Hosts the libGDX game (FarmBubble) inside an Android activity and answers the game's platform
 * requests: ads, rating, leaderboard sign-in and score upload. Requests that must run on the
 * Android UI thread are posted as message codes to a Handler, while leaderboard and ad calls go
 * straight to the SDK helpers. The best score lives in an inner class that mirrors it to
 * SharedPreferences; onCreate loads it and only submitScore raises it. The launch time recorded in
 * onCreate is read by the menu to decide on a daily reward.
 */
package com.renrotix.petbubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.superapk.gpgame.GameHelper;
import com.superapk.gpgame.GameHelperApi;
import com.superapk.sdk.SDKUtil;
import com.superapk.sdk.util.LogUtil;
import com.topgame.sdk.ad.LoopFullAd;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler,
		GameHelper.GameHelperListener {
	Context mContext;

	public final int COUNT_2 = 1;
	public final int COUNT_3 = 2;
	static int fail_count = 0;
	static int pause_count = 0;
	static int pass_count = 0;
	private final int RATE = 2;

	private final int SHOW_ADS = 1;
	private final int SHOW_LEADERBOARD = 3;
	public static final String bannerAd = "RepalceMe";
	public static final String fullAd = "RepalceMe";
	RelativeLayout layout;

	static final String SERVICE_NAME = "com.renrotix.petbubble";
	final String TAG = "FarmBubble";
	private final String url = "https://play.google.com/store/apps/details?id=com.renrotix.petbubble";
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * calls from the game thread through rate, showAds and the leaderboard path run there; the
	 * cases match the SHOW_ADS, SHOW_LEADERBOARD and RATE codes.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS:
				LogUtil.i("Show Banner");

				break;
			case SHOW_LEADERBOARD:
				GameHelperApi.showLeaderboardById();
				break;
			case RATE:
				SDKUtil.rateMe(MainActivity.this);
				break;
			}
		}
	};
	/**
	 * Set by signIn and consumed once by onSignInSucceeded, so the leaderboard opens only after a
	 * sign-in that asked for it.
	 */
	boolean enterAfterSignIn = false;

	/**
	 * Holds the best score in memory and persists it under key best_score in the private
	 * preferences file named by TAG; saveLocal uses commit, which writes synchronously.
	 */
	class AccomplishmentsOutbox {
		int best_score = 0;

		boolean isEmpty() {
			return true;
		}

		public int getScore() {
			return best_score;
		}

		public void setScore(int score) {
			best_score = score;
		}

		public void saveLocal(Context c) {
			SharedPreferences.Editor ed = c.getSharedPreferences(TAG, MODE_PRIVATE)
					.edit();
			ed.putInt("best_score", best_score);
			ed.commit();
		}

		public void loadLocal(Context c) {
			SharedPreferences sp = c.getSharedPreferences(TAG, MODE_PRIVATE);
			best_score = sp.getInt("best_score", 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		// Seconds since the epoch; MenuScreen shows the daily reward for any positive value and
		// then resets it to -1 through setLoginTime.
		nowTime = System.currentTimeMillis() / 1000;
		SDKUtil.onCreate(this);

		RelativeLayout root = new RelativeLayout(mContext);
		setContentView(root);
		// The game view is added first and the overlay layout second, so the overlay sits above
		// the game.
		View gameView = initializeForView(new FarmBubble(this), true);
		root.addView(gameView);
		layout = new RelativeLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		root.addView(layout, layoutParams);
		sharedPreferences = getSharedPreferences(TAG, MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// Loads the stored best score before sign-in is set up, since onSignInSucceeded submits
		// mOutbox.best_score.
		mOutbox.loadLocal(mContext);

		GameHelperApi.initGameHelper(this, this);
		addBannerBottom();

		LoopFullAd.loadingLoopInterstitialAd(this);
	}

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	@Override
	public void exit() {
		LogUtil.i("Exit");
		SDKUtil.sendShowPromoteDialogMessage();
	}

	/**
	 * The empty override stops the default back behaviour, which would finish the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void signIn(boolean isShowLeaderBoard) {
		enterAfterSignIn = isShowLeaderBoard;
		GameHelperApi.beginUserInitiatedSignIn();
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		submitScore(mOutbox.best_score);
		if (enterAfterSignIn) {
			enterAfterSignIn = false;
			handler.sendEmptyMessage(SHOW_LEADERBOARD);
		}
	}

	/**
	 * Keeps the higher of the stored and given score, then uploads the stored best rather than the
	 * argument. Example: best 500 and score 300 keeps 500 and submits 500; score 800 saves and
	 * submits 800; best 0 with score 0 uploads nothing. Upload exceptions are only logged.
	 */
	@Override
	public void submitScore(final int score) {
		if (score > mOutbox.getScore()) {
			mOutbox.setScore(score);
			mOutbox.saveLocal(mContext);
		}
		LogUtil.i("submit score:" + score);

		try {
			if (mOutbox.getScore() > 0) {
				GameHelperApi.submitLeaderboardDefaultByInt(mOutbox.getScore());
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}

	@Override
	public void rate() {
		handler.sendEmptyMessage(RATE);
	}

	@Override
	public boolean isSignIn() {
		return false;
	}

	@Override
	public void showAds() {
		handler.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public long getLoginTime() {
		return nowTime;
	}

	/**
	 * Only state values 4 and 2 trigger the interstitial; other states just log.
	 */
	@Override
	public void gamePause(int state, int level) {
		LogUtil.i("state:" + state + ";level:" + level);
		if (state == 4 || state == 2) {
			LogUtil.i("Show Full Ad");

			LoopFullAd.showLoopInterstitialAd();

		}
		LogUtil.i("gamePause");
	}

	@Override
	public void gameResume() {
		LogUtil.i("gameResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameHelperApi.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameHelperApi.onStop();
	}

	

	private void addBanner() {
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		SDKUtil.addBanner(this, mLayoutParams);
	}

	private void addBannerBottom() {
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		SDKUtil.addBanner(this, mLayoutParams);
	}

	

	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	long nowTime = -1;

	@Override
	public void setLoginTime(long time) {
		nowTime = time;
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKUtil.onResume(this);
	}


}
