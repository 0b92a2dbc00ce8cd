// Stand-in for the sign-in and leaderboard SDK, which cannot be had: signs a local player in and
// keeps the highest score submitted, shown in a plain dialog.
package com.superapk.gpgame;

import android.app.Activity;
import android.app.AlertDialog;

public class GameHelperApi {
	static Activity activity;
	static GameHelper.GameHelperListener listener;
	static boolean signedIn;
	static int bestScore;

	public static void initGameHelper(Activity a, GameHelper.GameHelperListener l) {
		activity = a;
		listener = l;
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void beginUserInitiatedSignIn() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				signedIn = true;
				listener.onSignInSucceeded();
			}
		});
	}

	public static void submitLeaderboardDefaultByInt(int score) {
		if (signedIn && score > bestScore) bestScore = score;
	}

	public static void showLeaderboardById() {
		new AlertDialog.Builder(activity).setTitle("Leaderboard")
				.setMessage("Best score: " + bestScore).setPositiveButton(android.R.string.ok, null).show();
	}
}
