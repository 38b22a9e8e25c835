/*
 * Resolves NIM user profiles for accounts and reports the outcome through FetchUserInfoListener.
 * getUser first asks UserService for a profile it can return synchronously. Only when that is null
 * does it call getFetchUserInfo, which requests the profiles from the server and reports
 * asynchronously via the SDK's RequestCallback. Callers may therefore receive success either
 * before getUser returns or later.
 */
package com.netease.nim.helper;

import utils.CollectionUtils;
import utils.LogUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Arrays;
import java.util.List;

public class UserInfoHelper {

    public interface FetchUserInfoListener {
        /**
         * 获取用户信息成功
         */
        void success(NimUserInfo userInfo);

        /**
         * 获取用户信息失败
         */
        void failed(String msg);
    }

    public static void getFetchUserInfo(
            final FetchUserInfoListener fetchUserInfoListener,
            String... account
    ) {
        // The varargs accounts become one request list, but only the first returned profile is
        // reported, so passing several accounts still yields at most one success call.
        NIMClient.getService(UserService.class).fetchUserInfo(Arrays.asList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        NimUserInfo item = CollectionUtils.getItem(param, 0);
                        if (fetchUserInfoListener != null) {
                            if (item != null) {
                                fetchUserInfoListener.success(item);
                            } else {
                                // An empty or missing result is turned into a failure with a fixed
                                // message, not a success with null.
                                fetchUserInfoListener.failed("data is empty");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.e("UserInfoHelper", "-->code = " + code);
                        if (fetchUserInfoListener != null) {
                            // The numeric SDK error code is passed on as its decimal string, so a
                            // code of 12 becomes "12".
                            fetchUserInfoListener.failed("" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.e("UserInfoHelper", "-->exception = " + exception);
                        if (fetchUserInfoListener != null) {
                            // The message may be null for exceptions created without one.
                            fetchUserInfoListener.failed(exception.getMessage());
                        }
                    }
                });
    }



    public static void getUser(String account, final FetchUserInfoListener userCallback) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo == null) {
            // Wraps the caller's listener so that a null userCallback is tolerated on both
            // outcomes.
            UserInfoHelper.getFetchUserInfo(new UserInfoHelper.FetchUserInfoListener() {
                @Override
                public void success(NimUserInfo userInfo) {
                    if (userCallback != null) {
                        userCallback.success(userInfo);
                    }
                }

                @Override
                public void failed(String msg) {
                    if (userCallback != null) {
                        userCallback.failed(msg);
                    }
                }
            }, account);
        } else {
            if (userCallback != null) {
                userCallback.success(userInfo);
            }
        }
    }
}
