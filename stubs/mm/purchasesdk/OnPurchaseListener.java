// 替身（stand-in）：运营商计费 SDK 的回调接口，只含 IAPListener 实现的八个回调。
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(int code, HashMap arg1);

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap arg1);

    void onUnsubscribeFinish(int code);
}
