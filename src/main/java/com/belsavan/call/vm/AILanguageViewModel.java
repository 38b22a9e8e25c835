/*
 * Keeps the list of native-language dictionary entries and the user's pick of up to two of them,
 * and sends that pick to the server. loadLanguageList fills languageList from a dictionary
 * request. The UI changes an entry's selected flag and then calls toggleSelection, which keeps
 * selectedList in pick order and numbers each picked entry 1 or 2. Each selection change and each
 * request result is reported to the view through a one-shot event.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.ApiFacade;

import com.belsavan.call.bean.DictionaryBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AILanguageViewModel extends BaseViewModel<ApiFacade> {

    public String tag = getClass().getSimpleName();

    public List<DictionaryBean> languageList = new ArrayList<>();
    /**
     * Holds at most two entries, oldest pick first, and each entry's index matches its position
     * plus one.
     */
    public List<DictionaryBean> selectedList = new ArrayList<>();

    public SingleLiveEvent<Boolean> selectionChangedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> languageListLoadedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> submitSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public AILanguageViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    /**
     * Expects the entry's selected flag to be already flipped by the caller. Picking a third entry
     * drops the oldest: with A(1) and B(2) picked, picking C deselects A, renumbers B to 1 and
     * adds C as 2. Unselecting removes the entry and renumbers whichever one remains to 1.
     */
    public void toggleSelection(DictionaryBean entity, int position) {
        if (entity.isSelected()) {
            if (selectedList.size() == 2) {
                selectedList.get(0).setSelected(false);
                selectedList.remove(0);
                entity.setIndex(2);
                selectedList.get(0).setIndex(1);
            } else if (selectedList.size() == 1) {
                entity.setIndex(2);
            } else {
                entity.setIndex(1);
            }
            selectedList.add(entity);
        } else {
            selectedList.remove(entity);
            if (!selectedList.isEmpty()) {
                selectedList.get(0).setIndex(1);
            }
        }
        notifySelectionChanged();
    }

    public void notifySelectionChanged() {
        selectionChangedEvent.postValue(true);
    }

    /**
     * Sends the first two picks in pick order; with a single pick the second key is passed as
     * null.
     */
    public void submitSelectedLanguages() {
        String dictKey;
        String dictKey2 = null;
        if (selectedList.size() >= 2) {
            dictKey = selectedList.get(0).getDictKey();
            dictKey2 = selectedList.get(1).getDictKey();
        } else {
            dictKey = selectedList.get(0).getDictKey();
        }
        mModel.addFollow(dictKey, dictKey2).compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<NullResult>() {
            @Override
            public void onError(int errCode, String errMsg) {
                submitSuccessEvent.postValue(true);
            }

            @Override
            public void onSuccess(NullResult bean) {
                submitSuccessEvent.postValue(true);
            }
        });
    }

    /**
     * Appends to languageList without clearing it, so each successful call adds its whole batch to
     * what is already there.
     */
    public void loadLanguageList() {
        Map<String, String> params = new HashMap<>();
        params.put("dictType", "native_language");
        mModel.getDictionaries(params).compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<List<DictionaryBean>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                errorEvent.postValue(new ErrorItem(errCode, errMsg));
            }

            @Override
            public void onSuccess(List<DictionaryBean> beans) {
                LogUtils.d(tag, "-->reqLanguageList success");
                languageList.addAll(beans);
                languageListLoadedEvent.postValue(true);
            }
        });
    }
}
