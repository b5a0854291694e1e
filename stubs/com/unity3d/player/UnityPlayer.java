// Stand-in for Unity's player (com.unity3d.player), which no registry serves: it delivers no
// message to a game, it logs each one it gets, so that a run shows what Unity would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String LOG_TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String text) {
		Log.d(LOG_TAG, gameObject + "." + method + ": " + text);
	}
}
