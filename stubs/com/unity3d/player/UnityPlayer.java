// 替身（stand-in）：Unity 引擎的 UnityPlayer，引擎本身不在此重建；
// UnitySendMessage 把发给游戏脚本的消息写成一行日志（标签 "Unity"），以便看到游戏收到了什么。
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs the message; in Unity it reaches the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
