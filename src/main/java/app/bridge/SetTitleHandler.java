/*
 * Sets the hosting view model's title from the "title" parameter. The handler falls back to
 * Result.NOT_IMPLEMENT when the context is not a BaseActivity or has no view model. A successful
 * set sends no callback result.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.ParamUtil;

import android.content.Context;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.Map;

public class SetTitleHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        String title = ParamUtil.getString(params,"title");
        if (context instanceof BaseActivity) {
            BaseViewModel<?> vm = ((BaseActivity<?, ?>) context).getViewModel();
            if (vm != null){
                vm.setTitle(title);
                return;
            }
        }
        callback.onResult(Result.NOT_IMPLEMENT);
    }
}
