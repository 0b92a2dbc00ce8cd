// Stand-in for the ad/sign-in SDK's entry point, which cannot be had: a plain banner view, the
// store page's intent and a plain quit dialog.
package com.superapk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SDKUtil {
	static Activity activity;

	public static void onCreate(Activity a) {
		activity = a;
	}

	public static void onPause(Activity a) {
		activity = a;
	}

	public static void onResume(Activity a) {
		activity = a;
	}

	public static void addBanner(final Activity a, final FrameLayout.LayoutParams params) {
		a.runOnUiThread(new Runnable() {
			public void run() {
				TextView banner = new TextView(a);
				banner.setText("Ad");
				banner.setGravity(Gravity.CENTER);
				banner.setTextColor(Color.WHITE);
				banner.setBackgroundColor(Color.DKGRAY);
				a.addContentView(banner, params);
			}
		});
	}

	public static void rateMe(Context c) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + c.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

	public static void sendShowPromoteDialogMessage() {
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(a).setMessage("Quit the game?")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								a.finish();
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			}
		});
	}
}
