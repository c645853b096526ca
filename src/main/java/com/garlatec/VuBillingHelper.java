/*
 * Singleton bridge between native game code and three carrier billing SDKs. initialize pushes item
 * prices into native code. startPurchase looks up an item's pay codes, picks a carrier from the
 * SIM's IMSI prefix, and calls Purchase, EgamePay or Unicom Utils for it. Every outcome is
 * reported back through the native onPurchaseResult as a result string, including an empty pay
 * code, a thrown exception or an unknown carrier. onCreate must run first, because startPurchase
 * uses the stored Activity both for the UI thread and for the SDK calls.
 */
package com.garlatec;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;
import com.garlatec.util.PayBaseData_v2;
import com.garlatec.util.PayData;
import com.garlatec.util.UtilTools;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class VuBillingHelper {
	private final String TAG = getClass().getSimpleName();
    
	/**
	 * Set by onCreate. startPurchase dereferences it, so a call before onCreate throws
	 * NullPointerException.
	 */
	private Activity mActivity = null;
	
	/**
	 * Created eagerly when the class loads; getInstance returns this same object every time.
	 */
	private static VuBillingHelper smInstance = new VuBillingHelper();
	/**
	 * subject and price record the last product started; they are written in startPurchase and not
	 * read in this class.
	 */
	private String subject;
	private String price;

    public static VuBillingHelper getInstance() {
        return smInstance;
    }
    
    public void onCreate(Activity activity) {
    	mActivity = activity;
    }
    
    public void onDestroy() {
    	
    }
    
    /**
     * Returns false, so callers treat the result as not handled here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    	return false;
    }
    
    /**
     * setItemPrice items carry a display string in yuan, such as "5元". setItemInGamePrice items
     * carry an integer that is passed to native code unchanged.
     */
    public void initialize() {
        setItemPrice("money_a", "5元");
        setItemPrice("money_b", "10元");
        setItemPrice("money_c", "20元");
        setItemPrice("money_d", "30元");
        setItemPrice("skill_points_a", "5元");
        setItemPrice("skill_points_b", "10元");
        setItemPrice("skill_points_c", "20元");
        setItemPrice("champion_bundle", "10元");
        setItemPrice("boost_10", "5元");
        setItemPrice("boost_20", "10元");
        setItemPrice("boost_30", "15元");
        setItemPrice("boost_40", "20元");
        setItemPrice("boost_50", "25元");
        setItemPrice("boost_60", "30元");
        setItemInGamePrice("boost_70", 140000);
        setItemInGamePrice("boost_80", 160000);
        setItemInGamePrice("boost_90", 180000);
        setItemInGamePrice("boost_100", 200000);
        setItemPrice("unlock_single_player", "6元");
        setItemPrice("paint_simple", "3元");
        setItemPrice("paint_deluxe", "6元");
        setItemPrice("upgraded_photon", "10元");
        setItemPrice("upgraded_striker", "20元");
        setItemPrice("upgraded_fireball", "30元");
        setItemInGamePrice("upgraded_typhoon", 160000);
        setItemInGamePrice("upgraded_lancer", 400000);
        setItemInGamePrice("upgraded_shockwave", 440000);
        setItemInGamePrice("upgraded_hammerhead", 480000);
        setItemInGamePrice("upgraded_manta", 520000);
        setItemInGamePrice("upgraded_scorpion", 560000);
        setItemPrice("instant_upgrade_stingray", "15元");
        setItemPrice("instant_upgrade_photon", "15元");
        setItemPrice("instant_upgrade_striker", "30元");
        setItemPrice("instant_upgrade_fireball", "30元");
        setItemPrice("instant_upgrade_typhoon", "30元");
        setItemInGamePrice("instant_upgrade_lancer", 300000);
        setItemInGamePrice("instant_upgrade_shockwave", 300000);
        setItemInGamePrice("instant_upgrade_hammerhead", 300000);
        setItemInGamePrice("instant_upgrade_manta", 300000);
        setItemInGamePrice("instant_upgrade_scorpion", 300000);
    }

    public void addItemId(String itemId) {
    }

    /**
     * The work is posted to the UI thread, so this method returns before the purchase starts. The
     * result arrives later through onPurchaseResult.
     */
    public void startPurchase(final String itemId) {
        mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayData product = PayBaseData_v2.getPayBaseData(itemId);
				String IMSI = UtilTools.getImsi(mActivity);
				subject = product.subject;
				price = product.money;
				Log.e(TAG, "startPurchase----------------itemId===" + itemId);
				// Routing goes by the IMSI's leading country and network code. A null IMSI or an
				// unlisted prefix falls through to RESULT_BILLING_UNAVAILABLE.
				if (IMSI != null
						&& (IMSI.startsWith("46000")
								|| IMSI.startsWith("46002") || IMSI
									.startsWith("46007") || IMSI
									.startsWith("46020"))) {
					Log.e(TAG, "startPurchase----------------itemId111===" + itemId);
					Log.e(TAG, "startPurchase----------------product.payCodeCmcc===" + product.payCodeCmcc);
					payAsMM(product.payCodeCmcc, itemId);// 根据计费点调用咪咕计费
				} else if (IMSI != null
						&& (IMSI.startsWith("46003")
								|| IMSI.startsWith("46005")
								|| IMSI.startsWith("46011") || IMSI
									.startsWith("46099"))) {
					Log.e(TAG, "-------------------payCodeTel=="
							+ product.payCodeTel);
					Log.e(TAG, "-------------------product.itemId=="
							+ product.subject);
					Log.e(TAG, "-------------------product.payCodeTel=="
							+ product.payCodeTel);
					payAsTel(mActivity, product.payCodeTel,
							product.subject, itemId);
				} else if (IMSI != null
						&& (IMSI.startsWith("46001")
								|| IMSI.startsWith("46006"))) {
					// An empty Unicom pay code is reported as unavailable without calling the SDK.
					String payCode = product.payCodeUnicom;
					if (TextUtils.isEmpty(payCode)) {
						Log.e(TAG, "Unipay----------------isEmpty===");
						onPurchaseResult(itemId, "RESULT_BILLING_UNAVAILABLE");
					} else {
						try {
							Utils.getInstances().pay(mActivity, payCode,
									new Utils.UnipayPayResultListener() {
										@Override
										public void PayResult(String paycode,
												int flag, int flag2, String error) {
											// Only flag values 1, 2 and 3 are reported back; any
											// other flag produces no result for the item.
											Log.e(TAG,
													"Unipay----------------flag===" + flag);
											Log.e(TAG,
													"Unipay----------------error===" + error);
											Log.e(TAG,
													"Unipay----------------paycode===" + paycode);
											// 1 成功，2 失败，3 取消
											if (flag == 1) {
												Log.e(TAG,
														"Unipay----------------paySuccess===");
												onPurchaseResult(itemId, "RESULT_OK");
											} else if (flag == 2) {
												Log.e(TAG,
														"Unipay----------------payFailed===" + flag);
												onPurchaseResult(itemId, "RESULT_ERROR");
											} else if (flag == 3) {
												Log.e(TAG,
														"Unipay----------------payCancel===" + flag);
												onPurchaseResult(itemId, "RESULT_USER_CANCELED");
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
							// An exception from the SDK call is reported as unavailable, not as an
							// error.
							onPurchaseResult(itemId,
									"RESULT_BILLING_UNAVAILABLE");
						}
					}

				} else {
					onPurchaseResult(itemId, "RESULT_BILLING_UNAVAILABLE");
				}
			}
		});
    }
    
    /**
     * Uses the same empty-pay-code check and exception handling as the other carriers. The order's
     * outcome arrives later in onBillingFinish.
     */
    protected void payAsMM(String payCode, final String itemId) {
    	if (TextUtils.isEmpty(payCode)) {
			Log.e(TAG, "startPurchase----------------isEmpty===");
			onPurchaseResult(itemId, "RESULT_BILLING_UNAVAILABLE");
		} else {
			try {
				Purchase.getInstance().order(mActivity, payCode,
						new OnPurchaseListener() {
							// Only onBillingFinish reports a result; the other callbacks do
							// nothing.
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
							public void onBillingFinish(String code,
									HashMap<String, Object> arg1) {
								// compareTo returning 0 means exact string equality. The three
								// codes "1030000", "1020000" and "1090003" count as success, and
								// every other code maps to RESULT_ERROR.
								if (code.compareTo("1030000") == 0) {
									Log.e(TAG,
											"onBillingFinish----------------success===");
									onPurchaseResult(itemId, "RESULT_OK");
								} else if (code.compareTo("1020000") == 0) {
									Log.e(TAG,
											"onBillingFinish----------------success===");
									onPurchaseResult(itemId, "RESULT_OK");
								} else if (code.compareTo("1090003") == 0) {
									Log.e(TAG,
											"onBillingFinish----------------success===");
									onPurchaseResult(itemId, "RESULT_OK");
								} else {
									Log.e(TAG,
											"startPurchase----------------default===");
									onPurchaseResult(itemId, "RESULT_ERROR");
								}
							}

							@Override
							public void onInitFinish(String arg0) {
							}

							@Override
							public void onQueryFinish(String arg0, HashMap<String, Object> arg1) {
							}

							@Override
							public void onUnsubscribeFinish(String arg0) {
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				onPurchaseResult(itemId, "RESULT_BILLING_UNAVAILABLE");
			}

		}
    }
    
    /**
     * Sends the pay code as toolsAlias and the goods name as toolsDesc. Cancel, failure and
     * success map to RESULT_USER_CANCELED, RESULT_ERROR and RESULT_OK.
     */
    protected void payAsTel(final Activity activity, String payCode,
			String goodsName, final String itemId) {
		if (TextUtils.isEmpty(payCode)) {
			Log.e(TAG, "payAsTel----------------isEmpty===");
			onPurchaseResult(itemId, "RESULT_BILLING_UNAVAILABLE");
		} else {
			try {

				// 准备计费参数
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", payCode);
				payParams.put("toolsDesc", goodsName);

				// 调用支付接口
				EgamePay.pay(activity, payParams, new EgamePayListener() {
					// 用户中途取消支付回调该方法
					@Override
					public void payCancel(Map<String, String> arg0) {
						Log.e(TAG,
								"payAsTel----------------payCancel===" + arg0);
						onPurchaseResult(itemId, "RESULT_USER_CANCELED");
					}

					// 支付失败回调该方法
					@Override
					public void payFailed(Map<String, String> arg0, int arg1) {
						Log.e(TAG,
								"payAsTel----------------payFailed===" + arg1);
						Log.e(TAG,
								"payAsTel----------------payFailed===" + arg0);
						onPurchaseResult(itemId, "RESULT_ERROR");

					}

					// 支付成功回调该方法
					@Override
					public void paySuccess(Map<String, String> arg0) {
						Log.e(TAG,
								"payAsTel----------------paySuccess===");
						onPurchaseResult(itemId, "RESULT_OK");
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
				onPurchaseResult(itemId, "RESULT_BILLING_UNAVAILABLE");
			}

		}
	}
    
    /**
     * These methods are declared native, so their bodies come from a loaded native library. A call
     * before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void addOwnedItem(String itemId);
    public static native boolean isConsumable(String itemId);
    public static native void setItemPrice(String itemId, String price);
    public static native void setItemInGamePrice(String itemId, int price);
    /**
     * This class passes only RESULT_OK, RESULT_ERROR, RESULT_USER_CANCELED and
     * RESULT_BILLING_UNAVAILABLE as results.
     */
    public static native void onPurchaseResult(String itemId, String result);
}
