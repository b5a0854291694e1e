package com.garrifen;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric plays Android and launches the activity from the manifest, and this
 * plays Unity's scripts. Not a test; run it with {@code mvn -q test -Dtest=UnityStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class, launch).setup().get();

		activity.Init("IAPManager", "demo-public-key");
		ShadowLooper.idleMainLooper();
		System.out.println("IsIAPSupported: " + activity.IsIAPSupported());
		activity.RequstProduct("coins_100#ego#coins_500#ego#no_ads");
		ShadowLooper.idleMainLooper();
		activity.BuyProduct("coins_100");
		ShadowLooper.idleMainLooper();
		activity.SendUnityMessage("OnNativeReady", "ready");
		ShadowLooper.idleMainLooper();
	}
}
