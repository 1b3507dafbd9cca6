package config;

import android.content.Context;

import app.utils.PreferenceStore;

/** Holds the user's consent as last stored ("l_csnt_st" 2 = granted) after a consent dialog changed it. */
public class CsntManager {
	private static final CsntManager instance = new CsntManager();
	public boolean granted;

	public static CsntManager instance() {
		return instance;
	}

	public void refresh(Context context) {
		granted = PreferenceStore.getInstance(context).readInt("l_csnt_st", 0) == 2;
	}
}
