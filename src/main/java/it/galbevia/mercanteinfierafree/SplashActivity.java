/*
 * Runs the launch screen and main menu in one activity. onCreate loads settings, language table,
 * font, sound effects and text-to-speech into public static fields, then wires five menu buttons.
 * A splash phase shows a logo, then a fading note; the first touch release swaps it for the menu,
 * and back returns from the menu to the splash or exits. The static flags firstTime, waiting and
 * menu outlive activity recreation, so a recreated activity resumes in the same phase. A
 * background MenuCore thread loops the menu music, held back by waiting and the music setting, and
 * is paused, resumed and killed from the lifecycle callbacks.
 */
package it.galbevia.mercanteinfierafree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;
import java.util.Locale;

public class SplashActivity extends Activity implements OnInitListener {
	/**
	 * Current instance, reassigned on each onCreate; the music thread and animation loading use it
	 * as their Context.
	 */
	private static SplashActivity Splash = null;
	private static MenuCore MenuThread = null;
	/**
	 * firstTime stays true until the first onCreate finishes and again after Clear; waiting is
	 * true from scheduling ShowInit until its splash code runs; menu is true while the menu is
	 * shown.
	 */
	private static boolean firstTime = true, waiting = false, menu = false;
	public static HashMap<String, String> Language = null;
	public static SoundManager Player = null;
	public static TextToSpeech tts = null;
	public static Typeface Font = null;
	public static Configuration configuration = null;
	/**
	 * Read by onPause to decide whether to pause the music; each button click sets it just before
	 * another activity starts.
	 */
	public static boolean toPause = true;
	public static String WebURL = null;
	/**
	 * Stays empty if the package lookup in onCreate fails.
	 */
	public static String Vers = "";
	
	/**
	 * The view fields are static but reassigned on every onCreate, so they always refer to the
	 * newest layout.
	 */
	private static RelativeLayout SplashLayout = null;
	private static ImageView Logo = null, LogoMercante = null, LogoMercante2 = null, LogoCrystal = null;
	private static TextView Note = null;
	private static ImageView Mercante = null;
	private static Button Play = null, Highscores = null, Options = null, Credits = null, Exit = null;
	private static TextView Version = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Splash = this;
		
		WebURL = "http://www.studio.example/mercanteinfiera/Handler.php";
		
		// Created once per process; a recreated activity keeps the existing instance and its
		// settings.
		if (configuration == null) {
			configuration = new Configuration(this);
		}
		
		String loc;
		// An empty stored locale means no choice is saved yet. loc then gets the lowercased
		// display name, e.g. "english", while the stored value is the code, e.g. "en"; both
		// contain "en", which is what LoadLanguage tests.
		if (configuration.getLocale().length() <= 0)
		{
			loc = Locale.getDefault().getDisplayLanguage().toLowerCase();	
			configuration.setLocale(Locale.getDefault().getLanguage());
		}
		else
			loc = configuration.getLocale();
		
		// The engine may not be ready when LoadLanguage sets its language below, so onInit applies
		// the language again once initialisation succeeds.
		tts = new TextToSpeech(this, this);
		Font = Typeface.createFromAsset(getAssets(), "main.ttf");
		Player = new SoundManager();
		Player.initSounds(getBaseContext());
		// Sound id 1, the click, is the one every button plays.
		Player.addSound(1, R.raw.click);
		Player.addSound(2, R.raw.ding);
		Player.addSound(3, R.raw.drums);
		Player.addSound(4, R.raw.money);
		Player.addSound(5, R.raw.finish);
		
		SplashLayout = (RelativeLayout) findViewById(R.id.splash_layout);
		Logo = (ImageView) findViewById(R.id.logo);
		LogoMercante = (ImageView) findViewById(R.id.logoMercante);
		LogoMercante2 = (ImageView) findViewById(R.id.logoMercante2);
		LogoCrystal = (ImageView) findViewById(R.id.logo_crystal);
		Note = (TextView) findViewById(R.id.note);
		Mercante = (ImageView) findViewById(R.id.mercante);
		Play = (Button) findViewById(R.id.play);
		Highscores = (Button) findViewById(R.id.highscores);
		Options = (Button) findViewById(R.id.options);
		Credits = (Button) findViewById(R.id.credits);
		Exit = (Button) findViewById(R.id.exit);
		Version = (TextView) findViewById(R.id.version);
		
		Note.setTypeface(Font);
		Play.setTypeface(Font);
		Highscores.setTypeface(Font);
		Options.setTypeface(Font);
		Credits.setTypeface(Font);
		Exit.setTypeface(Font);
		Version.setTypeface(Font);
		
		// Must come after the views are looked up and after tts is created, because it writes the
		// button texts and calls tts.setLanguage.
		LoadLanguage(loc);
		
		// Silences the system click so the only feedback is the click from Player, and only when
		// sound is enabled.
		Play.setSoundEffectsEnabled(false);
		// ACTION_DOWN shows the pressed background; any other action but MOVE, such as UP or
		// CANCEL, restores it. Returning false leaves the event unconsumed so the click listener
		// still fires.
		Play.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Play.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_press));
				}
		        else if (event.getAction() != MotionEvent.ACTION_MOVE)
		        {
		        	Play.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		        }
		        
		        return false;
			}
		});
		
		Play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (configuration.getSoundEnabled())
					Player.playSound(1);
				// Play keeps toPause set, so onPause pauses the menu music when entering the game.
				// Highscores, Options and Credits clear it to keep it playing; onResume sets it again.
				toPause = true;
				
				Intent intent = new Intent (getBaseContext(), PlayActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Highscores.setSoundEffectsEnabled(false);
		Highscores.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Highscores.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_press));
				}
		        else if (event.getAction() != MotionEvent.ACTION_MOVE)
		        {
		        	Highscores.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		        }
		        
		        return false;
			}
		});
		
		Highscores.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (configuration.getSoundEnabled())
					Player.playSound(1);
				toPause = false;
				
				Intent intent = new Intent (getBaseContext(), HighscoreActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Options.setSoundEffectsEnabled(false);
		Options.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Options.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_press));
				}
		        else if (event.getAction() != MotionEvent.ACTION_MOVE)
		        {
		        	Options.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		        }
		        
		        return false;
			}
		});
		
		Options.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (configuration.getSoundEnabled())
					Player.playSound(1);
				toPause = false;
				
				Intent intent = new Intent (getBaseContext(), OptionsActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Credits.setSoundEffectsEnabled(false);
		Credits.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Credits.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_press));
				}
		        else if (event.getAction() != MotionEvent.ACTION_MOVE)
		        {
		        	Credits.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		        }
		        
		        return false;
			}
		});
		
		Credits.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (configuration.getSoundEnabled())
					Player.playSound(1);
				toPause = false;
				
				Intent intent = new Intent (getBaseContext(), CreditsActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Exit.setSoundEffectsEnabled(false);
		Exit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					Exit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_press));
				}
		        else if (event.getAction() != MotionEvent.ACTION_MOVE)
		        {
		        	Exit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		        }
		        
		        return false;
			}
		});
		
		Exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (configuration.getSoundEnabled())
					Player.playSound(1);
				// With false the activity ends at once, without a dialog.
				onExit(false);
			}
		});
		
		if (LogoCrystal != null)
		{
			LogoCrystal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/"));
					startActivity(i);
				}
			});
		}
		
		try {
			// On NameNotFoundException the label keeps its layout text and Vers keeps its previous
			// value.
			Vers = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Version.setText(Vers);
		} catch (NameNotFoundException e) {}

		// Initialize gets the value before it is cleared, so only the first creation in the
		// process, or the first after Clear, gets the delayed splash with the full fade.
		Initialize(firstTime);
	    firstTime = false;
	}
	
	/**
	 * Starts the music thread only if none is running. Outside the splash and menu phases it
	 * schedules ShowInit: on first creation after 3000 ms with the fade, otherwise at once without
	 * it. If the menu was showing, the splash is hidden and the menu redrawn.
	 */
	private void Initialize(final boolean firstTime) {
		if (MenuThread == null)
		{
			MenuThread = new MenuCore();
			MenuThread.start();
		}
		
		if (!waiting && !menu)
		{
			// Holds back the music thread and makes onTouchEvent ignore touches until ShowInit's
			// code clears it.
			waiting = true;
			Handler h = new Handler();
		    h.postDelayed(new Runnable() {
	           public void run() {
	        	   ShowInit(!firstTime);
	           }
		    }, (firstTime ? 3000 : 0));
		}
		
		if (menu)
		{
			HideInit();
			ShowMenu();
		}
	}
	
	/**
	 * The version label is not localised; it keeps the package version name.
	 */
	private static void RefreshLocale() {
		Note.setText(Language.get("splashContinue"));
		Play.setText(Language.get("menuPlay"));
		Highscores.setText(Language.get("menuHighscores"));
		Options.setText(Language.get("menuOptions"));
		Credits.setText(Language.get("menuCredits"));
		Exit.setText(Language.get("menuExit"));
	}
	
	@SuppressLint("DefaultLocale")
	public static void LoadLanguage(String loc) {
		// Any code or name containing "en" selects English and everything else Italian, e.g.
		// "english" gives English, "italiano" or "deutsch" gives Italian. Each branch creates an
		// instance before reading that class's static Language map.
		if (loc.toLowerCase().contains("en")) {
			new English();
			Language = English.Language;
		}
		else {
			new Italian();
			Language = Italian.Language;
		}
		
		RefreshLocale();
		RefreshTTSLanguage();
	}
	
	private static void RefreshTTSLanguage() {
		Locale locale = null;
		// The speech locale comes from the chosen table's "locale" entry, not from the stored
		// setting. The tests run in order and the first match wins, e.g. "de" gives German; no
		// match falls back to Italian.
		String loc = Language.get("locale").toLowerCase();
		
		if (loc.contains("en"))
			locale = Locale.US;
		else if (loc.contains("de"))
			locale = Locale.GERMAN;
		else if (loc.contains("es"))
			locale = new Locale("es", "ES");
		else if (loc.contains("fr"))
			locale = Locale.FRENCH;
		else
			locale = Locale.ITALIAN;
		tts.setLanguage(locale);
	}
	
	/**
	 * With fast false, the whole layout fades out with fade_effect3, and when that animation ends
	 * the splash code runs and the layout fades back in. With fast true the code runs at once.
	 * Either way, touches are ignored until the code clears waiting.
	 */
	private void ShowInit(boolean fast) {
		Logo.setVisibility(View.INVISIBLE);
		final Runnable code = new Runnable() {
			
			@Override
			public void run() {
				waiting = false;
				LogoMercante.clearAnimation();
				LogoMercante.setVisibility(View.VISIBLE);
				Note.clearAnimation();
				Note.setVisibility(View.VISIBLE);
				Note.startAnimation(AnimationUtils.loadAnimation(Splash, R.anim.fade_effect2));
				// The background is set here, after the fade, so the swap happens while the layout
				// is faded out.
				SplashLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
			}
		};
		
		if (!fast) {
			Animation Fader = AnimationUtils.loadAnimation(Splash, R.anim.fade_effect3);
			SplashLayout.startAnimation(Fader);
			
			Fader.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					code.run();
					SplashLayout.clearAnimation();
					SplashLayout.startAnimation(AnimationUtils.loadAnimation(Splash, R.anim.fade_effect));
				}
			});
		}
		else
			code.run();
	}
	
	private void HideInit() {
		// Fades the layout in while the splash views are cleared; ShowMenu, which always follows,
		// fills it.
		SplashLayout.startAnimation(AnimationUtils.loadAnimation(Splash, R.anim.fade_effect));
		Logo.setVisibility(View.INVISIBLE);
		LogoMercante.clearAnimation();
		LogoMercante.setVisibility(View.INVISIBLE);
		Note.clearAnimation();
		Note.setVisibility(View.INVISIBLE);
	}
	
	private void ShowMenu() {
		// With menu set, touches no longer reach the splash-to-menu switch and back returns to the
		// splash.
		menu = true;
		SplashLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
		LogoMercante2.clearAnimation();
		LogoMercante2.setVisibility(View.VISIBLE);
		Mercante.setVisibility(View.VISIBLE);
		Play.setVisibility(View.VISIBLE);
		Options.setVisibility(View.VISIBLE);
		Credits.setVisibility(View.VISIBLE);
		Exit.setVisibility(View.VISIBLE);
		LogoCrystal.setVisibility(View.VISIBLE);
		Version.setVisibility(View.VISIBLE);
	}
	
	private void HideMenu() {
		// Cleared so the next touch release after the splash reappears shows the menu again.
		menu = false;
		LogoMercante2.clearAnimation();
		LogoMercante2.setVisibility(View.INVISIBLE);
		Mercante.setVisibility(View.INVISIBLE);
		Play.setVisibility(View.INVISIBLE);
		Highscores.setVisibility(View.INVISIBLE);
		Options.setVisibility(View.INVISIBLE);
		Credits.setVisibility(View.INVISIBLE);
		Exit.setVisibility(View.INVISIBLE);
		LogoCrystal.setVisibility(View.INVISIBLE);
		Version.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Resets the static flags so a later launch in the same process starts again with the delayed
	 * splash and running music pause rules.
	 */
	private void Clear() {
		firstTime = true;
		waiting = false;
		menu = false;
		toPause = true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts on the release, not on DOWN or MOVE, and only after the splash code has run and
		// while the menu is hidden.
		if (!waiting && event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE && !menu) {
			HideInit();
			ShowMenu();
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onPause() {
		// Skipped when a Highscores, Options or Credits click cleared toPause, so the music plays
		// on behind those screens.
		if (MenuThread != null && toPause)
			MenuThread.Pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Reset on every resume so a later pause from leaving the app pauses the music; only a
		// button click changes it before the next pause.
		toPause = true;
		if (MenuThread != null)
			MenuThread.Resume();
		// On these older platforms the orientation is fixed to the landscape direction the display
		// already has: ROTATION_270 gives reverse landscape, any other rotation plain landscape.
		if (Build.VERSION.SDK_INT < 9)
			SetScreenRotation();
		super.onResume();
	}
	
	@Override
	public void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Releases the engine; the static tts field still holds it until the next onCreate creates
		// a new one.
		tts.shutdown();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// From the menu, back hides it and replays the splash with the fade; from the splash it
		// exits.
		if (menu) {
			HideMenu();
			ShowInit(false);
		}
		else
			onExit(false);
	}
	
	@Override
	public void onInit(int status) {
		// On failure the engine keeps whatever language it had.
		if (status == TextToSpeech.SUCCESS)
			RefreshTTSLanguage();
	}
	
	private void SetScreenRotation() {
		int rotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		setRequestedOrientation( ((rotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) );
	}

	/**
	 * Every caller passes false, so the exit is immediate with no dialog.
	 */
	private void onExit(boolean confirm) {
		if (confirm) {
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Closing Activity")
			.setMessage("Are you sure you want to close this activity?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exit();
				}
			})
			.setNegativeButton("No", null)
			.show();
		}
		else
			exit();
	}
	
	/**
	 * kill() only ends the loop. The thread notices within one 1000 ms sleep and then pauses and
	 * releases the player itself.
	 */
	private void exit() {
		if (MenuThread != null)
		{
			// kill returns at once; the thread finishes and releases its player on its own.
			MenuThread.kill();
			MenuThread = null;
		}
		
		// Clear runs before finish so the static flags do not carry the menu state into the next
		// launch.
		Clear();
		finish();
	}
	
	// Plays the looping menu music, checking the music setting once per second
	private class MenuCore extends Thread {
		/**
		 * volatile because the UI thread calls kill, Pause, Stop and Resume while the loop reads
		 * and writes these fields. started is true only after a start call succeeded.
		 */
		private volatile boolean alive = true, started = false;
		/**
		 * Assigned on this thread inside run; until then Pause, Resume and Play see null and do
		 * nothing.
		 */
		private volatile MediaPlayer Player = null;
		
		@Override
		public void run() {
			// A null result leaves the loop idling with no player until kill.
			Player = MediaPlayer.create(Splash, R.raw.splash);
			if (Player != null)
			{
				Player.setLooping(true);
				Player.setVolume(0.5f, 0.5f);
			}
			
			while(alive) {
				// Starts the music once the splash code has run. If music is disabled Play does
				// nothing and started stays false, so the check repeats each second and enabling
				// music takes effect within about a second.
				if (!started && Player != null && !waiting)
					Play();
				// Disabling music pauses playback within about a second; Stop clears started so
				// the line above restarts it once music is enabled again.
				if (started && Player != null && !waiting && !SplashActivity.configuration.getMusicEnabled())
					Stop();
				
				try {
					sleep(1000, 0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Stop pauses the player if it is still playing before release frees it.
			Stop();
			if (Player != null)
				Player.release();
		}
		
		public void kill() {
			alive = false;
		}
		
		/**
		 * Unlike Stop, leaves started true, so the loop does not restart the music; only Resume
		 * does.
		 */
		public void Pause() {
			if (Player != null && Player.isPlaying())
				Player.pause();
		}
		
		public void Stop() {
			if (Player != null && Player.isPlaying()) {
				Player.pause();
				started = false;
			}
		}
		
		public void Resume() {
			// Restarts only when music is enabled, so a resume does not override the setting.
			if (Player != null && (!Player.isPlaying()) && SplashActivity.configuration.getMusicEnabled()) {
				Player.start();
				started = true;
			}
		}
		
		public void Play() {
			if (Player != null && SplashActivity.configuration.getMusicEnabled()) {
				Player.start();
				started = true;
			}
		}
	}
}
