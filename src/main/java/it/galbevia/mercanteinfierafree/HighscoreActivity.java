package it.galbevia.mercanteinfierafree;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Highscores screen; no scores are stored, so it shows only its title in the splash font.
 */
public class HighscoreActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_highscore);

		TextView Title = (TextView) findViewById(R.id.highscoreTitle);
		Title.setTypeface(SplashActivity.Font);
		// Language and Font must be set by SplashActivity first; neither is checked for null here.
		Title.setText(SplashActivity.Language.get("highscoreTitle"));
	}

	public void onResume() {

		/*
		 * On API levels below 9 the orientation is set manually
		 */
		if (Build.VERSION.SDK_INT < 9) {
			SetScreenRotation();
		}

		super.onResume();
	}

	/**
	 * Landscape is kept, reversed only for a display turned by 270 degrees; every other rotation,
	 * 90 included, gives plain landscape.
	 */
	private void SetScreenRotation() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		setRequestedOrientation((display.getRotation() == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

}
