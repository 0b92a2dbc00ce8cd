// The start: boots MainActivity on the stand-in device, then taps each point of -Dtaps
// ("x,y;x,y;back", stage coordinates) in turn and prints each screen's visible actors, and any
// Android dialog or started activity.
// Run: mvn -q test -Dtest=Launch -Dtaps="240,184;240,470"
package com.renrotix.petbubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		Device device = Device.boot();
		device.seconds(4);
		System.out.println(device.describe());
		String taps = System.getProperty("taps", "");
		for (String tap : taps.split(";")) {
			tap = tap.trim();
			if (tap.isEmpty() || tap.startsWith("$")) continue;
			System.out.println("> " + tap);
			if (tap.equals("back")) {
				device.key(KeyEvent.KEYCODE_BACK);
			} else {
				String[] xy = tap.split(",");
				device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			device.seconds(4);
			System.out.println(device.describe());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  Android dialog: " + (dialog instanceof AlertDialog
						? shadowOf((AlertDialog) dialog).getMessage() : "Ad"));
				dialog.dismiss();
			}
			Intent intent = shadowOf(device.activity).getNextStartedActivity();
			if (intent != null) System.out.println("  started: " + intent);
			if (device.activity.isFinishing()) System.out.println("  the activity finished");
		}
	}
}
