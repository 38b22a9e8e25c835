/*
 * Returns the UserBean held by the AccountManager singleton, or failure code 6001 with a fixed
 * message when CollectionUtils reports that bean as null.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.CollectionUtils;

import android.content.Context;

import app.session.AccountManager;

import com.belsavan.call.bean.UserBean;
import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.Map;

/** 获取用户信息 */
public class UserInfoHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String type, Map<String, Serializable> params, ResultCallback2 callback) {
        UserBean userBean = AccountManager.getInstance().getUserBean();
        if (CollectionUtils.isNotNull(userBean)) {
            callback.onResult(Result.success(userBean));
        } else {
            callback.onResult(Result.failStr("6001", "user info is null"));
        }
    }
}
