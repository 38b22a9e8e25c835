/*
 * Loads the current user's own profile by id and supplies a Flexbox layout manager for a wrapping
 * grid on the user center screen. The profile request runs on an I/O thread and delivers its
 * callback on the main thread. A success posts the bean to selfUserResult, and a failure posts an
 * ErrorItem with the code and message to errorEvent. No null is ever posted to signal failure
 * here.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;

import rx.ResultCallback2;
import rx.RxSchedulers;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.SelfUserBean;
import com.belsavan.call.bean.VideoBean;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

import java.util.ArrayList;
import java.util.List;

public class UserCenterViewModel extends BaseViewModel<ApiFacade> {

    public SingleLiveEvent<SelfUserBean> selfUserResult = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public UserCenterViewModel(@NonNull Application application, ApiFacade model) {
        super(application, model);
    }

    /**
     * No method in this class fills this list, so callers own its contents.
     */
    public List<VideoBean> videos = new ArrayList<>();

    public void requestSelfUser(String userId) {
        model.getSelfUser(userId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<SelfUserBean>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // The qualified outer reference reaches the view model's field from inside
                        // the anonymous callback.
                        UserCenterViewModel.this.errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(SelfUserBean bean) {
                        UserCenterViewModel.this.selfUserResult.postValue(bean);
                    }
                });
    }

    public FlexboxLayoutManager createFlexLayoutManager(Context context) {
        // Returns a new manager on each call, since a layout manager can be attached to only one
        // RecyclerView.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        // Items flow left to right and wrap onto new lines, are stretched to their line's height,
        // and are packed at the start of each line.
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        return manager;
    }
}
