/*
 * Wraps the channel SDK in one shared instance. init obtains the SDK API object and starts SDK
 * initialisation, and login only goes through after that initialisation reports success. Login,
 * logout, account-switch, payment and exit results are turned into the game's own codes. They are
 * handed to the IUserListener, the LHPayInfo's pay callback or an IExitCallback. The API object,
 * the init flag and the listener are shared state, set by init, the init callback and setListener,
 * so setListener and init must come before the other calls.
 */
package com.selvevik.game.api.guopan.utils;

import android.app.Activity;
import android.os.Build;

import com.data.api.utils.LogUtils;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUserObsv;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.util.CustomUtil;
import com.selvevik.game.api.util.TCMoney;

import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoPanHelper {

    private static GuoPanHelper instance;
    /**
     * Null until init obtains it, which on targetSdkVersion 23 and above happens only inside an
     * asynchronous factory callback.
     */
    private IGPApi iGPApi;
    /**
     * Set true only when the SDK reports init code 0 and never reset; login does nothing while it
     * is false.
     */
    private boolean init = false;

    /**
     * Must be called before login or any SDK event arrives, since every callback here calls the
     * listener without a null check.
     */
    public void setListener(IUserListener listener) {
        this.listener = listener;
    }

    private IUserListener listener;

    /**
     * The first call creates the shared instance and later calls return the same one.
     */
    public static GuoPanHelper getInstance() {
        if (instance == null) {
            instance = new GuoPanHelper();
        }
        return instance;
    }

    public void init(final Activity activity) {
        final GuoPanConfig config = GuoPanSDKConfig.getInstance().getConfig(activity);
        // Branches on the app's targetSdkVersion, not the device's running version: 23 (M) or
        // higher takes the callback-based factory.
        int apiLevel = activity.getApplicationInfo().targetSdkVersion;
        if (apiLevel >= Build.VERSION_CODES.M) {
            GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
                @Override
                public void onCallBack(IGPApi igpApi) {
                    iGPApi = igpApi;
                    // SDK logging is turned on only when the configured logOpen value is exactly
                    // "0".
                    iGPApi.setLogOpen("0".equals(config.getLogOpen()));
                    // onCreate is called only on this path; the older path skips it.
                    iGPApi.onCreate(activity);
                    // Logouts started by the SDK run the same logout as the game's own. An account
                    // switch inside the SDK is reported as a fresh successful login (code 2) built
                    // from the current uin and token.
                    iGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                        @Override
                        public void onSdkLogout() {
                            GuoPanHelper.this.logout();
                        }

                        @Override
                        public void onSdkSwitchAccount() {
                            String user = CustomUtil.setLoginParams("3.0", "v520", 1, GPApiFactory.getGPApi().getLoginUin(), GPApiFactory.getGPApi().getLoginToken());
                            listener.onLogin(2, user, null);
                        }
                    });
                    // initSdk runs only after iGPApi is assigned inside this callback, so it never
                    // sees a null API object.
                    initSdk(activity);
                }
            });
        } else {
            // On this path the API object is available at once, so initSdk follows directly.
            iGPApi = GPApiFactory.getGPApi();
            iGPApi.setLogOpen("0".equals(config.getLogOpen()));
            iGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                @Override
                public void onSdkLogout() {
                    GuoPanHelper.this.logout();
                }

                @Override
                public void onSdkSwitchAccount() {
                    String user = CustomUtil.setLoginParams("3.0", "v520", 1, GPApiFactory.getGPApi().getLoginUin(), GPApiFactory.getGPApi().getLoginToken());
                    listener.onLogin(2, user, null);
                }
            });
            initSdk(activity);
        }

    }

    private void initSdk(Activity activity) {
        GuoPanConfig config = GuoPanSDKConfig.getInstance().getConfig(activity);
        // The init result arrives asynchronously; until code 0 arrives, init stays false and login
        // calls are ignored.
        iGPApi.initSdk(activity, config.getAppId(), config.getAppKey(), new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(GPSDKInitResult initResult) {
                LogUtils.d("GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
                switch (initResult.mInitErrCode) {
                    case 0:
                        //初始化成功, 可以开始调用登录等接口
                        init = true;
                        LogUtils.d("init success");
                        break;
                    // Codes 1 to 3 and any other nonzero code only log and leave init false;
                    // nothing is reported to the listener.
                    case 1:
                        LogUtils.d("init fail");
                        break;
                    case 2:
                        LogUtils.d("init fail");
                        break;
                    case 3:
                        LogUtils.d("init fail");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void login(Activity activity) {
        // Does nothing if the API object is not yet assigned or init has not succeeded, so no
        // result reaches the listener in that case.
        if (iGPApi != null && init) {
            iGPApi.login(activity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    // Code 0 maps to listener code 2 with the login string, code 1 maps to 3 with
                    // null, and other codes are ignored.
                    switch (result.mErrCode) {
                    case 0://登录成功        
                    	// uin and token are read from GPApiFactory.getGPApi() rather than from the
                    	// stored iGPApi field.
                    	String user = CustomUtil.setLoginParams("3.0", "5.4.0.3", 1, GPApiFactory.getGPApi().getLoginUin(), GPApiFactory.getGPApi().getLoginToken());
                        listener.onLogin(2, user, null);
                    	break;
                    case 1://登录失败
                        listener.onLogin(3, null, null);
                    	break;
                    default:
                        break;
                    }
                }
            });
        }
    }

    public void logout() {
        // Needs init to have assigned iGPApi; the game listener is told with code 11 after the SDK
        // call returns.
        iGPApi.logout();
        listener.onLogout(11,"玩家注销登录",null);
    }

    public void pay(Activity activity, String sdkcustom, final LHPayInfo payInfo) {

        try {
            // sdkcustom must be JSON holding every key read below, including a nested channelExtra
            // object with an extra string. Any missing key or wrong type throws JSONException,
            // which skips the purchase and never calls the pay callback.
            JSONObject params = new JSONObject(sdkcustom);
            String goodsName = params.getString("goodsName");
            String goodsId = params.getString("goodsId");
            String goodsDes = params.getString("goodsIntro");
            int goodsPrice = params.getInt("goodsPrice");
            int goodsCount = params.getInt("goodsCount");
            String openTransactionsId = params.getString("openTransactionsId");
            String channelExtra = params.getJSONObject("channelExtra").getString("extra");

            final GPSDKGamePayment payParam = new GPSDKGamePayment();
            payParam.mItemName = goodsName;
            payParam.mPaymentDes = goodsDes;//商品描述显示
            // goodsPrice is passed to TCMoney as fen and read back as yuan, then rounded to two
            // decimals by formatting and reparsing. For example, 9.999 becomes "10.00" and then
            // 10.0. Locale.CHINA keeps a dot separator so Float.parseFloat can read the text back.
            float value = TCMoney.createFromRMBFen(new BigDecimal(goodsPrice)).valueOfRMBYuan().floatValue();
            float money = Float.parseFloat(String.format(Locale.CHINA, "%.2f", value));
            // Price and original price are both set to the same rounded value.
            payParam.mItemPrice = money;
            payParam.mItemOrigPrice = money;//商品原价
            payParam.mItemCount = goodsCount;//数量
            payParam.mCurrentActivity = activity;
            payParam.mSerialNumber = openTransactionsId;
            payParam.mItemId = goodsId;

            // The extra string from channelExtra is passed through unchanged in the reserved
            // field.
            payParam.mReserved = channelExtra;//透传参数
            payParam.mPlayerId = "1";//传入游戏内的角色ID
            payParam.mPlayerNickName = "叶孤城";//传入游戏内的角色昵称
            payParam.mServerId = "1";//传入区服ID
            payParam.mServerName="战争一服";//传入服务器名称
            payParam.mRate = 5f;//商品比率
            LogUtils.d("payParam:" + payParam);

            iGPApi.buy(payParam, new IGPPayObsv() {
                @Override
                public void onPayFinish(GPPayResult result) {
                    LogUtils.d("GPPayResult:" + result.toString());
                    LHResult payResult = new LHResult();
                    // Only codes 0 and 4 get their own result; every other SDK code, including
                    // unknown ones, is reported as the failure code.
                    switch (result.mErrCode) {
                        case 0:
                            payResult.setCode(17);//【17】支付成功
                            break;
                        case 4:
                            payResult.setCode(19);//【19】支付取消
                            break;
                        default:
                            payResult.setCode(18);//【18】支付失败
                            break;
                    }
                    // Without a pay callback on payInfo, the result is dropped after logging.
                    if (payInfo.getPayCallback() != null) {
                        payInfo.getPayCallback().onFinished(payResult);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void exitGame(final IExitCallback callback) {
        iGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                // Codes 6 and 7 call onExit(false) and 1 calls onExit(true); any other code never
                // calls the callback.
                switch (exitResult.mResultCode) {
                    case 6:
                        LogUtils.d("调用退出弹框失败");
                        callback.onExit(false);
                        break;
                    case 7:
                        LogUtils.d("调用关闭退出弹框");
                        callback.onExit(false);
                        break;
                    case 1:
                        LogUtils.d("调用退出游戏，请执行退出逻辑");
                        callback.onExit(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
