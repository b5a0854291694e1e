// Stand-in for Unity's player (com.unity3d.player), which no registry serves: the activity that
// Unity's player runs in, here a plain Activity and nothing more.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
