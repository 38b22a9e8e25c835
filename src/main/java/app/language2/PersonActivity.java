/*
 * Shows one user's profile, loaded from the user id carried in the launching intent. initListeners
 * wires the buttons, shows a loading dialog and asks PersonViewModel to load the provider. The
 * result comes back through three observed events: providerEvent goes to renderProfile,
 * followStatusEvent to onFollowResult and errorEvent to showError, and each of these dismisses the
 * dialog. renderProfile builds a media banner and a horizontal album strip from the same album
 * list, and the banner's page changes drive video playback and the strip highlight. The
 * ProviderBean held in providerEvent is the shared state that the follow, chat, edit and block
 * actions read.
 */
package app.language2;

import dialogs.BlockDialog;

import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;
import ui.helpers.ScreenUtils;

import app.router.Router;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;
import utils.LinkUtils;
import utils.VideoUtils;
import utils.DeviceInfo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aspect.ThrottleClick;

import app.imageviewer.PreviewTracker;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.main.ViewModelFactory;

import app.session.InitStore;

import aicall.beinvite.AICallInviteActivity;
import aicall.beinvite.AIChatActivity;

import widget.SpacingItemDecoration;

import com.belsavan.call.bean.ProviderBean;
import com.belsavan.call.bean.ProviderMediaInfo;
import com.belsavan.call.biz.user.adapter.LabelAdapter;
import com.belsavan.call.biz.user.adapter.PersonAlbumBannerAdapter;
import com.belsavan.call.biz.user.adapter.PersonMediaAdapter;
import com.belsavan.call.biz.user.adapter.PersonalTagAdapter;
import com.belsavan.call.biz.user.adapter.viewholder.ImageHolder;
import com.belsavan.call.biz.user.adapter.viewholder.VideoHolder;
import com.belsavan.call.databinding.KuviiUserPersonActivityBinding;
import com.belsavan.call.vm.PersonViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.netease.nim.uikit.R;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonActivity extends BaseActivity<KuviiUserPersonActivityBinding, PersonViewModel> implements View.OnClickListener {

    public static final String TAG = PersonActivity.class.getSimpleName();

    /**
     * Puts the id under the "userId" extra, which initStatusBar reads back into the userId field.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra as start. With a launcher the caller can receive a result; with a null
     * launcher it falls back to a plain startActivity and no result is delivered.
     */
    public static void startForResult(Context context, String userId, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("userId", userId);
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void initStatusBar() {
        // userId must be set before initListeners passes it to loadProvider; the analytics in
        // onPause and onResume and the banner click tracking also read it.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return 2131558608;
    }

    @Override
    public int getVariableId() {
        return 27;
    }

    @Override
    public PersonViewModel createViewModel() {
        // The view model comes from the app's factory and is scoped to this activity, so it
        // outlives configuration changes.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(PersonViewModel.class);
    }

    @Override
    public void initListeners() {
        bindClickListeners();
        // The dialog stays up until renderProfile, onFollowResult or showError dismisses it.
        showLoadingDialog();
        viewModel.loadProvider(userId);
    }

    @Override
    public void initData() {
        // The observers are bound to this activity's lifecycle, so callbacks arrive only while it
        // is active.
        viewModel.providerEvent.observe(this, this::renderProfile);
        viewModel.followStatusEvent.observe(this, this::onFollowResult);
        viewModel.errorEvent.observe(this, this::showError);
    }

    /**
     * Dismisses the dialog first, so a failed load, follow or block does not leave the spinner
     * showing.
     */
    private void showError(ErrorItem errorItem) {
        dismissLoadingDialog();
        showToast(errorItem.getErrorMessage());
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        ActivityHelper.setup(this, null);
    }

    /**
     * Needs a loaded provider, otherwise it shows a toast and returns. The dialog receives the
     * current block status; its two callbacks either open a report page or start a block toggle.
     */
    public final void showBlockDialog() {
        ProviderBean providerBean = viewModel.providerEvent.getValue();
        if (CollectionUtils.isEmpty(providerBean)) {
            showToastRes(2131886432);
            return;
        }
        BlockDialog blockDialog = new BlockDialog(this, providerBean.getBlackStatus(), new BlockDialog.BlockDialogListener() {
            @Override
            public void onReport() {
                onEvent("E00060");
                // The configured report link gets a userId query parameter added by
                // LinkUtils.appendParams before the router opens it.
                String webLink = InitStore.getInstance().getInitBean().getInitConfig().getReport();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("userId", providerBean.getUserId());
                String reportLink = LinkUtils.appendParams(webLink, paramsMap);
                Router.open(PersonActivity.this, reportLink, null);
            }

            @Override
            public void onBlock(int blackStatus) {
                onEvent("E00059");
                // The dialog shown here is dismissed by whichever of the observed events reports
                // the outcome.
                showLoadingDialog();
                viewModel.toggleBlock(blackStatus, providerBean.getUserId());
            }
        });
        blockDialog.show();
    }

    /**
     * Modes 0 and 1 re-read the provider to refresh the follow button, because the follow status
     * is kept in that bean. Modes 2 and 3 only show the block or unblock toast. Any other value
     * just dismisses the dialog.
     */
    private void onFollowResult(Integer mode) {
        dismissLoadingDialog();
        switch (mode) {
            case 0:
                showToastRes(R.string.belsavan_user_unfollow_success);
                updateFollowButton(viewModel.providerEvent.getValue());
                break;
            case 1:
                showToastRes(R.string.belsavan_user_follow_success);
                updateFollowButton(viewModel.providerEvent.getValue());
                break;
            case 2:
                showToastRes(R.string.block_success);
                break;
            case 3:
                showToastRes(R.string.unblock_success);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // onLeave runs before super finishes the activity, so the view model can still be reached.
        onLeave();
        super.onBackPressed();
    }

    /**
     * The holder is looked up at the same position as the clicked banner page, which works because
     * the holder array is indexed like the album list. For video, playState 1 means playing:
     * pausing saves the progress, and resuming seeks back to it and hides the play button.
     */
    public final void onMediaClick(ProviderMediaInfo item, int position) {
        RecyclerView.ViewHolder holder = mediaAdapter.getHolderArray().get(position);
        if (holder instanceof VideoHolder) {
            try {
                VideoHolder vh = (VideoHolder) holder;
                if (item.getPlayState() == 1) {
                    item.setPlayState(0);
                    pauseVideo(vh, item);
                } else {
                    item.setPlayState(1);
                    vh.videoView.seekTo(item.getPlayProgress());
                    vh.videoView.resume();
                    vh.playButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "-->error:" + e.getMessage());
            }
        } else if (holder instanceof ImageHolder) {
            // bannerAdapter was built from the same album list as the banner, so its data holds
            // the whole album.
            List<ProviderMediaInfo> mData = bannerAdapter.getData();
            if (CollectionUtils.isEmpty(mData)) {
                return;
            }
            List<ImageModel> tempList = new ArrayList<>();
            // Album types 1 to 4 become ImageModel kinds 3 to 6. Type 1 is a video, so its face
            // cover image is used instead of its URL; entries of any other type are skipped.
            for (ProviderMediaInfo model : mData) {
                if (model.getType() == 1) {
                    tempList.add(new ImageModel(3, model.getVideoFaceCover()));
                } else if (model.getType() == 2) {
                    tempList.add(new ImageModel(4, model.getUrl()));
                } else if (model.getType() == 3) {
                    tempList.add(new ImageModel(5, model.getUrl()));
                } else if (model.getType() == 4) {
                    tempList.add(new ImageModel(6, model.getUrl()));
                }
            }
            showImagePreview(tempList, position);
        }
    }

    /**
     * Clears the loading, play and cover overlays so the playing video is visible. It is called
     * once playback has actually started.
     */
    public final void stopVideo(VideoHolder vh) {
        vh.loadingView.stopAnimation();
        vh.loadingView.setVisibility(View.GONE);
        vh.playButton.setVisibility(View.GONE);
        vh.coverImage.setVisibility(View.GONE);
    }

    public final void pauseVideo(VideoHolder vh, ProviderMediaInfo item) {
        vh.videoView.pause();
        // Storing the position lets a later tap in onMediaClick resume from the same point.
        item.setPlayProgress(vh.videoView.getCurrentPosition());
        vh.playButton.setVisibility(View.VISIBLE);
        vh.playButton.setImageResource(2131689547);
    }

    @Override
    @ThrottleClick
    public void onClick(View v) {
        // Each branch logs its event first. Follow, chat and more need a network connection, and
        // chat and edit also need a loaded provider.
        switch (v.getId()) {
            case R.id.back_button:
                onEvent("E00052");
                onBackPressed();
                break;
            case R.id.follow_button:
                onEvent("E00053");
                if (!DeviceInfo.isNetworkConnected()) {
                    showToast(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }
                // The follow toggle's outcome comes back through followStatusEvent to
                // onFollowResult.
                viewModel.toggleFollow();
                break;
            case R.id.chat_button:
                onEvent("E00054");
                if (!DeviceInfo.isNetworkConnected()) {
                    showToast(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }

                // Chat needs both a loaded provider and a non-empty IM id.
                if (viewModel.providerEvent.getValue() == null || !StringUtils.isNotEmpty(viewModel.providerEvent.getValue().getImId())) {
                    showToast(CommonUtils.getAppString(2131886432));
                    return;
                }
                AIChatActivity.launch(this, viewModel.providerEvent.getValue().getImId());
                break;
            case R.id.edit_button:
                onEvent("E00055");
                if (CollectionUtils.isEmpty(viewModel.providerEvent.getValue())) {
                    showToast(CommonUtils.getAppString(2131886432));
                    return;
                } else {
                    // Setting pendingEdit makes onLeave skip triggerEvents when the user leaves
                    // this screen.
                    pendingEdit = true;
                    openFullProfile();
                }
                break;
            case R.id.more_button:
                onEvent("E00058");
                if (!DeviceInfo.isNetworkConnected()) {
                    showToast(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }
                showBlockDialog();
                break;
        }
    }

    /**
     * Replaced on every renderProfile. Its holder array is read by position in onMediaClick and
     * refreshVideoPlayback.
     */
    public PersonMediaAdapter mediaAdapter;
    public boolean pendingEdit;

    /**
     * Calls triggerEvents on leaving, unless the edit button was used.
     */
    public void onLeave() {
        if (!pendingEdit) {
            viewModel.triggerEvents();
        }
    }

    /**
     * An empty bean only dismisses the dialog. Otherwise the banner, album strip, follow button
     * and profile text are all rebuilt from this one bean.
     */
    private void renderProfile(ProviderBean providerBean) {
        dismissLoadingDialog();
        if (CollectionUtils.isEmpty(providerBean)) {
            return;
        }

        //视频/  图片 的banner
        setupBanner(providerBean);
        setupAlbumList(providerBean);
        updateFollowButton(providerBean);
        bindProfileInfo(providerBean);
    }

    /**
     * Loads and prepares the item's URL, then sets completion and prepared listeners. If the item
     * is already marked as playing, the overlays are hidden at once; any exception is logged and
     * the holder is left as it was.
     */
    public final void setupVideo(VideoHolder vh, ProviderMediaInfo item) {
        try {
            VideoUtils.loadVideo(this, vh.videoView, item.getUrl());
            VideoUtils.prepareVideo(vh.videoView);
            vh.videoView.setOnCompletionListener(mp -> onVideoCompletion(vh, item, mp));
            vh.videoView.setOnPreparedListener(mp -> onVideoPrepared(vh, item, mp));
            if (item.getPlayState() == 1) {
                stopVideo(vh);
            }
            vh.videoView.requestFocus();
        } catch (Exception e) {
            LogUtils.e(TAG, "-->error:" + e.getMessage());
        }
    }

    /**
     * Reloads the same URL and starts again, so a finished video loops.
     */
    private void onVideoCompletion(VideoHolder vh, ProviderMediaInfo item, MediaPlayer mp) {
        VideoUtils.loadVideo(this, vh.videoView, item.getUrl());
        vh.videoView.start();
    }

    /**
     * If the player is not yet playing, it is started and the overlays are hidden right away. If
     * it is already playing, hiding them waits for the first rendered frame through the info
     * listener.
     */
    private void onVideoPrepared(VideoHolder vh, ProviderMediaInfo item, MediaPlayer mp) {
        if (!mp.isPlaying()) {
            mp.start();
            stopVideo(vh);
            item.setPlayState(1);
        } else {
            mp.setOnInfoListener((mp1, what, extra) -> onVideoInfo(vh, item, mp1, what, extra));
        }
    }

    /**
     * Returns true only for the first-frame event, marking it handled; every other info event
     * returns false and is left alone.
     */
    private boolean onVideoInfo(VideoHolder vh, ProviderMediaInfo item, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            stopVideo(vh);
            item.setPlayState(1);
            return true;
        }
        return false;
    }

    /**
     * Walks every holder index. The video at the selected position is set up, other videos are
     * paused with their progress saved, and non-video holders are ignored. For example, with
     * videos at 0 and 2 and position 2 selected, holder 2 is set up and holder 0 is paused.
     */
    public final void refreshVideoPlayback(int position, ProviderBean providerBean) {
        for (int i = 0; i < mediaAdapter.getHolderArray().size(); i++) {
            RecyclerView.ViewHolder vh = mediaAdapter.getHolderArray().get(i);
            if (vh instanceof VideoHolder) {
                VideoHolder videoHolder = (VideoHolder) vh;
                if (i == position) {
                    setupVideo(videoHolder, providerBean.getProviderAlbumList().get(position));
                } else {
                    pauseVideo(videoHolder, providerBean.getProviderAlbumList().get(i));
                }
            }
        }
        // Keeps the thumbnail strip's highlight on the same index as the banner.
        bannerAdapter.selectItem(position);
    }

    public PersonAlbumBannerAdapter bannerAdapter;
    public LabelAdapter labelAdapter;
    public PersonalTagAdapter tagAdapter;
    public String userId;

    /**
     * Moving the banner fires onPageSelected, which runs refreshVideoPlayback, so a thumbnail tap
     * and a swipe share one path.
     */
    public void selectAlbumPage(int position) {
        binding.banner.setCurrentItem(position);
    }

    /**
     * Creates a new layout manager and adapter on each call. Thumbnails are spaced 10dp apart
     * horizontally.
     */
    public final void setupAlbumList(ProviderBean providerBean) {
        binding.albumRecycler.setLayoutManager(new LinearLayoutManager(PersonActivity.this, LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new PersonAlbumBannerAdapter(providerBean.getProviderAlbumList());
        bannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ThrottleClick
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectAlbumPage(position);
            }
        });
        binding.albumRecycler.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dp2pxWithContext(PersonActivity.this, 10.0F), 0));
        binding.albumRecycler.setAdapter(bannerAdapter);
    }

    /**
     * The page listener captures this call's bean, so playback refresh reads the album list from
     * the render that set it up.
     */
    public void setupBanner(ProviderBean providerInfoBean) {
        mediaAdapter = new PersonMediaAdapter(PersonActivity.this, providerInfoBean.getProviderAlbumList());
        binding.banner.setAdapter(mediaAdapter);

        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshVideoPlayback(position, providerInfoBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 设置Banner的生命周期；
        binding.banner.addBannerLifecycleObserver(this);
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            @ThrottleClick
            public void OnBannerClick(Object data, int position) {
                // The clicked item is logged with the profile's user id, then its data is cast to
                // ProviderMediaInfo for onMediaClick.
                onEventWithUserId("E00057", userId);
                onMediaClick((ProviderMediaInfo) data, position);
            }
        });
    }

    /**
     * Online values 0, 1 and 2 each select a drawable; any other value leaves the previous
     * background in place.
     */
    public final void setOnlineStatusIcon(int online) {
        switch (online) {
            case 1:
                binding.onlineStatusIcon.setBackgroundResource(2131231319);
                break;
            case 0:
                binding.onlineStatusIcon.setBackgroundResource(2131231318);
                break;
            case 2:
                binding.onlineStatusIcon.setBackgroundResource(2131231317);
                break;
        }
    }

    /**
     * A follow status of 1 means the user is already followed, so the button offers unfollow; any
     * other value offers follow.
     */
    public void updateFollowButton(ProviderBean providerBean) {
        binding.followButton.setText(getString(providerBean.getFollowStatus() == 1 ? R.string.belsavan_user_unfollow : R.string.belsavan_user_follow));
        binding.followButton.setBackgroundResource(providerBean.getFollowStatus() == 1 ? 2131231164 : 2131231165);
    }

    /**
     * Fills the nickname, online icon, ID, labels, introduction, operation tags and talk price.
     * The introduction and operation-tag sections are hidden when empty.
     */
    public final void bindProfileInfo(ProviderBean providerBean) {
        binding.nicknameText.setText(providerBean.getNickName());
        setOnlineStatusIcon(providerBean.getOnline());
        binding.idText.setText("ID：" + providerBean.getUserCode());
        if (CollectionUtils.isNotEmpty(providerBean.getTagList())) {
            // A fresh adapter is created before the tags are added, so a re-render does not append
            // them to an older list.
            setupLabelList();
            labelAdapter.addData(providerBean.getTagList());
        }
        if (!StringUtils.isEmpty(providerBean.getSelfIntroduction())) {
            binding.introTitle.setVisibility(View.VISIBLE);
            binding.introText.setVisibility(View.VISIBLE);
            binding.introText.setText(providerBean.getSelfIntroduction());
        } else {
            binding.introTitle.setVisibility(View.GONE);
            binding.introText.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(providerBean.getOperationTagList())) {
            binding.operationTagContainer.setVisibility(View.VISIBLE);
            binding.personalTagRecycler.setVisibility(View.VISIBLE);
            setupPersonalTagList();
            tagAdapter.addData(providerBean.getOperationTagList());
        } else {
            binding.operationTagContainer.setVisibility(View.GONE);
            binding.personalTagRecycler.setVisibility(View.GONE);
        }

        binding.talkPriceText.setText(providerBean.getTalkPrice());
    }

    public void bindClickListeners() {
        binding.backButton.setOnClickListener(this);
        binding.chatButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        binding.editButton.setOnClickListener(this);
        binding.followButton.setOnClickListener(this);
    }

    public void setupLabelList() {
        // A wrapping row flexbox, aligned to the start, lets the labels flow onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.labelRecycler.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new LabelAdapter(this, R.color.white);
        binding.labelRecycler.setAdapter(labelAdapter);
    }


    public void setupPersonalTagList() {
        // Uses the same wrapping layout as setupLabelList, here for the operation tags.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.personalTagRecycler.setLayoutManager(flexboxLayoutManager);
        tagAdapter = new PersonalTagAdapter(this);
        binding.personalTagRecycler.setAdapter(tagAdapter);
    }

    public void showImagePreview(List<ImageModel> list, int position) {
        // Opens the preview only for a non-empty list, starting at the tapped position. It passes
        // the report link and userId, and uses the album strip item as the shared view for the
        // transition.
        if (CollectionUtils.isNotEmpty(list) && list.size() > 0) {
            new PreviewTracker(this)
                    .setStartPosition(0)
                    .setImageModels(list)
                    .setReport(InitStore.getInstance().getInitBean().getInitConfig().getReport())
                    .setUserId(userId)
                    .setStyle(DiootoConfig.STYLE_SINGLE)
                    .setImmersive(true)
                    .setCurrentIndex(position, 0)
                    .setSharedView(binding.albumRecycler, R.id.data_item)
                    .setOnImageClick((imageView, p) -> {
                        // A tapped preview image displays the URL of the entry at its index in the
                        // same list.
                        imageView.displayImage(list.get(p).getUrl());
                    })
                    .show();
        }
    }

    /**
     * Reads the provider without a null check; the edit branch of onClick confirms it is loaded
     * before calling this.
     */
    public final void openFullProfile() {
        AICallInviteActivity.launch(this, viewModel.providerEvent.getValue().getUserId(), "personal");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Sends page analytics with the viewed user's id when the screen pauses, paired with the
        // load event sent in onResume.
        super.onPause();
        HashMap<String, Object> pageMap = new HashMap<>();
        pageMap.put("toUserId", userId);
        trackForwardWithParams("P00019", pageMap);
    }

    @Override
    public void onResume() {
        // Sends the page's load event with the viewed user's id each time the screen resumes.
        super.onResume();
        HashMap<String, Object> pageMap = new HashMap<>();
        pageMap.put("toUserId", userId);
        trackLoadWithParams("P00019", pageMap);
    }
}
