/*
 * Forwards role data to the SDK's player-info upload and opens the user center through GameApi's
 * privacy dialog. enterBBS does nothing, which agrees with isSupportBBS returning false in
 * LHActivityProxy.
 */
package com.selvevik.game.api.guopan.proxy;

import android.app.Activity;

import com.data.api.PrivacyDialog;
import com.data.api.utils.LogUtils;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.connector.IExtend;

public class LHExtendProxy implements IExtend {


    @Override
    public void submitRoleData(Activity activity, LHRole lhRole) {
        // Role level, id, name, server id and server name are copied field by field. The upload
        // result is only logged, with code 0 treated as success and any other code as failure.
        // Nothing is reported back to the caller.
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = lhRole.getRoleLevel();
        gpsdkPlayerInfo.mPlayerId = lhRole.getRoleId();
        gpsdkPlayerInfo.mPlayerNickName = lhRole.getRoleName();
        gpsdkPlayerInfo.mServerId = lhRole.getServerId();
        gpsdkPlayerInfo.mServerName = lhRole.getServerName();
        GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                if (gpUploadPlayerInfoResult.mResultCode == 0){
                    LogUtils.d("上报数据回调:成功");
                }else {
                    LogUtils.d("上报数据回调:失败");
                }

            }
        });
    }



    @Override
    public void enterUserCenter(Activity activity) {
        // The user center is shown as the privacy dialog in its USER_CENTER mode, with null passed
        // as the second argument.
        GameApi.getInstance().showPrivate(activity,null,PrivacyDialog.USER_CENTER);
    }

    @Override
    public void enterBBS(Activity activity) {

    }
}
