/*
 * Hosts the Unity player, sets up the purchase SDK and places orders on the UI thread when Unity
 * asks. initDialog must run before buy, because it creates the listener and the shared static
 * Purchase that buy() uses. buy() stores a Unity-side flag in static state, and IAPListener reads
 * it later to pick the receiver for the billing result. mContext holds the running instance so
 * other code can reach it statically.
 */
package net.garviren.tclm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.Purchase;

public class MainActivity extends UnityPlayerActivity {

	private ProgressDialog mProgressDialog;
	private IAPListener mListener;
	public static MainActivity mContext;
	private String mDefaultCamera;
	private String mPaycode;
	public static String flag;
	// 应用编号
	// 请将在MM申请的APPID,APPKEY填入以下字段
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	// IMSI信息
	public static String imsi;
	// IMEI信息
	public static String Imei;

	/**
	 * buy() indexes this array by the number before '#', so the valid indexes are 0 to 8.
	 */
	String[] payCode = { "YOUR_PAYCODE_01", "YOUR_PAYCODE_02", "YOUR_PAYCODE_03",
			"YOUR_PAYCODE_04", "YOUR_PAYCODE_05", "YOUR_PAYCODE_06",
			"YOUR_PAYCODE_07", "YOUR_PAYCODE_08", "YOUR_PAYCODE_09" };


	public static Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here so that initDialog and buy, which both go through mContext, find the live
		// activity.
		mContext = this;
		mDefaultCamera = "Main Camera";

	}

	public void initDialog(final String str) {
		// Setup runs on the UI thread. setAppInfo and init are wrapped separately, so init is
		// still tried when setAppInfo throws.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.setIndeterminate(true);
					mProgressDialog.setMessage("请稍候...");
				
					IAPHandler iapHandler = new IAPHandler(mContext);
					mListener = new IAPListener(mContext, iapHandler);
					purchase = Purchase.getInstance();
					try {
						purchase.setAppInfo(APPID, APPKEY);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {
						purchase.init(mContext, mListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void StartActivity0(String name) {

		// Starts activity1, which reports device identifiers to Unity and closes itself.
		Intent intent = new Intent(mContext, activity1.class);
		intent.putExtra("name", name);
		startActivity(intent);

	}

	
	

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog was built or it is already hidden.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Expects "index#flag". For example, "3#1" orders payCode[3] ("YOUR_PAYCODE_04") and sets flag
	 * to "1". The split and the flag assignment run on the caller's thread before the order is
	 * posted, so a string without '#' throws here, and the flag is already set when the result
	 * arrives.
	 */
	public void buy(final String str) {
		String[] parts = str.split("#");
		flag = parts[1];
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				try {

					purchase.order(mContext,
							payCode[Integer.parseInt(parts[0])], 1, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}



}
