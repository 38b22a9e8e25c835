/*
 * Plays a video from a URL passed in the intent, using a `VideoView` with a `MediaController`, and
 * shows an SVGA loading animation until the player is prepared. Playback restarts from the
 * beginning on completion and resumes at the saved position after a pause. When a user id is
 * supplied, a report entry routes a report link through `Router`.
 */
package app.browse;

import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;

import app.router.Router;

import utils.StringUtils;
import utils.LinkUtils;
import utils.VideoUtils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dravano.platform.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.Map;

import app.imageviewer.ReportDialog;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener{

    public VideoView videoView;
    public MediaController mediaController;
    public String videoUrl;
    public String userId;
    public String reportUrl;
    public View backView;
    public View contentView;
    public SVGAImageView loadingView;

    /**
     * Playback position in milliseconds, saved in `onPause`. A value of 0 means there is nothing
     * to restore.
     */
    public int savedPosition = 0;
    /**
     * Starts without report data, so the report entry stays hidden.
     */
    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    /**
     * The extras set here are read back by `readIntentExtras` under the same keys.
     */
    public static void startWithReport(Context context, String videoUrl,String reportUrl,String userId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("reportUrl", reportUrl);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `FLAG_SECURE` keeps the window out of screenshots and away from non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ActivityHelper.initialize(this);
        CommonUtils.setSoftInputVisible(this, false);
        setContentView(R.layout.ai_video_activity);

        // Extras must be read first, because `initViews` uses `videoUrl` and `userId`.
        readIntentExtras();
        initViews();
    }

    public void readIntentExtras() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        reportUrl = getIntent().getStringExtra("reportUrl");
        userId = getIntent().getStringExtra("userId");
    }

    public void initViews() {
        contentView = findViewById(R.id.content);
        // Tapping the content area brings back the playback controls.
        contentView.setOnClickListener(this);

        backView = findViewById(R.id.video_back);
        backView.setOnClickListener(this);

        loadingView = findViewById(R.id.svg_video_loading);
        loadingView.setVisibility(View.VISIBLE);

        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        VideoUtils.setVideoPath(this, videoView, videoUrl);
        VideoUtils.setup(videoView);
        videoView.setMediaController(mediaController);

        // the report entry is only offered when a user id was passed in
        TextView more = findViewById(R.id.video_more);
        more.setVisibility(!StringUtils.isNotEmpty(userId) ? View.GONE : View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });

        startPlayback();
    }

    public void showReportDialog() {
        new ReportDialog(this, new ReportDialog.ReportListener() {
            @Override
            public void onReport() {
                // Both values are required. An activity opened with `start` has a null
                // `reportUrl`, so reporting does nothing.
                if (StringUtils.isEmpty(reportUrl) || StringUtils.isEmpty(userId)) {
                    return;
                }
                String url = reportUrl;
                Map<String, String> params = new HashMap<>();
                // The video's own URL travels under the "reportUrl" key together with the user id.
                // All entries are appended as query parameters to `reportUrl`.
                params.put("reportUrl", videoUrl);
                params.put("reportType", "3");
                params.put("userId", userId);
                url = LinkUtils.appendParams(url, params);

                Router.execute(VideoActivity.this, url, null);
            }
        }).show();
    }
    public void startPlayback() {
        // The listeners are attached before `start`. Completion reloads the path and plays again,
        // which loops the video, and preparation hides the loading animation.
        videoView.setOnCompletionListener(mp -> replayVideo(mp));
        videoView.setOnPreparedListener(mp -> hideLoading(mp));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_back) {
            finish();
        } else if (v.getId() == R.id.content) {
            mediaController.show();
        }
    }




    private void replayVideo(MediaPlayer mp) {
        // Resets the path instead of seeking, so each loop reloads from the start.
        VideoUtils.setVideoPath(this, videoView, videoUrl);
        videoView.start();
    }

    private void hideLoading(MediaPlayer mp) {
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is destroyed.
        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while playing, so a video paused before it was prepared is
        // not given a position to restore.
        if (videoView != null && videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
        }
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeks only for a positive saved position and then clears it. For example, pausing at
        // 12000 ms resumes at 12000 and resets the value to 0, so a later resume does not seek
        // again.
        if (videoView != null && !videoView.isPlaying() && savedPosition > 0) {
            videoView.seekTo(savedPosition);
            savedPosition = 0;
            videoView.start();
        }
    }
}
