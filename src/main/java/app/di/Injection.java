package app.di;

import api.CallApi;

import app.api.ApiFacade;
import app.core.ComponentManager;
import app.remote.call.CallApiRepository;
import app.remote.call.ImMessageRepository;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/**
 * Joins the view models' facade to the server service and the IM SDK's message services.
 */
public class Injection {

    public static ApiFacade provideRepository() {
        return ApiFacade.getOrCreate(
                CallApiRepository.getInstance(ComponentManager.getInstance().create(CallApi.class)),
                ImMessageRepository.getInstance(NIMClient.getService(MsgService.class),
                        NIMClient.getService(MsgServiceObserve.class)));
    }
}
