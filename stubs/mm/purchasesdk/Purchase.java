// 替身（stand-in）：运营商计费 SDK 的 Purchase，计费服务不在此重建。
// 只含代码调用的成员；它不收费，order 总是回报“未付费”，从不回报 102/104（订购成功）。
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
    public static final int INIT_OK = 100;
    public static final int UNPAID = 401;

    private static Purchase instance;

    protected Purchase() {
    }

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    /**
     * Ignores every argument and always reports UNPAID with a null map, whereas the real SDK runs
     * a billing request.
     */
    public void order(Context context, String payCode, int count, OnPurchaseListener listener) {
        listener.onBillingFinish(UNPAID, null);
    }

    public static String getReason(int code) {
        switch (code) {
        case INIT_OK:
            return "初始化成功";
        case UNPAID:
            return "未付费：计费服务替身不收费";
        default:
            return "未知结果 " + code;
        }
    }
}
