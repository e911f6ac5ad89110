/*
 * Launches the splash screen under Robolectric with native graphics, runs the main looper's clock
 * six seconds so the splash's timed steps take place, then draws the window's decor view into an
 * ARGB bitmap and writes it as a PNG under target.
 */
package it.galbevia.mercanteinfierafree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, its host here, as Android does, lets the splash run and saves
 * what the window shows: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Six seconds is past the splash's 3 s and its fade, so the saved image shows the state
		// after both.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

		View window = splash.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		File file = new File("target/splash.png");
		// The stream is closed even when compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The splash screen is in " + file.getAbsolutePath());
	}

}
