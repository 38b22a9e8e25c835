/*
 * Shows a full-screen, swipeable preview of the images described by a DiootoConfig passed in the
 * launching Intent, with one PreviewFragment per image held in a PreviewPager. onCreate reads the
 * config, builds the fragments and adapter, and wires an optional "more" button that opens a
 * report dialog for the current image. The static router and previewListener, together with the
 * static fields of PreviewTracker, hold state for the whole viewer session, and closeViewer clears
 * all of it before finishing. The back key does not finish the activity itself; it asks the
 * current fragment to dismiss.
 */
package app.imageviewer;

import ui.helpers.CommonUtils;

import utils.StringUtils;
import utils.LinkUtils;

import viewer.ActivityRouter;
import viewer.PreviewListener;

import ui.helpers.ActivityHelper;

import app.router.Router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravano.platform.R;
import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pager.PreviewPager;

import app.stats.StatisEngine;

public class ImagePreviewActivity extends AppCompatActivity {

    public PreviewPager viewPager;
    public FrameLayout indicatorLayout;
    public TextView moreButton;

    /**
     * Built in onCreate in the same order as the config's image list, so a pager position is also
     * an index into this list.
     */
    public List<PreviewFragment> fragments;
    public List<ContentViewOriginModel> originModels;
    public DiootoConfig config;

    /**
     * Cleared only by disableReport and never set back to true on this instance.
     */
    public boolean reportEnabled = true;

    /**
     * Static, so it outlives any one activity instance; closeViewer sets it back to null.
     */
    public static PreviewListener previewListener;

    public static ActivityRouter router;

    public static PreviewPager getViewPager(ImagePreviewActivity activity){
        return activity.viewPager;
    }
    /**
     * Passing 0 for both animations turns off the system transition, leaving any open animation to
     * the fragments.
     */
    public static void start(Activity activity, DiootoConfig config) {

        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("config", config);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The tracker callback is given the URL of the page being viewed, so it must run before the
     * shared state below is nulled.
     */
    public void closeViewer(){

        if (PreviewTracker.callback != null) {
            PreviewTracker.callback.track(fragments.get(viewPager.getCurrentItem()).getImageUrl());
        }

        // Release the shared state held for this viewer session
        PreviewTracker.pageSource = null;
        PreviewTracker.pageKey = null;
        PreviewTracker.sessionId = null;
        PreviewTracker.callback = null;
        previewListener = null;
        router = null;

        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Compares against the index the viewer was opened at, not the page now shown; with
     * currentIndex 2, only position 2 returns true, and only until disableReport is called.
     */
    public boolean isReportable(int position){

        return reportEnabled && config.getCurrentIndex() == position;
    }

    public void showReportDialog(ImageModel imageModel) {

        Dialog dialog = new ReportDialog(this, new ReportDialog.ReportListener() {

            @Override
            public void onReport() {

                // Title and subtitle are both required: the title is the base link and the
                // subtitle becomes the userId parameter.
                if (StringUtils.isEmpty(config.getTitle()) ||
                        StringUtils.isEmpty(config.getSubtitle())) {
                    return;
                }

                String deeplink = config.getTitle();
                Map<String, String> map = new HashMap<>();
                map.put("reportUrl", imageModel.getUrl());
                map.put("reportType", imageModel.getReportType() + "");
                map.put("userId", config.getSubtitle());
                // Adds reportUrl, reportType and userId to the title link before handing it to
                // Router.
                deeplink = LinkUtils.buildUrl(deeplink, map);

                Router.open(ImagePreviewActivity.this, deeplink, null);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                // Turns the more button back on, since the click handler turned it off before
                // opening this dialog.
                if (imageModel != null) {
                    moreButton.setEnabled(true);
                }
            }
        });
        dialog.show();
    }

    public void disableReport(){

        reportEnabled = false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ActivityHelper.initialize(this);
        CommonUtils.setSoftInputVisible(this, false);

        setContentView(R.layout.ai_dragdropview_activity_image);

        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        moreButton = findViewById(R.id.image_more);

        config = getIntent().getParcelableExtra("config");

        indicatorLayout.setVisibility(config.getStartPosition());

        int currentIndex = config.getCurrentIndex();
        final List<ImageModel> imageModels = config.getImageModels();

        originModels = config.getOriginModels();
        fragments = new ArrayList<>();

        // The loop is bounded by the origin list but also reads imageModels at the same index, so
        // both lists must have at least that many entries.
        for (int i = 0; i < originModels.size(); i++) {

            String url = imageModels.get(i).getUrl();
            int style = config.getStyle();
            // Only one fragment gets the thumbnail animation; with 3 images and currentIndex 1,
            // only fragment 1 gets true, while a single image always gets it.
            boolean showThumbnailAnim = originModels.size() == 1 || config.getCurrentIndex() == i;
            PreviewFragment fragment = PreviewFragment.newInstance(url, i, style, showThumbnailAnim, originModels.get(i));
            fragments.add(fragment);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);

        // The indicator and pager are attached only when there is more than one image.
        if (router != null && originModels.size() != 1) {
            router.attachIndicator(indicatorLayout);
            router.attachPager(viewPager);
        }

        // The more button appears only when a subtitle is set, matching the check in onReport.
        moreButton.setVisibility(StringUtils.isNotEmpty(config.getSubtitle()) ? View.VISIBLE : View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Disabled first so repeated taps cannot stack dialogs; the dismiss listener
                // enables it again.
                moreButton.setEnabled(false);
                showReportDialog(imageModels.get(getViewPager(ImagePreviewActivity.this).getCurrentItem()));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished here; the current
        // fragment's dismiss handles closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragments.get(viewPager.getCurrentItem()) != null) {
                fragments.get(viewPager.getCurrentItem()).dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Posts a "forward" event on every pause, paired with the "load" event posted in onResume.
        StatisEngine.getInstance().postEvent("P00012", "forward",null);
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisEngine.getInstance().postEvent("P00012", "load",null);
    }
}
