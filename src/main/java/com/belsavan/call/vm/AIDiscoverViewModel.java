/*
 * Supplies the discover screen with its menu for a given code, its filter dictionary and a list of
 * SpeedHeadBean entries, each posted to its own SingleLiveEvent, with any failure posted to the
 * shared errorEvent. Filter data is flattened into filterItems before filterEvent is posted, so
 * observers can read the list once the event arrives. Two helper methods build the gradient
 * background and the tag text views for the screen.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;

import ui.helpers.ScreenUtils;

import app.api.ApiFacade;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import widget2.ClipTextView;
import widget.GradientBackground;

import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.bean.DiscoverMenuBean;
import com.belsavan.call.bean.FilterBean;
import com.belsavan.call.bean.FilterDicBean;
import com.belsavan.call.bean.SpeedHeadBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AIDiscoverViewModel extends BaseViewModel<ApiFacade> {
    public String tag = getClass().getSimpleName();
    public SingleLiveEvent<DiscoverMenuBean> menuEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<FilterBean> filterEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Filled only by fillFilterItems, which appends and never clears. The order is language items,
     * one separator, then region items.
     */
    public List<FilterDicBean> filterItems = new ArrayList<>();

    public SingleLiveEvent<List<SpeedHeadBean>> speedHeadEvent = new SingleLiveEvent<>();

    public AIDiscoverViewModel(@NonNull Application application, ApiFacade api) {
        super(application, api);
    }

    public void loadDiscoverMenu(String code) {
        Map<String, String> map = new ArrayMap<>();
        map.put("code", code);
        // The same code string is sent as the single "code" entry of the request map.
        mModel.getDiscoverMenu(map).compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<DiscoverMenuBean>() {
            @Override
            public void onSuccess(DiscoverMenuBean bean) {
                LogUtils.d(tag, "-->getDiscoverMenuList success");
                menuEvent.postValue(bean);
            }
            @Override
            public void onError(int code, String msg) {
                LogUtils.e(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                errorEvent.postValue(new ErrorItem(code, msg));
            }
        });
    }

    public void loadFilters() {
        mModel.getFilter().compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<FilterBean>() {
                    @Override
                    public void onSuccess(FilterBean bean) {
                        fillFilterItems(bean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }

    // item types: 2 = language, 1 = separator after the languages, 3 = region
    public void fillFilterItems(FilterBean bean) {
        // Example: 2 languages and 3 regions give 6 items in the order L, L, separator, R, R, R.
        // With no languages there is no separator and only the regions follow.
        List<DictionaryBean> language = bean.getTag_language();
        for (DictionaryBean lang : language) {
            FilterDicBean dicBean = new FilterDicBean();
            dicBean.setId(lang.getId());
            // Every item starts unchecked; FilterEvent receivers read only itemType and dictKey.
            dicBean.setCheck(false);
            dicBean.setDictKey(lang.getDictKey());
            dicBean.setDictLabel(lang.getDictLabel());
            dicBean.setDictSort(lang.getDictSort());
            dicBean.setDictType(lang.getDictType());
            dicBean.setDictValue(lang.getDictValue());
            dicBean.setWeight(lang.getWeight());
            dicBean.setItemType(2);
            filterItems.add(dicBean);
        }
        // The separator is added only when there is at least one language, so it never leads the
        // list.
        if (CollectionUtils.isNotEmpty(language)) {
            FilterDicBean emptyDic = new FilterDicBean(1);
            filterItems.add(emptyDic);
        }
        List<DictionaryBean> region = bean.getTag_region();
        for (DictionaryBean location : region) {
            FilterDicBean dicBean = new FilterDicBean();
            dicBean.setId(location.getId());
            dicBean.setCheck(false);
            dicBean.setDictKey(location.getDictKey());
            dicBean.setDictLabel(location.getDictLabel());
            dicBean.setDictSort(location.getDictSort());
            dicBean.setDictType(location.getDictType());
            dicBean.setDictValue(location.getDictValue());
            dicBean.setWeight(location.getWeight());
            dicBean.setItemType(3);
            filterItems.add(dicBean);
        }
        // The bean is posted only after filterItems is complete, so observers see the whole
        // flattened list.
        filterEvent.postValue(bean);
    }

    public GradientBackground createGradientBackground(Context context) {
        GradientBackground gradientBackground = new GradientBackground(context);
        // borderWidth comes from a dimension resource, in pixels.
        float borderWidth = context.getResources().getDimension(2131165355);
        // One radius of 5dp, in pixels, is used for both the x and y offsets and to inset the line
        // height.
        float radius = ScreenUtils.dp2px(context, 5.0);
        gradientBackground.setGradientDirection(0x02);
        // The line height is the border minus the radius on each side. Example: a border of 60px
        // and a radius of 15px give 30px.
        gradientBackground.setLineHeight(borderWidth - 2.0F * radius);
        gradientBackground.setXOffset(radius);
        // The corner radius of 21dp is separate from the 5dp offset radius.
        gradientBackground.setRoundRadius(ScreenUtils.dp2px(context, 21.0));
        gradientBackground.setYOffset(radius);
        int startGradientColor = Color.parseColor("#DE54FD");
        int endGradientColor = Color.parseColor("#5C00B9");
        // The gradient runs from the first color to the second along the direction set above.
        gradientBackground.setColors(startGradientColor, endGradientColor);
        return gradientBackground;
    }

    public ClipTextView createTagView(Context context, String content) {
        ClipTextView tagView = new ClipTextView(context);
        tagView.setText(content);
        // The horizontal padding is 19dp on each side, with no vertical padding, so the height
        // comes from the text alone.
        tagView.setPadding(ScreenUtils.dp2px(context, 19.0), 0, ScreenUtils.dp2px(context, 19.0), 0);
        tagView.setTextSize(ScreenUtils.dp2px(context, 18.0));
        tagView.setTextColor(Color.parseColor("#222222"));
        // The text color and the clip color are set separately; the clip color is white.
        tagView.setClipColor(Color.parseColor("#FFFFFF"));
        return tagView;
    }

    public void loadSpeedHeaders() {
        // The key string and the count of 8 are passed to the request unchanged; the returned list
        // is forwarded as is.
        mModel.getSpeedHeads("speed_match_header_image", 8).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<SpeedHeadBean>>() {
                    @Override
                    public void onSuccess(List<SpeedHeadBean> list) {
                        speedHeadEvent.postValue(list);
                    }
                    @Override
                    public void onError(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }

}
