package it.galbevia.mercanteinfierafree;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * The game's sound effects: each raw resource is loaded into a SoundPool under the number the
 * callers use, and playSound plays it once.
 */
public class SoundManager {

	private SoundPool Pool = null;
	private HashMap<Integer, Integer> Sounds = null;
	private Context MyContext = null;

	/**
	 * Must run before addSound and playSound, which use this pool and map; at most 4 sounds play
	 * at once.
	 */
	public void initSounds(Context context) {
		MyContext = context;
		Pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		Sounds = new HashMap<Integer, Integer>();
	}

	public void addSound(int index, int soundId) {
		Sounds.put(index, Pool.load(MyContext, soundId, 1));
	}

	public void playSound(int index) {
		// An index never added gives a null that fails to unbox.
		Pool.play(Sounds.get(index), 1.0f, 1.0f, 1, 0, 1.0f);
	}

}
