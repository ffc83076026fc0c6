/*
 * Checks how MainActivity links the billing SDK to the game. Each test builds a fresh activity
 * under Robolectric and drives init, buy, StartActivity0 or the listener callbacks directly. It
 * then reads back the latest toast and the messages that UnityPlayer logged under the tag Unity.
 * Robolectric resets logs and toasts for each test, so each test sees only its own output.
 */
package net.garviren.tclm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create through resume, so onCreate has already run;
        // launcherStartsMainActivity relies on it having set MainActivity.mContext.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // 游戏通过 UnityPlayer.UnitySendMessage 收到的消息
    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        // Returns every entry in the order it was logged, so the assertions compare the whole
        // sequence of messages, not only the last one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String toast() {
        // Returns null if this test has shown no toast yet.
        return ShadowToast.getTextOfLatestToast();
    }

    private IAPListener initListener() throws Exception {
        activity.initDialog("");
        // Reads the private mListener by reflection, relying on initDialog having set it; renaming
        // the field makes these tests fail with NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (IAPListener) field.get(activity);
    }

    @Test
    public void launcherStartsMainActivity() {
        // This intent resolves only if the manifest gives MainActivity the MAIN/LAUNCHER filter; a
        // null here fails with a NullPointerException, not an assertion.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("net.garviren.tclm");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, MainActivity.mContext);
    }

    @Test
    public void initDialogShowsInitResult() {
        activity.initDialog("");
        // The init toast is expected to arrive through a main-looper handler, so queued messages
        // run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK), toast());
    }

    @Test
    public void buyReportsToTheObjectThatTheFlagPicks() {
        activity.initDialog("");
        // Index 99 is expected to match no pay code, so no order is made and nothing reaches the
        // game.
        activity.buy("99#0");
        assertTrue(unity().isEmpty());
        activity.buy("0#0");
        activity.buy("1#1");
        String result = "订购结果：" + Purchase.getReason(Purchase.UNPAID);
        // Flag 0 sends to the object controll and flag 1 to control, both through messgaeFail,
        // because Purchase.order answers every order with UNPAID.
        assertEquals(Arrays.asList("controll.messgaeFail: " + result, "control.messgaeFail: " + result), unity());
        assertEquals(result, toast());
    }

    @Test
    public void paidOrderSendsSuccess() {
        activity.initDialog("");
        final List<String> ordered = new ArrayList<>();
        // 仅测试用：已付费的计费 SDK
        MainActivity.purchase = new Purchase() {
            @Override
            public void order(Context context, String payCode, int count, OnPurchaseListener listener) {
                ordered.add(payCode);
                listener.onBillingFinish(102, new HashMap());
            }
        };
        activity.buy("2#1");
        // Index 2 picks the third pay code, YOUR_PAYCODE_03, and flag 1 sends to control, here
        // through messgae instead of messgaeFail.
        assertEquals(Arrays.asList("YOUR_PAYCODE_03"), ordered);
        assertEquals(Arrays.asList("control.messgae: 订购结果：订购成功"), unity());
    }

    @Test
    public void startActivity0SendsPhoneIds() {
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setDeviceId("861234567890123");
        phone.setSubscriberId("460001234567890");
        activity.StartActivity0("ids");
        // Building activity1 from this intent runs its onCreate, which is where the IDs are
        // expected to be read and sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        activity1 ids = Robolectric.buildActivity(activity1.class, started).create().get();
        // activity1 is expected to finish itself at once, after sending IMEI#IMSI to controll and
        // keeping that same string for getString().
        assertTrue(ids.isFinishing());
        assertEquals(Arrays.asList("controll.messgae: 861234567890123#460001234567890"), unity());
        assertEquals("861234567890123#460001234567890", activity1.getString());
    }

    @Test
    public void queryResultIsShown() throws Exception {
        IAPListener listener = initListener();
        HashMap<String, String> map = new HashMap<>();
        map.put("LeftDay", "30");
        map.put("OrderId", "A1");
        map.put("Paycode", "P9");
        // Code 101 is the purchased case: the toast joins LeftDay, OrderId and Paycode in that
        // order.
        listener.onQueryFinish(101, map);
        assertEquals("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： A1,Paycode:P9", toast());
        // An OrderId of a single space is expected to be left out of the text, while A1 was shown.
        map.put("OrderId", " ");
        listener.onQueryFinish(101, map);
        assertEquals("查询成功,该商品已购买,剩余时间 ： 30,Paycode:P9", toast());
        // A code other than 101, such as UNPAID, falls back to the SDK reason text.
        listener.onQueryFinish(Purchase.UNPAID, map);
        assertEquals("查询结果：" + Purchase.getReason(Purchase.UNPAID), toast());
    }

    @Test
    public void unsubscribeResultIsShown() throws Exception {
        initListener().onUnsubscribeFinish(Purchase.UNPAID);
        assertEquals("退订结果：" + Purchase.getReason(Purchase.UNPAID), toast());
    }
}
