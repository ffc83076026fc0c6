/*
 * Takes one MainActivity built by Robolectric through init, two failing orders and the phone-ID
 * request, in that order, then prints the latest toast and every message logged under the tag
 * Unity, where UnityPlayer.UnitySendMessage writes them.
 */
package net.garviren.tclm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

// 示例：代替游戏的 C# 脚本（Unity 一方，此处没有）调用 MainActivity，打印玩家看到和游戏收到的内容。
// 运行：mvn -q test -Dtest=GameExample
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.initDialog("");
        // Runs the queued main-looper messages first, because the init toast is posted through the
        // looper and would not exist yet otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("玩家看到：" + ShadowToast.getTextOfLatestToast());
        activity.buy("0#0");
        activity.buy("1#1");

        // 设备一方：手机的 IMEI/IMSI
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setDeviceId("861234567890123");
        phone.setSubscriberId("460001234567890");
        activity.StartActivity0("ids");
        // Robolectric only records a started intent and does not launch it, so activity1 has to be
        // built and created from it before the IDs are sent.
        Robolectric.buildActivity(activity1.class, shadowOf(activity).getNextStartedActivity()).create();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("游戏收到：" + item.msg);
        }
    }
}
