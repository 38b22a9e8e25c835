/*
 * Shows the languages from AILanguageViewModel in a two-column grid, lets the user toggle entries,
 * and submits the selection when the title text is tapped. The adapter is given
 * viewModel.languageList, and each observed event only calls notifyDataSetChanged to show what the
 * view model changed. A loading dialog is shown before each load or submit request. It is
 * dismissed by whichever event answers that request: list loaded, submit success or error. After a
 * successful submit the first selected language's key is saved to AccountManager, and MainActivity
 * replaces this screen.
 */
package app.language;

import ui.helpers.ScreenUtils;

import app.aspect.ThrottleClick;

import app.session.AccountManager;

import app.activity.ActivityStack;

import utils.LogUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import widget.SpacingItemDecoration;

import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.biz.login.adapter.AILanguageAdapter;
import com.belsavan.call.databinding.A7login7blanguage9zactivityBinding;
import com.belsavan.call.vm.AILanguageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

import app.main2.MainActivity;

public class LanguageSelectActivity extends BaseActivity<A7login7blanguage9zactivityBinding, AILanguageViewModel> implements View.OnClickListener {

    public AILanguageAdapter adapter;
    public String tag = this.getClass().getSimpleName();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 puts
     * the first press far outside the 2000 ms window.
     */
    public long lastBackPressTime = 0;


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a7login7blanguage9zactivity;
    }

    @Override
    public int getVariableId() {
        return 15;
    }

    @Override
    public void initListeners() {
        binding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        // Both spacing values are converted from dp to pixels for the current screen density
        // before the decoration is built.
        binding.listView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dp2pxWithContext(this, 30.0F), ScreenUtils.dp2pxWithContext(this, 15.0F)));
        // The refresh handlers below never pass new data to the adapter; they rely on
        // notifyDataSetChanged to show changes the view model makes to this same list.
        adapter = new AILanguageAdapter(viewModel.languageList);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        binding.listView.setAdapter(adapter);
        binding.titleText.setOnClickListener(this);
        // The dialog stays up until languageListLoadedEvent or errorEvent fires, so a load that
        // never answers leaves it showing.
        showLoadingDialog();
        viewModel.loadLanguageList();
    }


    @Override
    public void initData() {
        viewModel.languageListLoadedEvent.observe(this, this::onDataRefreshed);
        viewModel.selectionChangedEvent.observe(this, this::updateConfirmButton);
        viewModel.submitSuccessEvent.observe(this, this::onLanguageConfirmed);
        viewModel.errorEvent.observe(this, this::onErrorReceived);
    }

    @Override
    public AILanguageViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(AILanguageViewModel.class);
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        // The title text doubles as the confirm control for the whole selection.
        if (v == binding.titleText) {
            onEvent("E00001");
            // At least one selection is required, because onLanguageConfirmed reads
            // selectedList.get(0) without checking for an empty list.
            if (viewModel.selectedList.size() == 0) {
                showToast(getResources().getString(R.string.belsavan_select_your_language));
                return;
            }
            showLoadingDialog();
            viewModel.submitSelectedLanguages();
        }
    }


    private void onDataRefreshed(Boolean flag) {
        dismissLoadingDialog();
        adapter.notifyDataSetChanged();
    }


    /**
     * The title text's selected state is tracked here, so it stays selected exactly while
     * selectedList is non-empty.
     */
    private void updateConfirmButton(Boolean flag) {
        adapter.notifyDataSetChanged();
        if (viewModel.selectedList.size() > 0) {
            binding.titleText.setSelected(true);
        } else {
            binding.titleText.setSelected(false);
        }
    }


    private void onLanguageConfirmed(Boolean flag) {
        dismissLoadingDialog();
        // Only the first item in selectedList is stored; which item that is depends on the order
        // the view model keeps.
        DictionaryBean languageItem = viewModel.selectedList.get(0);
        AccountManager.getInstance().setLanguage(languageItem.getDictKey());
        BaseApplication.logInfo(languageItem.getDictKey());
        startActivityOf(MainActivity.class);
        finish();
    }


    /**
     * Logs the code and message, closes the dialog left by a load or submit, and shows the message
     * as a toast for every error code.
     */
    private void onErrorReceived(com.dravano.platform.entity.ErrorItem errorItem) {
        LogUtils.e(tag, "-->errorCode = " + errorItem.getErrorCode() + "，errorMsg = " + errorItem.getErrorMessage());
        dismissLoadingDialog();
        switch (errorItem.getErrorCode()) {
            default:
                showToast(errorItem.getErrorMessage());
                break;

        }
    }


    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        onEvent("E00002");
        DictionaryBean languageItem = viewModel.languageList.get(position);
        // The item's flag is flipped here first, then the view model is told which item and
        // position changed.
        languageItem.setSelected(!languageItem.isSelected());
        viewModel.toggleSelection(languageItem, position);
    }



    /**
     * Example: the first press at any time shows the toast and is consumed. A second press 1500 ms
     * later passes the 2000 ms check, so every activity is finished and the key also reaches
     * super. A press at 2500 ms only shows the toast again and resets the timer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToastRes(R.string.belsavan_base_app_exit);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityStack.getInstance().finishAllSafely();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page code as trackLoad in onResume, so each visit is recorded on entry and
        // exit.
        trackForward("P00002");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00002");
    }
}
