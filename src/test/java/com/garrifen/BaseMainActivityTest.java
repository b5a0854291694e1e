/*
 * Drives BaseMainActivity under Robolectric through a subclass that records the three store hooks,
 * then checks what reaches the hooks, the debug log and Unity. Hooks run in tasks posted to the
 * main looper, so tests idle it with ShadowLooper before asserting on them. Messages for Unity are
 * read back from what UnityPlayer.UnitySendMessage logs under its own tag, prefixed with the game
 * object name.
 */
package com.garrifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

	/** Records the hooks that a store subclass overrides. */
	public static class RecordingActivity extends BaseMainActivity {
		String initKey;
		String[] requested;
		String bought;

		@Override
		protected void OnInitHandle(String gpPublicKey) {
			initKey = gpPublicKey;
		}

		@Override
		protected void OnRequstProduct(String[] pids) {
			requested = pids;
		}

		@Override
		protected void OnBuyProduct(String pid) {
			bought = pid;
		}
	}

	private RecordingActivity activity;

	@Before
	public void setUp() {
		// The game object name is static and Init changes it, so it is reset before each test to
		// keep the "IAP." prefix the assertions expect.
		BaseMainActivity.UNITY_GO_NAME = "IAP";
		activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		// Clearing after setup drops whatever activity creation logged, so each test sees only its
		// own calls.
		ShadowLog.clear();
	}

	/**
	 * Collects the messages logged under a tag in order, and fails the test if any entry is not at
	 * debug level.
	 */
	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			assertEquals(Log.DEBUG, item.type);
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> unityReceived() {
		return logged(UnityPlayer.LOG_TAG);
	}

	@Test
	public void startCreatesGameApplicationAndLaunchesActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		// Resolving the launch intent checks that the manifest's launcher entry points at
		// BaseMainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garrifen");
		assertEquals(BaseMainActivity.class.getName(), launch.getComponent().getClassName());
		BaseMainActivity started = Robolectric.buildActivity(BaseMainActivity.class, launch).setup().get();
		assertNotNull(started.uiHandler);
	}

	@Test
	public void initSetsGameObjectAndCallsHookOnUiThread() {
		activity.Init("Store", "key123");
		// The log is checked before the looper runs, so Init writes this line during the call
		// itself.
		assertEquals(List.of("Init：Store====key123"), logged(BaseMainActivity.LOG_TAG));
		ShadowLooper.idleMainLooper();
		assertEquals("Store", BaseMainActivity.UNITY_GO_NAME);
		assertEquals("key123", activity.initKey);
	}

	@Test
	public void printLogLogsAndToastsOnlyWhenShown() {
		activity.PrintLog("quiet");
		activity.PrintLog("loud", true);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("quiet", "loud"), logged(BaseMainActivity.LOG_TAG));
		// Only the call with shown set to true raises a toast; the one-argument form only logs.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("loud", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baseClassDoesNotSupportIap() {
		assertFalse(activity.IsIAPSupported());
	}

	@Test
	public void requstProductSplitsIdsOnUiThread() {
		activity.RequstProduct("a#ego#b#ego#c");
		// Null before idling shows the ids are split and handed to the hook in a posted task.
		assertNull(activity.requested);
		ShadowLooper.idleMainLooper();
		assertArrayEquals(new String[] { "a", "b", "c" }, activity.requested);
	}

	@Test
	public void buyProductCallsHookOnUiThread() {
		activity.BuyProduct("gold");
		assertNull(activity.bought);
		ShadowLooper.idleMainLooper();
		assertEquals("gold", activity.bought);
	}

	@Test
	public void purchaseResultsReachUnity() {
		activity.BuyComplete("p1");
		activity.BuyCancle("p2");
		activity.BuyFail("p3", "declined");
		assertEquals(List.of("IAP.ProductBuyComplete: p1", "IAP.ProductBuyCancled: p2",
				"IAP.ProductBuyFailed: p3\tdeclined"), unityReceived());
	}

	@Test
	public void productInfoReachesUnityTabJoined() {
		activity.RecieveProductInfo("id1", "Gold", "A pile", "0.99", "USD");
		// The fields are reordered on the way to Unity: title, description and price, then the id,
		// then the currency.
		assertEquals(List.of("IAP.RecieveProductInfo: Gold\tA pile\t0.99\tid1\tUSD"), unityReceived());
	}

	@Test
	public void sendUnityMessageGoesToNamedObject() {
		activity.Init("Store", "k");
		ShadowLooper.idleMainLooper();
		activity.SendUnityMessage("OnReady", "yes");
		// After Init, messages go to "Store" instead of the "IAP" name that setUp set.
		assertEquals(List.of("Store.OnReady: yes"), unityReceived());
	}
}
