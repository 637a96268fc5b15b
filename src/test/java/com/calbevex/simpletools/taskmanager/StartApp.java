/*
 * Runs the app once outside a test suite. main hands the output path to the Robolectric test Run
 * through a system property, because JUnitCore builds Run itself and passes no arguments. Run
 * fills a device, launches MainActivity, waits for the process list and replays the CoreService
 * start the activity asked for. It then draws the decor view into a bitmap. The exit code is 0
 * only when Run passed.
 */
package com.calbevex.simpletools.taskmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calbevex.simpletools.common.utils.ApplicationUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric, its host: gives the device a few running apps and services,
 * launches MainActivity, runs the CoreService it asks for, and writes a PNG of the main window to
 * the path given as the first argument.
 */
public class StartApp {
	public static void main(String[] args) {
		System.setProperty("taskmanager.png", args.length > 0 ? args[0] : "main.png");
		Result result = new JUnitCore().run(Run.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// CoreService's notification thread does not end by itself.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void start() throws Exception {
			new Device().install("com.example.notes", "Notes", false)
					.install("com.android.phone", "Phone", true)
					.process(1001, "com.example.notes", 42000)
					.process(1002, "com.android.phone", 18500)
					.process(1003, "system_server", 96000)
					.service("com.example.notes", "com.example.notes.SyncService", 5400000)
					.availableMemory(ApplicationUtils.getTotalMemory() / 3);
			Activity main = Device.startMain();
			// Waiting for the list means the picture shows rows, not the loading view.
			Device.loadedTaskScreen((MainActivity) main);
			Intent service = shadowOf(Device.context()).getNextStartedService();
			// The recorded start intent is run as a real service, so its notification is posted.
			Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);

			View window = main.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			// Drawing gives real pixels because Run uses the NATIVE graphics mode.
			window.draw(new Canvas(bitmap));
			String path = System.getProperty("taskmanager.png");
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Main window written to " + path);
		}
	}
}
