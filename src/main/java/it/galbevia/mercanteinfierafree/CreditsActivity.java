/*
 * Shows a fixed credits text in the layout's authors TextView, drawn in the shared
 * SplashActivity.Font. On old API levels it also locks the screen to landscape on each resume.
 */
package it.galbevia.mercanteinfierafree;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.TextView;

public class CreditsActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);

		TextView Authors = (TextView) findViewById(R.id.authors);
		// SplashActivity.Font is a static that OptionsActivity uses too, so it must be set before
		// this screen opens.
		Authors.setTypeface(SplashActivity.Font);

		// Lines are joined with CR LF, so each heading and each entry sits on its own line.
		String Credits = "Mercante in Fiera \ufffd 2012 Example Games\r\n" + "\r\n" + "Programmers\r\n"
				+ "Luca Bianchi\r\n" + "\r\n" + "Design\r\n" + "Game General: Luca Bianchi\r\n"
				+ "Illustrations: Paolo Verdi\r\n" + "Cards: Eleven \ufffd\r\n" + "\r\n" + "Music\r\n"
				+ "Luca Bianchi";

		Authors.setText(Credits);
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

	private void SetScreenRotation() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Only ROTATION_270 asks for reverse landscape, and rotations 0, 90 and 180 all ask for
		// normal landscape.
		setRequestedOrientation((display.getRotation() == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

}
