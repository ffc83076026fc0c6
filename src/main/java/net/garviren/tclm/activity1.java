/*
 * Short-lived activity that reads the device ID and subscriber ID, sends them to Unity's
 * "controll" object as "IMEI#IMSI" and finishes at once. The values stay in static fields for
 * getString().
 */
package net.garviren.tclm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class activity1 extends Activity {
	// IMSI信息
	 public static String imsi;
	// IMEI信息
	 public static String Imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		Imei = tm.getDeviceId();
		imsi = tm.getSubscriberId();
		UnityPlayer.UnitySendMessage("controll", "messgae", Imei + "#" + imsi);

		finish();
	}
	
	/**
	 * Before onCreate has run, both fields are null, which gives "null#null".
	 */
	public static String getString(){
		return Imei + "#" + imsi;
	}
}
