package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: the game's scripts are not here, so each message that the
 * Android side sends to a game object is logged under the tag "Unity".
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String value) {
		Log.i("Unity", gameObject + "." + method + "(" + value + ")");
	}
}
