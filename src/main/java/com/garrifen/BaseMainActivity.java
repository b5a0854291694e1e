package com.garrifen;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class BaseMainActivity extends UnityPlayerActivity {

	public static final String LOG_TAG = "IsolandLog";

	/**
	 * Replaced by Init on the UI thread; messages sent before that runnable runs go to this
	 * default object.
	 */
	public static String UNITY_GO_NAME = "IAP"; // Unity物体名字
	/**
	 * String.split treats this as a regex, so a new separator containing characters like | or .
	 * would need escaping.
	 */
	public static String SPLIT_SYMBOL = "#ego#"; // 分隔符

	/**
	 * Created in onCreate on the main thread, so posted work runs on the main looper; any call
	 * before onCreate hits a null handler.
	 */
	protected Handler uiHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建UI处理委托
		uiHandler = new Handler();
	}

	/**
	 * 初始化
	 * 
	 * @param googlePlayPublicKey GPPublic
	 */
	public void Init(String goName, String googlePlayPublicKey) {
		// 打印日志
		PrintLog("Init：" + goName + "====" + googlePlayPublicKey);
		// 转换到UI线程
		uiHandler.post(new Runnable() {
			public void run() {
				// Unity Game Obj Name
				UNITY_GO_NAME = goName;
				// 初始化
				OnInitHandle(googlePlayPublicKey);
			}
		});
	}

	/**
	 * 打印日志
	 * 
	 * @param text   日志内容
	 * @param isShow 是否显示
	 */
	public void PrintLog(final String text, final Boolean isShow) {
		// 转换到UI线程
		uiHandler.post(new Runnable() {
			// The toast is shown on the UI thread, while Log.d below runs at once on the calling
			// thread.
			@Override
			public void run() {
				// 是否显示弹窗
				if (isShow)
					Toast.makeText(BaseMainActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
		// 打印日志
		Log.d(LOG_TAG, text);
	}

	/**
	 * 是否支持内购
	 * 
	 * @return 是否支持内购
	 */
	public boolean IsIAPSupported() {
		// The base class always reports no support; subclasses override this.
		return false;
	}

	/**
	 * 请求产品信息
	 * 
	 * @param pids 产品ID
	 */
	public final void RequstProduct(final String pids) {
		// 转换到UI线程
		uiHandler.post(new Runnable() {
			public void run() {
				// 分割产品ID
				String[] pidArray = SplitStrToList(pids);
				// 请求
				OnRequstProduct(pidArray);
			}
		});
	}

	/**
	 * 购买产品
	 * 
	 * @param text 产品ID
	 */
	public final void BuyProduct(final String text) {
		// 转换到UI线程
		uiHandler.post(new Runnable() {
			public void run() {
				// 开始购买
				OnBuyProduct(text);
			}
		});
	}

	/**
	 * 初始化处理
	 */
	protected void OnInitHandle(final String gpPublicKey) {
		// 子类重写
	}

	/**
	 * 虚拟：产品请求
	 * 
	 * @see #RequstProduct(String)
	 */
	protected void OnRequstProduct(String[] pids) {
		// 子类重写
	}

	/**
	 * 虚拟：产品购买
	 * 
	 * @see #BuyProduct(String)
	 */
	protected void OnBuyProduct(String pid) {
		// 子类重写
	}

	/**
	 * 购买成功
	 */
	protected void BuyComplete(String productId) {
		PrintLog("购买成功：" + productId);
		SendUnityMessage("ProductBuyComplete", productId);
	}

	/**
	 * 购买取消
	 */
	protected void BuyCancle(String productId) {
		PrintLog("购买取消：" + productId);
		SendUnityMessage("ProductBuyCancled", productId);
	}

	/**
	 * 购买失败
	 */
	protected void BuyFail(String productId, String msg) {
		PrintLog("购买失败：" + productId + "原因：" + msg);
		// Unity gets the product ID and reason as one tab-separated string.
		SendUnityMessage("ProductBuyFailed", productId + "\t" + msg);
	}

	/**
	 * 收到产品信息
	 */
	protected void RecieveProductInfo(String id, String name, String desc, String price, String currency) {
		String text = "";
		// Unity receives the fields in this order (name, desc, price, id, currency), not in
		// parameter order.
		ArrayList<String> list = new ArrayList<String>();
		list.add(name);
		list.add(desc);
		list.add(price);
		list.add(id);
		list.add(currency);
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			if (i == list.size() - 1) {
				text += str;
			} else {
				text += str + "\t";
			}
		}
		PrintLog("当前产品信息：" + text);
		SendUnityMessage("RecieveProductInfo", text);
	}

	/**
	 * 分割字符串
	 * 
	 * @param text 分割字符串
	 * @return 字符串数组
	 */
	protected String[] SplitStrToList(String text) {
		// 转换成数组
		return text.split(SPLIT_SYMBOL);
	}

	/**
	 * 打印日志
	 * 
	 * @param text 内容
	 */
	public void PrintLog(String text) {
		PrintLog(text, false);
	}

	/**
	 * 给Unity发送消息
	 * 
	 * @param func 函数
	 * @param text 文本内容
	 */
	public void SendUnityMessage(String func, String text) {
		UnityPlayer.UnitySendMessage(UNITY_GO_NAME, func, text);
	}
}
