/*
 * Forwards the whole bridge parameter map to the hosting activity's view model through
 * onModelData. Contexts that are not a BaseActivity, or that have no view model, get
 * Result.NOT_IMPLEMENT. When the data is delivered, no callback result is sent.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import android.content.Context;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.Map;

public class ModelDataHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        if (context instanceof BaseActivity) {
            BaseViewModel<?> vm = ((BaseActivity<?, ?>) context).getViewModel();
            if (vm != null){
                vm.onModelData(params);
                return;
            }
        }
        callback.onResult(Result.NOT_IMPLEMENT);
    }
}
