/*
 * Wraps the private SharedPreferences file PREFS_NAME of the given Activity and reads and writes
 * three on/off switches and a locale string. The constructor makes one Editor, and every setter
 * reuses it. Each setter commits at once, so the value is on disk when the setter returns.
 */
package it.galbevia.mercanteinfierafree;

import android.app.Activity;
import android.content.SharedPreferences;

public class Configuration {
	
	public static final String PREFS_NAME = "MyPrefsFile";
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private Activity MyActivity = null;
	
	public Configuration(Activity MyActivity) {
		
		/*
		 * Here we have a reference of the context in which we are working (Activity's context)
		 */
		this.MyActivity = MyActivity;
		
		/*
		 * Shared preferences object to work
		 */
		settings = this.MyActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		
		/*
		 * Shared preferences editor to modify this object
		 */
		editor = settings.edit();
	}
	
	public boolean getTTSEnabled() {
		// An absent key counts as enabled, so on a fresh install all three switches read true.
		return settings.getBoolean("ttsEnabled", true);
	}
	
	public boolean getMusicEnabled() {
		return settings.getBoolean("musicEnabled", true);
	}
	
	public boolean getSoundEnabled() {
		return settings.getBoolean("soundEnabled", true);
	}
	
	public String getLocale() {
		// An empty string means no locale has been saved yet.
		return settings.getString("gameLocale","");
	}
	
	public void setTTSEnabled(boolean enabled) {
		editor.putBoolean("ttsEnabled", enabled);
		editor.commit();
	}
	
	public void setMusicEnabled(boolean enabled) {
		editor.putBoolean("musicEnabled", enabled);
		editor.commit();
	}
	
	public void setSoundEnabled(boolean enabled) {
		editor.putBoolean("soundEnabled", enabled);
		editor.commit();
	}
	
	public void setLocale(String locale) {
		editor.putString("gameLocale", locale);
		editor.commit();
	}
	
	/**
	 * Commits whatever is staged on the shared editor.
	 */
	public void saveAll() {
		editor.commit();
	}
	
}
