/*
 * Loads the language choices from a dictionary request and lets the screen pick one by index.
 * loadLanguages shows a loading indicator, requests the dictType native_language and posts the
 * list to languageListEvent. selectLanguage then reads that stored list, so it needs a completed
 * load first. On failure the error is logged and posted to errorEvent.
 */
package com.belsavan.call.vm;

import rx.RxSchedulers;

import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.DictionaryBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

import app.api.ApiFacade;
import rx.ResultCallback2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingLanguageViewModel extends BaseViewModel<ApiFacade> {
    /**
     * The tag is the runtime simple class name, so a subclass would log under its own name.
     */
    public final String tag = getClass().getSimpleName();

    public SingleLiveEvent<List<DictionaryBean>> languageListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Receives the entry chosen through selectLanguage, taken by reference from the loaded list.
     */
    public SingleLiveEvent<DictionaryBean> selectedLanguageEvent = new SingleLiveEvent<>();

    public SettingLanguageViewModel(@NonNull Application application, ApiFacade repository) {
        super(application, repository);
    }


    public void selectLanguage(int position) {
        // position indexes the list last posted by loadLanguages; a value outside 0 to size minus
        // one makes List.get throw IndexOutOfBoundsException.
        selectedLanguageEvent.postValue(languageListEvent.getValue().get(position));
    }

    public void loadLanguages() {
        showLoading();

        Map<String, String> stringStringMap = new HashMap<>();
        // The request is filtered by this single dictionary type, in a map built fresh for each
        // call.
        stringStringMap.put("dictType", "native_language");

        model.getDictionaries(stringStringMap)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<DictionaryBean>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(tag, "-->reqLanguageList errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // Both callbacks call hideLoading, so the indicator from showLoading
                        // closes whatever the outcome.
                        hideLoading();
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<DictionaryBean> dictionaryBeanList) {
                        LogUtils.d(tag, "-->reqLanguageList success");
                        hideLoading();
                        // The list is posted as received, with no empty check, so an empty list
                        // reaches observers.
                        languageListEvent.postValue(dictionaryBeanList);
                    }
                });
    }

}
