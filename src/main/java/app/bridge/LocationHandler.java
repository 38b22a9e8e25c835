/*
 * Answers a bridge location request with the device's coordinates as JSON. For a BaseActivity
 * context, it first checks that location services are on and asks for fine and coarse location
 * permission. It shows a PermissionDialog and fails when services are off or permission is denied;
 * other contexts go straight to the fetch. requestLocation shows the view model's loading state
 * while a LocationFetcher runs, and hides it on either outcome. The fields hold the latest call's
 * context, view model and dialog for the callbacks that run later.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import app.permission.PermissionDialog;
import app.permission.PermissionRequester;
import utils.DeviceInfo;
import utils.JsonUtil;
import app.util.LocationFetcher;
import ui.helpers.CommonUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dravano.platform.R;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.jsondata.Location;
import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.Map;

public class LocationHandler implements BridgeHandler {
    /**
     * Overwritten on every handle call and read later by the permission and fetch callbacks, so
     * they reflect the most recent request.
     */
    public BaseViewModel<?> viewModel;
    public Context context;
    public PermissionDialog dialog;
    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        dialog = new PermissionDialog(context);
        this.context = context;
        if (context instanceof BaseActivity){
            viewModel = ((BaseActivity<?, ?>) context).getViewModel();
            // With location services off, the user is prompted and the request fails at once,
            // without asking for permissions.
            if (!DeviceInfo.isLocationEnabled(context)){
                dialog.showLocationServicesDialog("");
                onLocationError(callback, null);
                return;
            }
            new PermissionRequester((FragmentActivity) context)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(granted -> onPermissionResult(callback, granted), error -> onLocationError(callback, error));
        }else {
            // Without a BaseActivity there is no service check, permission prompt or dialog; the
            // fetch starts directly.
            requestLocation(callback);
        }
    }

    private void onPermissionResult(ResultCallback2 callback, Boolean granted) {
        if (granted){
            requestLocation(callback);
        }else {
            dialog.showPermissionDialog("");
            onLocationError(callback, null);
        }
    }

    /**
     * Every failure reported through here uses code "1000" with the same localized message,
     * whether the cause was disabled services, a denied permission or a request error.
     */
    public static void onLocationError(ResultCallback2 callback, Throwable e) {
        callback.onResult(Result.failStr("1000", CommonUtils.getAppString(R.string.belsavan_permission_please_enable) ));
    }

    public final void requestLocation(ResultCallback2 callback) {
        // requestLocation is public and can be called without handle, so the view model is re-read
        // from the stored context here.
        if (this.context instanceof BaseActivity){
            viewModel = ((BaseActivity<?, ?>) context).getViewModel();
        }
        // a plain Context has no view model to show progress on
        if (viewModel != null) {
            viewModel.showLoading();
        }
        LocationFetcher fetcher = new LocationFetcher();
        fetcher.setCallback(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocation(double lat, double lng) {
                // Loading is hidden before answering on both the success and the error path, so
                // the indicator does not outlast the request.
                if (viewModel != null) {
                    viewModel.hideLoading();
                }
                // The coordinates are wrapped in a Location and serialized to a JSON string, which
                // becomes the success data.
                callback.onResult(Result.success(JsonUtil.toJson(new Location(lat, lng))));
            }

            @Override
            public void onError(String code, String error) {
                if (viewModel != null) {
                    viewModel.hideLoading();
                }
                // The fetcher's own error code and message are passed to the caller unchanged.
                callback.onResult(Result.failStr(code,error));
            }
        });
        fetcher.start();
    }
}
