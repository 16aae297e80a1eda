/*
 * Reads and writes app settings in the private preferences file BukhariEnPrefs. Numbers are stored
 * as strings and parsed back on each read, so a bad stored value falls back to a fixed number
 * rather than throwing.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.content.SharedPreferences;

public class HaditsPrefs {

	public static float getTextSize(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("BukhariEnPrefs",
				Context.MODE_PRIVATE);
		// A missing key gives "0", so getTextSize returns 0, which the adapters treat as "use the
		// layout size".
		String sVal = prefs.getString(c.getString(R.string.pref_key_text_size), "0");
		float value = 0;
		try {
			// If the stored string can't be parsed, the trace is printed and value keeps 0.
			value = Float.parseFloat(sVal);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void setTextSize(Context c, float textSize) {
		SharedPreferences prefs = c.getSharedPreferences("BukhariEnPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		String value = Float.toString(textSize);
		ed.putString(c.getString(R.string.pref_key_text_size), value);
		// commit writes synchronously, so a read straight after sees the new size.
		ed.commit();

	}

	public static void setLastVersionName(Context c, String versionName) {
		SharedPreferences prefs = c.getSharedPreferences("BukhariEnPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(c.getString(R.string.pref_app_last_version_name), versionName);
		ed.commit();

	}

	public static int getHlaCounter(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("BukhariEnPrefs",
				Context.MODE_PRIVATE);
		// Missing key gives 20; a stored string that can't be parsed gives 1 instead, since value
		// starts at 1.
		String sVal = prefs.getString(c.getString(R.string.pref_hla_counter), "20");
		int value = 1;
		try {
			value = Integer.parseInt(sVal);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getLastVersionName(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("BukhariEnPrefs",
				Context.MODE_PRIVATE);
		return prefs.getString(c.getString(R.string.pref_app_last_version_name), "0.0.0");

	}

}
