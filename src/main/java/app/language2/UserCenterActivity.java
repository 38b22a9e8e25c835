/*
 * Shows a user's profile page for the user id passed in the launching intent. loadUserInfo asks
 * UserCenterViewModel for the profile and shows a loading dialog. The view model then publishes
 * either a SelfUserBean, which bindUser turns into images, text, a video row, tags and an album,
 * or an ErrorItem, which shows a toast. The list adapters are created on first non-empty data and
 * reused after that. Tapping edit opens a configured route and sets needRefresh, so onResume
 * reloads the profile once on return.
 */
package app.language2;

import app.aspect.ThrottleClick;

import ui.helpers.ActivityHelper;
import ui.helpers.ImageUtils;
import ui.helpers.ScreenUtils;

import image.ImageOptions;
import app.router.Router;
import utils.CollectionUtils;
import utils.StringUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import widget.SpacingItemDecoration;

import com.belsavan.call.bean.InitBean;
import com.belsavan.call.bean.SelfUserBean;
import com.belsavan.call.bean.VideoBean;
import com.belsavan.call.biz.user.adapter.LabelAdapter;
import com.belsavan.call.biz.user.adapter.PersonAlbumAdapter;
import com.belsavan.call.biz.user.adapter.PersonVideoAdapter;
import com.belsavan.call.databinding.A10user28center88activityBinding;
import com.belsavan.call.vm.UserCenterViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import app.browse.VideoActivity;
import app.imageviewer.PreviewTracker;
import app.session.InitStore;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class UserCenterActivity extends BaseActivity<A10user28center88activityBinding, UserCenterViewModel> implements View.OnClickListener {
    public PersonVideoAdapter videoAdapter;
    public PersonAlbumAdapter albumAdapter;
    public LabelAdapter labelAdapter;
    /**
     * Read from the "userId" intent extra in initStatusBar; loadUserInfo sends it to the view
     * model and the tracking events report it as toUserId.
     */
    public String userId;
    /**
     * Set only when the edit route is opened, and cleared by onResume before its single reload.
     */
    public boolean needRefresh;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a10user28center88activity;
    }

    @Override
    public void initStatusBar() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initListeners() {
        setClickListeners();
        loadUserInfo();
    }

    @Override
    public void initData() {
        // Each profile or error emission ends the loading dialog that loadUserInfo opened.
        viewModel.selfUserResult.observe(this, this::bindUser);
        viewModel.errorEvent.observe(this, this::showError);
    }

    private void showError(ErrorItem errorItem) {
        dismissLoadingDialog();
        showToast(errorItem.getErrorMessage());
    }

    private void bindUser(SelfUserBean selfUserBean) {
        dismissLoadingDialog();
        // When CollectionUtils reports the bean empty, nothing is rebound, so the views keep what
        // they showed before; the dialog is still dismissed above.
        if (CollectionUtils.isEmpty(selfUserBean)) return;
        loadAvatars(selfUserBean);
        bindProfile(selfUserBean);
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        ActivityHelper.registerCrashHandler(this, null);
    }

    public void setClickListeners() {
        binding.backButton.setOnClickListener(this);
        binding.editButton.setOnClickListener(this);
    }

    /**
     * The null check makes this idempotent, so the layout manager, click listener and spacing
     * decoration are attached once; calling it on every bind without the check would stack
     * decorations.
     */
    public void initVideoList() {
        if (videoAdapter == null) {
            binding.videoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            videoAdapter = new PersonVideoAdapter();
            videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                @ThrottleClick
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Reads the tapped item from the adapter's current data at the clicked
                    // position and plays its videoFace path.
                    VideoBean videoBean = getVideoAdapter(UserCenterActivity.this).getData().get(position);
                    openVideo(videoBean.getVideoFace());
                }
            });
            binding.videoList.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dp2pxWithContext(this, 5.0F), ScreenUtils.dp2pxWithContext(this, 5.0F)));
            binding.videoList.setAdapter(videoAdapter);
        }
    }

    @Override
    public UserCenterViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(UserCenterViewModel.class);
    }

    public void openVideo(String path) {
        VideoActivity.start(this, path);
    }

    public void loadUserInfo() {
        showLoadingDialog();
        viewModel.requestSelfUser(userId);
    }

    /**
     * Rebuilds the shared videos list from scratch, so it holds zero or one entry. For example, a
     * bean whose videoFace is empty leaves the list empty and hides the whole section.
     */
    public void bindVideo(SelfUserBean selfUserBean) {
        viewModel.videos.clear();
        if (StringUtils.isNotEmpty(selfUserBean.getVideoFace())) {
            VideoBean videoBean = new VideoBean();
            videoBean.setVideoFace(selfUserBean.getVideoFace());
            videoBean.setVideoFaceCover(selfUserBean.getVideoFaceCover());
            viewModel.videos.add(videoBean);
        }
        if (CollectionUtils.isNotEmpty(viewModel.videos)) {
            initVideoList();
            binding.videoList.setVisibility(View.VISIBLE);
            binding.videoSection.setVisibility(View.VISIBLE);
            // The adapter is only touched after initVideoList, so it is never null here.
            videoAdapter.setList(viewModel.videos);
        } else {
            binding.videoSection.setVisibility(View.GONE);
            binding.videoList.setVisibility(View.GONE);
        }
    }

    public void initAlbumList() {
        if (albumAdapter == null) {
            binding.albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            albumAdapter = new PersonAlbumAdapter();
            albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                @ThrottleClick
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    List<String> source = getAlbumAdapter(UserCenterActivity.this).getData();
                    showImagePreview(source, position);
                }
            });
            binding.albumList.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dp2pxWithContext(this, 5.0F), ScreenUtils.dp2pxWithContext(this, 5.0F)));
            binding.albumList.setAdapter(albumAdapter);
        }
    }

    /**
     * Opens a full-screen viewer over the album paths, starting at the tapped index.
     */
    public void showImagePreview(List<String> imageModels, int currentIndex) {
        if (CollectionUtils.isNotEmpty(imageModels) && imageModels.size() > 0) {
            List<ImageModel> originModels = new ArrayList<>();
            for (String path : imageModels) {
                // Each path becomes an ImageModel of type 5; the same list later feeds
                // loadPreviewImage by position.
                originModels.add(new ImageModel(5, path));
            }

            if (originModels.size() <= 0) {
                return;
            }

            // 将图片列表设置到图片观看器中
            new PreviewTracker(this)
                    .setStartPosition(0)
                    // 设置图片源
                    .setImageModels(originModels)
                    .setStyle(DiootoConfig.STYLE_SINGLE)
                    // 设置是否启动动画
                    .setAnimated(true)
                    // 设置起点
                    .setCurrentIndex(currentIndex, 0)
                    // 设置加载 view
                    .setSharedView(binding.albumList, R.id.img)
                    // 设置加载 ImageView 图片
                    .setOnImageClick((imageView, position) -> loadPreviewImage(originModels, imageView, position))
                    .show();
        }

    }

    // Shows the image at the given page position in the preview.
    public static void loadPreviewImage(List<ImageModel> originModels, SketchImageView imageView, int position) {
        imageView.displayImage(originModels.get(position).getUrl());
    }

    public void loadAvatars(SelfUserBean selfUserBean) {
        // The poster uses the face URL when the bean has no poster, and both cases share the
        // rectangular placeholder and error image.
        ImageOptions posterOptions = new ImageOptions().placeholder(com.dravano.platform.R.mipmap.ai_common_ic_def_img_rect).error(com.dravano.platform.R.mipmap.ai_common_ic_def_img_rect);
        if (StringUtils.isNotEmpty(selfUserBean.getPoster())) {
            ImageUtils.loadUrl(binding.posterImage, selfUserBean.getPoster(), posterOptions);
        } else {
            ImageUtils.loadUrl(binding.posterImage, selfUserBean.getFace(), posterOptions);
        }
        // The avatar is always loaded from the face URL with its own default avatar image.
        ImageUtils.loadUrl(binding.avatarImage, selfUserBean.getFace(), ImageOptions.create().placeholder(R.mipmap.ai_user_ic_def_avatar).error(R.mipmap.ai_user_ic_def_avatar));
    }

    public void bindProfile(SelfUserBean selfUserBean) {
        binding.nicknameText.setText(selfUserBean.getNickName());
        // An empty introduction leaves the previous text in place rather than clearing it.
        if (!StringUtils.isEmpty(selfUserBean.getSelfIntroduction())) {
            binding.introText.setText(selfUserBean.getSelfIntroduction());
        }
        bindVideo(selfUserBean);
        // Tags are only replaced when the new list is non-empty, so after a reload with no tags
        // the old ones stay visible.
        if (CollectionUtils.isNotEmpty(selfUserBean.getTagList())) {
            initLabelList();
            labelAdapter.setList(selfUserBean.getTagList());
        }

        // The album toggles between the list and its empty-state view; exactly one of the two is
        // visible after binding.
        if (CollectionUtils.isNotEmpty(selfUserBean.getAlbum())) {
            initAlbumList();
            albumAdapter.setList(selfUserBean.getAlbum());
            binding.albumList.setVisibility(View.VISIBLE);
            binding.albumEmpty.setVisibility(View.GONE);
        } else {
            binding.albumList.setVisibility(View.GONE);
            binding.albumEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void initLabelList() {
        if (labelAdapter == null) {
            // Tags use a flex layout from the view model instead of a fixed row, and the adapter
            // is given white as its color resource.
            binding.labelList.setLayoutManager(viewModel.createFlexLayoutManager(this));
            labelAdapter = new LabelAdapter(this, R.color.white);
            binding.labelList.setAdapter(labelAdapter);
        }
    }

    @Override
    @ThrottleClick
    public void onClick(View v) {
        // Compares view identity against the bound buttons, since both share this one listener.
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.editButton) {
            InitBean initBean = InitStore.getInstance().getInitBean();
            // Each level of the init config is checked before use, so a missing edit route makes
            // the tap do nothing and leaves needRefresh unset.
            if (CollectionUtils.isNotEmpty(initBean) && CollectionUtils.isNotEmpty(initBean.getInitConfig()) && CollectionUtils.isNotEmpty(initBean.getInitConfig().getUserInfoEdit())) {
                needRefresh = true;
                Router.open(this, initBean.getInitConfig().getUserInfoEdit(), null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume report the same page code with the viewed user id, as a leave event
        // and a load event.
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", userId);
        trackForwardWithParams("P00023", map);
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", userId);
        trackLoadWithParams("P00023", map);
        // The flag is cleared before reloading, so one trip to the edit screen triggers exactly
        // one refresh.
        if (needRefresh) {
            needRefresh = false;
            loadUserInfo();
        }
    }

    @Override
    public int getVariableId() {
        return 32;
    }

    /**
     * Static accessors let the anonymous item listeners read the current adapter from the activity
     * instance.
     */
    public static PersonAlbumAdapter getAlbumAdapter(UserCenterActivity activity) {
        return activity.albumAdapter;
    }

    public static PersonVideoAdapter getVideoAdapter(UserCenterActivity activity) {
        return activity.videoAdapter;
    }
}
