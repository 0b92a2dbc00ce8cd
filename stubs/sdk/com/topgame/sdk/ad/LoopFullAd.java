// Stand-in for the ad SDK's interstitial, which cannot be had: a plain closable full-screen dialog.
package com.topgame.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoopFullAd {
	static Activity activity;
	static boolean loaded;

	public static void loadingLoopInterstitialAd(Activity a) {
		activity = a;
		loaded = true;
	}

	public static void showLoopInterstitialAd() {
		if (!loaded) return;
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				TextView ad = new TextView(a);
				ad.setText("Ad");
				ad.setGravity(Gravity.CENTER);
				ad.setTextColor(Color.WHITE);
				ad.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(ad);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
	}
}
