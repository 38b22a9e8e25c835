/*
 * Requests the RECORD_AUDIO runtime permission when called with scope "record" from a
 * FragmentActivity, and reports the outcome. A grant gives success with null data, a denial gives
 * code 1001, and a request error gives code 1000. Any other scope or context gets an immediate
 * success whose data names this class, without a prompt.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import app.permission.PermissionRequester;
import utils.ParamUtil;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.Map;

public class RecordAudioPermissionHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        String scope = ParamUtil.getString(params, "scope");
        if (context instanceof FragmentActivity) {
            PermissionRequester requester = new PermissionRequester((FragmentActivity) context);
            if ("record".equals(scope)) {
                requester.permissions("android.permission.RECORD_AUDIO")
                        .request(granted -> onRecordPermissionResult(callback, granted)
                                    , error -> onRecordPermissionError(callback, error));
                return;
            }
        }
        // Reached for contexts that are not a FragmentActivity, and for any scope other than
        // "record".
        callback.onResult(Result.success("response in " + RecordAudioPermissionHandler.class));
    }
    public static void onRecordPermissionResult(ResultCallback2 callback, Boolean granted) {
        if (granted){
            callback.onResult(Result.success(null));
        }else{
            callback.onResult(new Result("1001"));
        }
    }

    public static void onRecordPermissionError(ResultCallback2 callback, Throwable e) {
        callback.onResult(new Result("1000"));
    }
}
