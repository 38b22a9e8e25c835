/*
 * Bottom-sheet dialog for per-conversation chat settings: an auto-translate switch and a list of
 * translation languages. The constructor builds the dialog, switch and list from the ImSetBean,
 * but the dialog is shown only after setCallback starts the language fetch and that fetch
 * succeeds. Callers should call setApi and setConversationId before setCallback, because
 * setCallback immediately reaches loadLanguages, which uses api. Toggling the switch or picking a
 * language posts the change to the server, and results come back through Callback. Failures are
 * reported with the server's code or with the local codes 70015, 70016 and 70017.
 */
package app.dialog;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import rx.RxSchedulers;

import rx.ResultCallback2;

import utils.CollectionUtils;

import utils.StringUtils;

import app.api.ApiFacade;

import app.session.InitStore;

import app.stats.StatisEngine;

import ui.helpers.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.bean.ImSetBean;
import com.belsavan.call.biz.aichat.adapter.AISTLAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.entity.NullResult;
import com.netease.nim.uikit.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSettingsDialog implements OnItemClickListener {

    public Context context;
    public ImSetBean settings;
    public Dialog dialog;
    public RecyclerView recyclerView;
    public AISTLAdapter adapter;
    public LinearLayout translateContainer;
    public TextView translateLabel;
    public Switch translateSwitch;
    public Callback callback;
    public ApiFacade api;
    public String conversationId;
    /**
     * True only while onError resets the switch, so the change listener ignores that programmatic
     * change and does not send a second save.
     */
    private boolean revertingSwitch;

    //初始化
    public ChatSettingsDialog(Context context, ImSetBean settings) {
        this.context = context;
        this.settings = settings;
        init();
    }

    public static ChatSettingsDialog create(Context context, ImSetBean settings) {
        return new ChatSettingsDialog(context, settings);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        //埋点
        StatisEngine.getInstance().postEvent("E00337", "click", "");

        //点击语言
        DictionaryBean item = (DictionaryBean) adapter.getData().get(position);
        if (CollectionUtils.isNotEmpty(item)) {
            changeTranslateLanguage(item);
        }

        // The dialog closes at once, so the result of the language update reaches Callback after
        // it is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void init() {

        //如果当前面板的服务器返回数据是空的
        if (settings == null) {
            // When init runs from the constructor, callback is still null, so a null settings
            // returns silently and leaves dialog null; a later loadLanguages then reports 70016
            // instead of showing.
            if (callback != null)
                callback.onError(70015, context.getString(R.string.program_handles_wrong_re_open_the_chatting));
            return;
        }

        //创建Dialog
        createDialog();

        //初始化翻译开关
        setupTranslateSwitch();

        //设置列表数据
        setupRecycler();
    }

    public final void createDialog() {

        //自定义布局
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_chat_settings);
        dialog.setCancelable(true); //可以点击外部和后退键  取消

        //样式调整
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            // The window is anchored bottom-left at offset 0,0 and spans the full screen width
            // given by ScreenUtils.
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ScreenUtils.screenWidth;
            window.setAttributes(lp);
        }
    }

    public final void setupRecycler() {

        //设置列表数据和监听
        recyclerView = dialog.findViewById(R.id.ais_translate_language_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AISTLAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter takes settings so it can mark the current selection.
        adapter.setImSet(settings);//选中状态
        adapter.setOnItemClickListener(this);
    }

    public final void loadLanguages() {

        //服务器请求
        Map<String, String> params = new HashMap<>();
        // Asks the server for the dictionary of type native_language.
        params.put("dictType", "native_language");
        api.getDictionaries(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<DictionaryBean>>() {
                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) callback.onError(code, message);
                        if (dialog != null) dialog.dismiss();
                    }

                    //设置服务器数据
                    @Override
                    public void onSuccess(List<DictionaryBean> result) {
                        // An empty list reports 70016 and returns without showing, provided
                        // callback is set.
                        if (CollectionUtils.isEmpty(result) && callback != null) {
                            callback.onError(70016, context.getString(R.string.program_handles_wrong_re_open_the_chatting));
                            return;
                        }
                        if (adapter != null) {
                            // setNewInstance replaces the adapter's data with the fetched list.
                            adapter.setNewInstance(result);
                        }

                        if (dialog != null) {
                            // This is the only place the dialog is shown.
                            dialog.show();
                        } else if (callback != null) {
                            callback.onError(70016, context.getString(R.string.program_handles_wrong_re_open_the_chatting));
                        }
                    }
                });
    }

    public final void setupTranslateSwitch() {

        //翻译状态
        translateContainer = dialog.findViewById(R.id.ais_translate_language_container);
        translateLabel = dialog.findViewById(R.id.ais_translate_language_label);
        translateSwitch = dialog.findViewById(R.id.ais_translate_language_switch);

        // Only the value 1 enables translation; any other value returns early, leaving the
        // container at its layout visibility and the switch without a listener.
        int enableTranslate = InitStore.getInstance().getInitBean().getInitConfig().getImEnableTranslate();

        //不开启 翻译
        if (enableTranslate != 1) {
            return;
        }

        //开启 翻译
        translateContainer.setVisibility(View.VISIBLE);
        // The label and switch state both start from translateStatus, where 1 means on.
        translateLabel.setText(settings.getTranslateStatus() == 1
                ? R.string.auto_translation_on : R.string.auto_translation_off);
        translateSwitch.setChecked(settings.getTranslateStatus() == 1);
        translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (revertingSwitch) {
                    return;
                }

                //埋点
                StatisEngine.getInstance().postEvent("E00336", "click", "");

                updateTranslateStatus(isChecked);
            }
        });
    }

    public final void reload() {
        loadLanguages();
    }

    public ChatSettingsDialog setApi(ApiFacade api) {
        this.api = api;
        return this;
    }

    public ChatSettingsDialog setConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public final void updateTranslateStatus(boolean isChecked) {
        if (StringUtils.isEmpty(this.conversationId)) {
            // callback is dereferenced without a null check here, so it must already be set.
            this.callback.onError(70015, this.context.getString(R.string.program_handles_wrong_re_open_the_chatting));
            return;
        }
        final boolean requestCheck = isChecked;

        // The value sent follows isChecked: "1" for on, "0" for off.
        // settings itself is not changed here.
        api.saveSetting(this.conversationId, requestCheck ? "1" : "0").compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<NullResult>() {
            @Override
            public void onError(int code, String message) {
                if (translateSwitch != null) {
                    revertingSwitch = true;
                    // If turning the switch on fails, it is set back to off while revertingSwitch
                    // suppresses the listener; the label is left as it was.
                    translateSwitch.setChecked(!requestCheck);
                    revertingSwitch = false;
                }
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(NullResult result) {

                if (callback != null) {
                    callback.onTranslateToggled(requestCheck);
                }
                // The label changes only after the server confirms the save.
                translateLabel.setText(requestCheck ? R.string.auto_translation_on
                        : R.string.auto_translation_off);
            }
        });
    }

    public final void changeTranslateLanguage(DictionaryBean item) {

        //切换语言和更新用户信息
        if (item.getDictKey().equals(this.settings.getTranslateLanguage())) {
            return;
        }

        api.updateProfile("translate_language", item.getDictKey()).compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<NullResult>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null)
                    callback.onError(70017, context.getString(R.string.program_handles_wrong_re_open_the_chatting));
            }

            @Override
            public void onSuccess(NullResult result) {
                if (callback != null) {
                    callback.onLanguageSelected(item.getDictKey());
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // Setting the callback immediately starts the language fetch, so api must already be set.
        reload();
    }

    public interface Callback {

        void onTranslateToggled(boolean requestCheck);

        void onLanguageSelected(String dictkey);

        void onError(int code, String msg);
    }
}
