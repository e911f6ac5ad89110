/*
 * Shows three checkboxes for music, sound effects and the voice assistant. It labels them from the
 * active SplashActivity.Language table and the shared font, and ties each one to a Configuration
 * flag. Each box starts from the stored value and writes back on every click through
 * SplashActivity.configuration, which must exist before this screen opens. The back key leaves
 * through exit(), which sets SplashActivity.toPause before finishing.
 */
package it.galbevia.mercanteinfierafree;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

public class OptionsActivity extends Activity {

	/**
	 * These fields are static, so they hold the views of the most recent instance. RefreshLocale
	 * reads them, so onCreate must find the views first.
	 */
	private static TextView OptionsTitle = null;
	private static CheckBox OptionsMusic = null;
	private static CheckBox OptionsSound = null;
	private static CheckBox OptionsTTS = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);

		/*
		 * Referencing at what we need
		 */
		OptionsTitle = (TextView) findViewById(R.id.optionsTitle);
		OptionsMusic = (CheckBox) findViewById(R.id.enableMusic);
		OptionsSound = (CheckBox) findViewById(R.id.enableSound);
		OptionsTTS = (CheckBox) findViewById(R.id.enableTTS);

		OptionsTitle.setTypeface(SplashActivity.Font);
		OptionsMusic.setTypeface(SplashActivity.Font);
		OptionsSound.setTypeface(SplashActivity.Font);
		OptionsTTS.setTypeface(SplashActivity.Font);

		/*
		 * Refresh locale
		 */
		RefreshLocale();

		/*
		 * Actions for every CheckBox
		 */
		OptionsMusic.setSoundEffectsEnabled(false);
		// setChecked does not fire an OnClickListener, and the listener is attached afterwards, so
		// showing the stored value writes nothing back.
		OptionsMusic.setChecked(SplashActivity.configuration.getMusicEnabled());
		OptionsMusic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The box has already toggled when onClick runs, so isChecked returns the new
				// value, and the setter commits it at once.
				SplashActivity.configuration.setMusicEnabled(((CheckBox) v).isChecked());

			}

		});

		// Click sounds are turned off on this box too, as on the music box.
		OptionsSound.setSoundEffectsEnabled(false);
		OptionsSound.setChecked(SplashActivity.configuration.getSoundEnabled());
		OptionsSound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				SplashActivity.configuration.setSoundEnabled(((CheckBox) v).isChecked());

			}

		});

		OptionsTTS.setSoundEffectsEnabled(false);
		OptionsTTS.setChecked(SplashActivity.configuration.getTTSEnabled());
		OptionsTTS.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				SplashActivity.configuration.setTTSEnabled(((CheckBox) v).isChecked());

			}

		});

	}

	/*
	 * Apply the texts of the current language
	 */
	private void RefreshLocale() {
		// Each key must be present in the loaded table, because Language.get returns null for an
		// unknown key.
		OptionsTitle.setText(SplashActivity.Language.get("optionsTitle"));
		OptionsMusic.setText(SplashActivity.Language.get("optionsMusic"));
		OptionsSound.setText(SplashActivity.Language.get("optionsSound"));
		OptionsTTS.setText(SplashActivity.Language.get("optionsVocal"));
	}

	public void onResume() {

		/*
		 * On API levels below 9 the orientation is set manually
		 */
		if (Build.VERSION.SDK_INT < 9) {
			// At API 9 and above this call is skipped, and the requested orientation is left
			// untouched.
			SetScreenRotation();
		}

		super.onResume();
	}

	private void SetScreenRotation() {
		// Rotation 270 asks for reverse landscape; any other rotation asks for normal landscape.
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		setRequestedOrientation((display.getRotation() == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * The back key goes through onExit and exit, so leaving this way always sets toPause first.
	 */
	public void onBackPressed() {
		onExit();
	}

	private void onExit() {
		exit();
	}

	private void exit() {
		SplashActivity.toPause = true;
		finish();
	}

}
