/*
 * Lets the user pick an app language from a list and apply it on confirm. initViews builds the
 * list adapter, a footer confirm view and an empty-state layout, then asks the view model to load
 * languages. Observed list updates either fill the adapter or switch it to the empty layout, and
 * errors show a toast. An item tap stores that entry's key in selectedKey. The footer tap then
 * reads that key to decide whether to change the channel and return RESULT_OK before closing.
 */
package app.language2;

import ui.helpers.ActivityHelper;

import app.aspect.ThrottleClick;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.config.DeviceParams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import widget2.InflatedFrameLayoutC;

import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.biz.user.adapter.SettingLanguageAdapter;
import com.belsavan.call.databinding.F3userk2settingg3laugugel9fragmentBinding;
import com.belsavan.call.vm.SettingLanguageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

import utils.CollectionUtils;

import java.util.List;

/**
 * The fragment is its own click and item-click listener, so onClick has to tell the footer and the
 * header back button apart itself.
 */
public class SettingLanguageFragment
        extends BaseFragment<F3userk2settingg3laugugel9fragmentBinding, SettingLanguageViewModel>
        implements View.OnClickListener, OnItemClickListener {

    //语言列表适配器
    public SettingLanguageAdapter adapter;
    //空状态View
    public InflatedFrameLayoutC emptyView;
    //底部确认View
    public View footerView;



    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558566;
    }

    @Override
    public int getVariableId() {
        return 30;
    }

    @Override
    public void initStatusBar() {
        ActivityHelper.setStatusBar(getActivity());
    }

    @SuppressLint("InflateParams")
    @Override
    public void initViews() {
        //加载底部确认View
        this.footerView = LayoutInflater.from(getContext()).inflate(2131558624, null);
        //初始化标题
        binding.header.commonHeaderTitle.setText(R.string.belsavan_app_language);

        //初始化监听
        binding.header.commonHeaderBack.setOnClickListener(this);
        binding.header.commonHeaderSubtitle.setOnClickListener(this);
        this.footerView.setOnClickListener(this);

        //初始化适配
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with whatever value languageListEvent holds at this point, which is
        // before loadLanguages is requested below; later lists arrive through updateLanguageList.
        adapter = new SettingLanguageAdapter(viewModel, viewModel.languageListEvent.getValue());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //添加footerView
        adapter.addFooterView(footerView);

        //初始化显示的空状态布局
        emptyView = new InflatedFrameLayoutC(getContext());
        // Both updateLanguageList and showError dismiss this dialog, so it closes whether loading
        // succeeds or fails.
        showLoadingDialog();

        //请求本地的语言列表
        viewModel.loadLanguages();
    }


    @Override
    public SettingLanguageViewModel createViewModel() {
        // The view model is scoped to this fragment and built through the shared factory with the
        // application context.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(SettingLanguageViewModel.class);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void observeViewModelEvents() {
        //观察语言列表
        viewModel.languageListEvent.observe(this, this::updateLanguageList);
        //观察错误
        viewModel.errorEvent.observe(this, this::showError);
    }


    /**
     * 设置语言变化
     */
    @ThrottleClick
    @Override
    public void onClick(View v) {
        // The footer is matched by reference, not by id, because it was inflated here with no
        // parent. Example: if selectedKey equals DeviceParams.acceptLanguage, the page closes
        // without calling setChannel or setting a result.
        if(v == this.footerView) {
            //如果存在选择的语言一
            if(!TextUtils.isEmpty(selectedKey) && !selectedKey.equals(DeviceParams.acceptLanguage)) {
                //修改用户的语言
                BaseApplication.setChannel(selectedKey);
                //设置返回结果
                getActivity().setResult(Activity.RESULT_OK);
            }
            //关闭当前页
            getActivity().finish();
        }
        // The back button is matched by id. The subtitle also routes clicks here, but it matches
        // neither branch, so tapping it does nothing in this method.
        if(v.getId() == R.id.common_header_back) {
            getActivity().finish();
        }
    }

    
    @Override
    public void onPause() {
        super.onPause();
        // The same page code is used in onResume, so each resume/pause pair reports load and
        // forward events for one page.
        trackForward("P00021");

    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00021");
    }

    /**
     * 选择的语言Key
     */
    public String selectedKey;

    /**
     * 选择语言
     * @param adapter
     * @param view
     * @param position
     */
    @ThrottleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The view model is told first, and then the entry at the same position is read from the
        // adapter's data, so both lists must share the same order.
        viewModel.selectLanguage(position);

        DictionaryBean dictionary = this.adapter.getData().get(position);

        selectedKey = dictionary.getDictKey();

        // The adapter gets the key too, so the displayed selection follows the last tapped row.
        this.adapter.setSelectedKey(selectedKey);
    }

    /**
     * 展示错误数据
     * @param item
     */
    private void showError(ErrorItem item) {
        //隐藏加载
        dismissLoadingDialog();
        //显示语言错误信息
        showToast(item.getErrorMessage());
    }


    /**
     * 刷新语言列表
     * @param list
     */
    private void updateLanguageList(List<DictionaryBean> list) {
        //隐藏加载
        dismissLoadingDialog();
        //如果没有语言列表
        if(CollectionUtils.isEmpty(viewModel.languageListEvent)) {
            //显示空白页面
            resetAdapter();
        }else {
            //更新语言列表
            adapter.setNewInstance(list);
        }
    }


    /**
     * 重置适配器并显示空状态布局
     */
    public final void resetAdapter() {
        // This does nothing before initViews has set both fields.
        if(emptyView != null && adapter != null) {
            // Clearing the data and removing headers before setting the empty view leaves the
            // empty layout as the only list content besides the footer.
            adapter.setNewInstance(null);
            adapter.removeAllHeaderView();
            adapter.setEmptyView(emptyView);
        }
    }

}
