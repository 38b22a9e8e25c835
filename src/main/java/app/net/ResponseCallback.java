/*
 * Turns a BaseResponse into success or failure callbacks. Code 200 passes the data to onSuccess,
 * and any other code goes to onFailure. A thrown error is first mapped by ExceptionHandler into a
 * code and a message. Upload progress arrives separately, through reportProgress.
 */
package app.net;

import exception.ExceptionHandler;

import app.event.ServiceContainer;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.LoginStateEvent;

import observer.BaseObserver;

/**
 * 描述：网络框架ResponseCallback返回处理回调
 */

public abstract class ResponseCallback<T> extends BaseObserver<BaseResponse<T>> {

    @Override
    public void handleError(Throwable t) {
        try {
            ExceptionHandler.ApiError error = ExceptionHandler.handleException(t);
            onFailure(error.code, error.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void handleResponse(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            // Code 6001 also posts a LoginStateEvent before the failure callback runs.
            if (response.getCode() == 6001) {
                ServiceContainer.getInstance().post(new LoginStateEvent(70010));
            }
            onFailure(response.getCode(), response.getMsg());
        }
    }

    /**
     * 回调进度
     */
    public void reportProgress(long byteWritten, long contentLength) {
        // The multiply comes before the divide, so integer math keeps precision: 512 of 2048 bytes
        // gives 51200/2048 = 25.
        int progress = (int) (byteWritten * 100 / contentLength);
        onProgress(progress);
    }

    public abstract void onSuccess(T t);

    public abstract void onProgress(int progress);

    public abstract void onFailure(int code, String errorMessage);

}
