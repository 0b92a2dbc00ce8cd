// The start: boots MainActivity on the stand-in device, then taps each point of -Dtaps
// ("x,y;x,y;back", stage coordinates) in turn and prints each screen's visible actors, and any
// Android dialog or started activity. With -Dtaps=@file it follows the file instead, taking each
// line as it is added, up to a line "end", so a player can answer what each screen shows.
// Run: mvn -q test -Dtest=Launch -Dtaps="240,184;240,470"
package com.renrotix.petbubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws IOException {
		Device device = Device.boot();
		device.seconds(4);
		System.out.println(device.describe());
		String taps = System.getProperty("taps", "");
		for (String tap : taps.startsWith("@") ? follow(taps.substring(1)) : Arrays.asList(taps.split(";"))) {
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

	static Iterable<String> follow(String path) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(path));
		return () -> new Iterator<String>() {
			String line;

			public boolean hasNext() {
				try {
					while (line == null && (line = in.readLine()) == null) Thread.sleep(200);
				} catch (IOException | InterruptedException e) {
					throw new RuntimeException(e);
				}
				return !line.trim().equals("end");
			}

			public String next() {
				String tap = line;
				line = null;
				return tap;
			}
		};
	}
}
