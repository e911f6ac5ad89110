/*
 * Checks the menu side of the app: the splash's timed fade and prompt, the menu and its looping
 * music, the language taken from the device, options kept in preferences and read back by a new
 * process, the credits and highscores screens, and the click sound. Screen timing follows the main
 * looper's clock, while the music's state is polled with real sleeps. Each test ends by tapping
 * Exit.
 */
package it.galbevia.mercanteinfierafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void splashFadesToThePromptAndATapShowsTheMenuWithItsMusic() throws Exception {
		List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
		// Every media source reports 60 s, so the shadow player can prepare and play; the create
		// listener collects players that the activity makes itself.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.logo).getVisibility());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.logoMercante).getVisibility());
		// At 2.9 s, just under the splash's 3 s, a tap does not open the menu.
		idle(2900);
		tap(splash.getWindow().getDecorView());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.play).getVisibility());

		// 1.6 s more, 4.5 s in all, takes the fade to its end and shows the prompt.
		idle(1600);
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.logo).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.logoMercante).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.note).getVisibility());
		assertEquals("Touch the screen to continue", text(splash, R.id.note));

		tap(splash.getWindow().getDecorView());
		for (int id : new int[] { R.id.play, R.id.options, R.id.credits, R.id.exit, R.id.version, R.id.logo_crystal })
			assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.highscores).getVisibility());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.note).getVisibility());
		assertEquals("Play", text(splash, R.id.play));
		assertEquals("1.0", text(splash, R.id.version));

		MediaPlayer music = players.get(0);
		// Polls for up to 3 s, 60 tries of 50 ms, until the music plays.
		for (int i = 0; i < 60 && !music.isPlaying(); i++)
			Thread.sleep(50);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());

		// Back from the menu plays the splash fade again, and the prompt comes back.
		splash.onBackPressed();
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.play).getVisibility());
		idle(1500);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.note).getVisibility());
		assertFalse(splash.isFinishing());

		tap(splash.getWindow().getDecorView());
		exit(splash);
		assertTrue(splash.isFinishing());
		// Exit stops the music; it is polled the same way.
		for (int i = 0; i < 60 && music.isPlaying(); i++)
			Thread.sleep(50);
		assertFalse(music.isPlaying());
	}

	@Test
	@Config(qualifiers = "+it")
	public void withNoStoredChoiceTheDeviceLanguageIsChosenAndStored() {
		SplashActivity splash = startToMenu();
		// With no stored choice the configuration keeps "it", and speech is set to Italian.
		assertEquals("it", SplashActivity.configuration.getLocale());
		assertEquals("Gioca", text(splash, R.id.play));
		assertEquals(Locale.ITALIAN, shadowOf(SplashActivity.tts).getCurrentLanguage());

		tap(splash.findViewById(R.id.options));
		OptionsActivity options = open(splash, OptionsActivity.class);
		assertEquals("Opzioni", text(options, R.id.optionsTitle));
		options.onBackPressed();
		exit(splash);
	}

	@Test
	public void optionsStoreEachClickAndShowTheStoredSettings() {
		SplashActivity splash = startToMenu();
		tap(splash.findViewById(R.id.options));
		OptionsActivity options = open(splash, OptionsActivity.class);
		int[] boxes = { R.id.enableMusic, R.id.enableSound, R.id.enableTTS };
		// Each box starts checked; one tap turns it off and the configuration shows it at once.
		for (int id : boxes) {
			assertTrue(((CheckBox) options.findViewById(id)).isChecked());
			tap(options.findViewById(id));
		}
		assertFalse(SplashActivity.configuration.getMusicEnabled());
		assertFalse(SplashActivity.configuration.getSoundEnabled());
		assertFalse(SplashActivity.configuration.getTTSEnabled());
		options.onBackPressed();
		assertTrue(options.isFinishing());
		assertTrue(SplashActivity.toPause);

		// A new process reads the stored settings back.
		exit(splash);
		// Clearing the configuration imitates a new process, so the unchecked boxes below come
		// from the stored preferences.
		SplashActivity.configuration = null;
		splash = startToMenu();
		tap(splash.findViewById(R.id.options));
		options = open(splash, OptionsActivity.class);
		for (int id : boxes)
			assertFalse(((CheckBox) options.findViewById(id)).isChecked());
		options.onBackPressed();
		exit(splash);
	}

	@Test
	public void creditsShowTheTextInTheGameFontWhileTheMenuMusicPlaysOn() throws Exception {
		List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ActivityController<SplashActivity> menu = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = menu.get();
		idle(4500);
		tap(splash.getWindow().getDecorView());
		tap(splash.findViewById(R.id.credits));
		// The menu is paused and stopped as Android does when credits cover it, yet the music
		// keeps playing.
		menu.pause().stop();
		CreditsActivity credits = open(splash, CreditsActivity.class);
		TextView authors = (TextView) credits.findViewById(R.id.authors);
		assertTrue(authors.getText().toString().contains("Programmers"));
		assertEquals(SplashActivity.Font, authors.getTypeface());
		MediaPlayer music = players.get(0);
		for (int i = 0; i < 60 && !music.isPlaying(); i++)
			Thread.sleep(50);
		assertTrue(music.isPlaying());

		// Back on the menu, Home pauses the music.
		credits.onBackPressed();
		// The menu comes back and is then paused and stopped as by Home, which stops the music.
		menu.restart().start().resume();
		menu.pause().stop();
		assertFalse(music.isPlaying());
		exit(splash);
	}

	@Test
	public void highscoresOpenWithTheirTitle() {
		SplashActivity splash = startToMenu();
		// The click is performed directly, since the menu shows this button invisible.
		splash.findViewById(R.id.highscores).performClick();
		HighscoreActivity highscores = open(splash, HighscoreActivity.class);
		assertEquals("Highscores", text(highscores, R.id.highscoreTitle));
		exit(splash);
	}

	@Test
	public void clicksPlayOnlyWhileSoundEffectsAreOn() {
		SplashActivity splash = startToMenu();
		// The SoundPool is read from the Pool field of SplashActivity.Player.
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(SplashActivity.Player, "Pool"));
		tap(splash.findViewById(R.id.options));
		OptionsActivity options = open(splash, OptionsActivity.class);
		// Opening options plays the click.
		assertTrue(sounds.wasResourcePlayed(R.raw.click));

		// The played list is cleared before sound is turned off, so opening credits afterwards
		// must play nothing.
		sounds.clearPlayed();
		tap(options.findViewById(R.id.enableSound));
		options.onBackPressed();
		tap(splash.findViewById(R.id.credits));
		assertFalse(sounds.wasResourcePlayed(R.raw.click));
		exit(splash);
	}

}
