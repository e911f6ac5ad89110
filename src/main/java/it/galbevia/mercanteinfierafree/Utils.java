package it.galbevia.mercanteinfierafree;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers of the game screen.
 */
public class Utils {

	private static final java.util.Random Generator = new java.util.Random();

	/**
	 * A random number from min to max, both ends included.
	 */
	public static int Random(int min, int max) {
		// max - min + 1 must be positive: Random(1, 6) draws nextInt(6), 0 to 5, so 1 to 6; min
		// above max throws.
		return min + Generator.nextInt(max - min + 1);
	}

	/**
	 * The name of the device's first account, without the domain of an e-mail address, or null
	 * when the device has no account.
	 */
	public static String GetUsername(Context context) {
		Account[] accounts = AccountManager.get(context).getAccounts();

		if (accounts.length == 0)
			return null;

		return accounts[0].name.split("@")[0];
	}

	/**
	 * The first letter of each word in upper case.
	 */
	public static String Titleize(String text) {
		StringBuilder result = new StringBuilder(text.length());
		boolean start = true;

		for (char c : text.toCharArray()) {
			result.append(start ? Character.toUpperCase(c) : c);
			// Only a character after whitespace is raised: "mario rossi" gives "Mario Rossi", and
			// "mARIO" stays "MARIO".
			start = Character.isWhitespace(c);
		}

		return result.toString();
	}

	public static void MessageBox(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

}
