/*
 * Listens for RequestDataCallbackEvent through a @Handle-annotated method, logs the event's
 * result, and calls the subclass hook onEventToSendHandlerSuccess only when that result is 0. Any
 * other result is ignored after logging.
 */
package com.selvevik.game.api.event.handler;

import android.util.Log;

import com.selvevik.game.api.event.Handle;
import com.selvevik.game.api.event.RequestDataCallbackEvent;

public abstract class RequestDataHandler implements EventHandler {


    @Handle(RequestDataCallbackEvent.class)
    private void requestDataCallbackHandler(RequestDataCallbackEvent event){
        Log.e("TCApi", "requestDataCallbackHandler: " + event.getResult());
        switch (event.getResult()){
            case 0:
                onEventToSendHandlerSuccess();
                break;
            default:
                break;
        }
    }


    /**
     * 请求数据回调结果为成功(0)时调用
     */
    protected abstract void onEventToSendHandlerSuccess();

}
