/*
 * Shows the AI message list: a recent-contacts RecyclerView backed by the view model, an ad
 * banner, and an empty layout when there are no contacts. initViews wires the adapter and the item
 * and scroll listeners, then starts loading. After that, view-model LiveData drives list
 * refreshes, the banner and online-status lookups for visible rows. Clicks on the fragment's own
 * views go through the same join-point throttle as its two listener classes, all reading and
 * writing the aspect's last click time and tag. An unread-count callback is registered in
 * initViews and removed in onDestroy, and it reposts counts as AllMsgCountEvent.
 */
package com.belsavan.call.biz.im;

import app.aspect.SingleClickAspect;
import app.aspect.ThrottleClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import app.session.AccountManager;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import reactive.RxSchedulers;

import event.MessageEvent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ServiceContainer;

import app.main.ViewModelFactory;

import app.main2.MainActivity;

import com.belsavan.call.R;
import com.belsavan.call.bean.AdsBean;
import com.belsavan.call.bean.AllMsgCountEvent;
import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.biz.im.adapter.AIMessageAdapter;
import com.belsavan.call.databinding.F7message77fragmentBinding;
import com.belsavan.call.vm.AIMessageViewModel;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.netease.nim.helper.WrapContentLinearLayoutManager;
import com.netease.nim.listener.SimpleClickListener;
import com.netease.nim.reminder.ReminderItem;
import com.netease.nim.reminder.ReminderManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import ui.helpers.ImageUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AIMessageFragment extends BaseFragment<F7message77fragmentBinding, AIMessageViewModel>
        implements View.OnClickListener, RxSchedulers, ReminderManager.UnreadNumChangedCallback {
    public final String tag = AIMessageFragment.class.getSimpleName();
    public AIMessageAdapter adapter;
    /**
     * Holds the value of the "code" argument; it is null when none was passed, and then the
     * discover menu is never requested.
     */
    public String sourceCode;
    /**
     * This null initializer runs first; the static block at the end of the class then sets the
     * value, because static initializers run in text order.
     */
    public static JoinPoint.StaticPart staticPart = null;

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.f7message77fragment;
    }

    @Override
    public int getVariableId() {
        return 24;
    }

    @Override
    public void onMessageEvent(@NonNull MessageEvent message) {
    }

    @Override
    public void initViews() {
        // Paired with the unregister call in onDestroy.
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        binding.emptyLayout.emptyView.setOnClickListener(this);
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter takes viewModel.recentContacts, the same field that updateEmptyView,
        // onMessageListChanged and the scroll listener read.
        this.adapter = new AIMessageAdapter(binding.recyclerView, this.viewModel.recentContacts);
        this.adapter.setCallback(this.viewModel.recentContactsCallback);
        binding.recyclerView.setAdapter(this.adapter);
        binding.recyclerView.addOnItemTouchListener(this.itemClickListener);
        viewModel.loadRecentContacts();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so online status is fetched only once
                // scrolling stops, for the visible rows; the end passed is one past the last
                // visible row, so rows 3 to 9 give 3 and 10.
                if (newState == 0) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    LogUtils.d(tag, "firstPosition: " + firstPosition + " lastPos: " + lastVisiblePos + " newState: " + newState);
                    viewModel.loadOnlineStatus(viewModel.recentContacts, firstPosition, lastVisiblePos + 1);
                }
            }
        });
        if (StringUtils.isNotEmpty(sourceCode)) {
            viewModel.loadDiscoverMenu(sourceCode);
        }
    }

    @Override
    public void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            this.sourceCode = getArguments().getString("code");
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void observeViewModelEvents() {
        super.observeViewModelEvents();
        this.viewModel.unreadRefreshed.observe(this, b -> this.onMessageListChanged(b));
        this.viewModel.ads.observe(this, list -> this.showBanner(list));
        // Unlike the other three, this observer has no lifecycle owner, so it receives every
        // chargeVipStatus change whatever the fragment's state.
        this.viewModel.chargeVipStatus.observeForever(conf -> this.onVipStatusChanged(conf));
        this.viewModel.onlineStatusUpdated.observe(this, b -> this.onRefreshRequested(b));
    }

    private void onMessageListChanged(Boolean ignore) {
        // Online status is loaded for at most the first 8 contacts: 5 contacts give 0 to 5, and 20
        // give 0 to 8.
        if (CollectionUtils.isNotEmpty(this.viewModel.recentContacts) && this.viewModel.recentContacts.size() > 0) {
            this.viewModel.loadOnlineStatus(this.viewModel.recentContacts, 0, Math.min(this.viewModel.recentContacts.size(), 8));
        }
        this.updateEmptyView();
        this.refreshAdapter();
    }

    private void onVipStatusChanged(ChargeVipStatusBean conf) {
        // Visibility follows the user bean's VIP status: 1 hides the banner and any other value
        // shows it; the discover menu is then reloaded for the same code.
        binding.banner.setVisibility(AccountManager.getInstance().getUserBean().getVipStatus() == 1 ? View.GONE : View.VISIBLE);
        if (StringUtils.isNotEmpty(this.sourceCode)) {
            this.viewModel.loadDiscoverMenu(this.sourceCode);
        }
    }

    private void onRefreshRequested(Boolean ignore) {
        this.refreshAdapter();
    }

    public void updateEmptyView() {
        // An empty list shows the empty layout, and any contacts hide it.
        binding.emptyLayout.getRoot().setVisibility(this.viewModel.recentContacts.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public AIMessageViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(AIMessageViewModel.class);
    }

    public static AIMessageFragment newInstance(String code) {
        AIMessageFragment fragment = new AIMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        // Calls notifyDataSetChanged when the adapter exists and the list is either idle (state 0)
        // or not in a layout pass; before initViews there is no adapter, so the call does nothing.
        if (this.adapter != null && (binding.recyclerView.getScrollState() == 0 || !binding.recyclerView.isComputingLayout())) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void showBanner(List<AdsBean.AdsDTO> ads) {
        // A null or empty list returns without touching the banner, so its visibility stays as it
        // was.
        if (!CollectionUtils.isEmpty(ads) && ads.size() > 0) {
            final RequestOptions options = new RequestOptions().transform(new CenterCrop()).placeholder(2131689562).error(2131689562);
            binding.banner.setVisibility(View.VISIBLE);
            List<AdsBean.AdsDTO> visibleAds = new ArrayList();
            Iterator<AdsBean.AdsDTO> iterator = ads.iterator();
            // The inner do-while skips each ad whose hide status is not 0, and the outer loop adds
            // each remaining one; the banner is set up only when the iterator runs out. With
            // statuses 0, 1, 0, two ads remain and the banner auto-loops; if all are hidden, it is
            // shown with an empty adapter and no loop.
            while (true) {
                AdsBean.AdsDTO ad;
                do {
                    if (!iterator.hasNext()) {
                        final List<AdsBean.AdsDTO> finalVisibleAds = visibleAds;
                        binding.banner.isAutoLoop(finalVisibleAds.size() > 1);
                        binding.banner.setAdapter(new BannerImageAdapter<AdsBean.AdsDTO>(finalVisibleAds) {
                            @Override
                            public void onBindView(BannerImageHolder holder, AdsBean.AdsDTO ads, int position, int size) {
                                // Binds from the filtered list by position, so positions match
                                // visibleAds rather than the input list.
                                ImageUtils.loadUrl(holder.imageView, finalVisibleAds.get(position).getIcon(), options);
                            }
                        });
                        // Each call attaches a new listener, and each one holds this fragment for
                        // its context.
                        binding.banner.setOnBannerListener(new AIMessageFragment$BannerClickListener(this));
                        return;
                    }
                    ad = iterator.next();
                } while (ad.getHideStatus() != 0);

                visibleAds.add(ad);
            }
        }
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        // The click annotation is looked up once and cached for the throttle check.
        if (cachedAnnotation == null) {
            try {
                // The annotation is stored in the static field shared by all fragment instances; a
                // missing method is rethrown unchecked through sneakyThrow.
                cachedAnnotation = AIMessageFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(ThrottleClick.class);

            } catch (NoSuchMethodException e) {
                throw sneakyThrow(e);
            }
        }
        throttleOnClick(this, v, joinPoint, aspect, point, (ThrottleClick) cachedAnnotation);
    }

    // Drops the click when the same call repeats within the annotated interval.
    public static final void throttleOnClick(AIMessageFragment fragment, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint point, ThrottleClick throttleClick) {
        Signature signature = (MethodSignature) point.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // With a single View argument the tag reads
        // com.belsavan.call.biz.im.AIMessageFragment.onClick(V), where V is the view's toString,
        // so repeat taps on the same view match and taps on another view do not.
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        String clickTag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.getLastClickTime(aspect) < throttleClick.value()
                && clickTag.equals(SingleClickAspect.getLastTag(aspect))) {
            LogUtils.d(SingleClickAspect.getTag(), "SingleClick");
            LogUtils.d(SingleClickAspect.getTag(),
                    String.format("%s quick click\uff1a%s", Long.valueOf(throttleClick.value()), clickTag));
            return;
        }
        // A passing click is recorded even if handleBackButtonClick then ignores its view id, so
        // it can still block a quick repeat on that view.
        SingleClickAspect.setLastClickTime(aspect, currentTimeMillis);
        SingleClickAspect.setLastTag(aspect, clickTag);
        handleBackButtonClick(fragment, v, point);
    }

    public static final void handleBackButtonClick(AIMessageFragment fragment, View v, JoinPoint joinPoint) {
        // Only the back-to-main button acts: it reports event E00342 through onEvent, then
        // switches MainActivity to tab 0 if the host activity is non-null and not destroyed.
        if (v.getId() == R.id.btn_back_main) {
            fragment.onEvent("E00342");
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            if (mainActivity != null && !mainActivity.isDestroyed()) {
                mainActivity.selectTab(0);
            }
        }
    }

    /**
     * Created with each fragment instance and added to the RecyclerView in initViews; row taps go
     * through its own throttle.
     */
    public SimpleClickListener<AIMessageAdapter> itemClickListener = new AIMessageFragment$ItemClickListener(this);

    /**
     * Because this field is static, the reflective lookup in onClick runs once per class load, not
     * once per fragment.
     */
    public static Annotation cachedAnnotation;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so the reminder manager stops calling this
        // fragment once it is destroyed.
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page code P00013 is tracked as a load on resume and as a forward on pause.
        this.trackForward("P00013");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.trackLoad("P00013");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        // A null item is ignored; otherwise the unread count is posted through ServiceContainer as
        // an AllMsgCountEvent.
        if (item != null) {
            ServiceContainer.getInstance().post(new AllMsgCountEvent(item.getUnread()));
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AIMessageFragment.java", AIMessageFragment.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.belsavan.call.biz.im.AIMessageFragment", "android.view.View", "v", "", "void"), 281);
    }

    static {
        initJoinPoints();
    }

    /**
     * Rethrows the checked exception unchecked and never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
