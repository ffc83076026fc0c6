/*
 * Receives the purchase SDK's callbacks and turns each status code into a text result. That result
 * is sent to a Unity object, printed and shown as a toast after the MainActivity progress dialog
 * is hidden. Billing results go to a Unity receiver chosen by the static MainActivity.flag, which
 * buy() sets just before it places the order. That flag must therefore hold the current order's
 * value when this callback runs. Init results go to the IAPHandler instead, as a message with what
 * 10000 and the reason text in obj.
 */
package net.garviren.tclm;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
    private final String TAG = "IAPListener";

    private MainActivity activity;
    private IAPHandler iapHandler;

    /**
     * The cast means this listener must be built with a MainActivity; any other Context throws
     * ClassCastException here.
     */
    public IAPListener(Context context, IAPHandler iapHandler) {
        activity = (MainActivity) context;
        this.iapHandler = iapHandler;
    }

    /**
     * The four download and apply hooks are required by the listener interface and do nothing
     * here.
     */
    @Override
    public void onAfterApply() {

    }

    @Override
    public void onAfterDownload() {

    }

    @Override
    public void onBeforeApply() {

    }

    @Override
    public void onBeforeDownload() {

    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        Log.d(TAG, "billing finish, status code = " + code);
        String result = "订购结果：订购成功";
        iapHandler.obtainMessage(10001);
        // Codes 102 and 104 both count as success and keep the default success text. Any other
        // code replaces it with the SDK's reason text for that code and is sent to the failure
        // method "messgaeFail".
        if (code != 102 && code != 104) {
            result = "订购结果："
                    + Purchase.getReason(code);

            // Flag "1" targets the Unity object named "control"; "0" and every other value target
            // "controll".
            if(MainActivity.flag.equals("0")){
            	     	UnityPlayer.UnitySendMessage("controll", "messgaeFail",
            			result);
            }
            else if(MainActivity.flag.equals("1")){
            	        UnityPlayer.UnitySendMessage("control", "messgaeFail",
        			result);
            }
            else {
            	UnityPlayer.UnitySendMessage("controll", "messgaeFail",
    			result);
            }
     
          

        } else {
        	
            // On success the detail map is optional, so a success without order details still
            // reaches the Unity notification below.
            if (arg1 != null) {
                String key = null;
                String tmp = null;
                // 获取剩余时间
                key = "LeftDay";
                tmp = (String) arg1.get(key);
                if (tmp != null && tmp.trim().length() != 0) {
                }
                // 获取订单ID
                key = "OrderId";
                tmp = (String) arg1.get(key);
                if (tmp != null && tmp.trim().length() != 0) {
                }

                //获取paycode
                key = "Paycode";
                tmp = (String) arg1.get(key);
                 if (tmp != null && tmp.trim().length() != 0) {
                }
                
                // 获取交易ID
                key = "TradeID";
                tmp = (String) arg1.get(key);
                if (tmp != null && tmp.trim().length() != 0) {
                }
                // 获取订单类型
                key = "OrderType";
                tmp = (String) arg1.get(key);
                 if (tmp != null && tmp.trim().length() != 0) {
                }
            }

     
            // Successful billing uses the same receiver choice as failures but calls the "messgae"
            // method.
            if(MainActivity.flag.equals("0")){
    	     	UnityPlayer.UnitySendMessage("controll", "messgae",
    			result);
    }
    else if(MainActivity.flag.equals("1")){
    	 UnityPlayer.UnitySendMessage("control", "messgae",
			result);
    }
    else {
    	    UnityPlayer.UnitySendMessage("controll", "messgae",
			result);
    }
            
         

        }
        // The dialog is dismissed for every outcome, success or failure, before the toast appears.
        activity.dismissProgressDialog();
        System.out.println(result);
        Toast.makeText(activity, result,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitFinish(int code) {
        Log.d(TAG, "Init finish, status code = " + code);
        // The reason text travels in msg.obj, and sendToTarget hands the message to the IAPHandler
        // that built it.
        Message msg = iapHandler.obtainMessage(10000);
        StringBuilder sb = new StringBuilder();
        sb.append("初始化结果：").append(Purchase.getReason(code));
        msg.obj = sb.toString();
        msg.sendToTarget();
    }

    @Override
    public void onQueryFinish(int code, HashMap arg1) {
        Log.d(TAG, "license finish, status code = " + code);
        iapHandler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
        // Only code 101 counts as a successful query. LeftDay, OrderId and Paycode are then
        // appended when present and non-blank; for example, LeftDay "30" gives "查询成功,该商品已购买,剩余时间 ：
        // 30".
        if (code != 101) {
            result = "查询结果：" + Purchase.getReason(code);
        } else {
            String key = null;
            String tmp = null;
            // 获取剩余时间
            key = "LeftDay";
            tmp = (String) arg1.get(key);
            if (tmp != null && tmp.trim().length() != 0) {
                result = result + ",剩余时间 ： " + tmp;
            }
            // 获取订单ID
            key = "OrderId";
            tmp = (String) arg1.get(key);
            if (tmp != null && tmp.trim().length() != 0) {
                result = result + ",OrderID ： " + tmp;
            }

            //获取paycode
            key = "Paycode";
            tmp = (String) arg1.get(key);
             if (tmp != null && tmp.trim().length() != 0) {
                result = result + ",Paycode:" + tmp;
            }
        }
        System.out.println(result);
        activity.dismissProgressDialog();
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUnsubscribeFinish(int code) {
        // Unsubscribing only reports the SDK reason text; nothing is sent to Unity.
        String result = "退订结果：" + Purchase.getReason(code);
        System.out.println(result);
        activity.dismissProgressDialog();
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }

}
