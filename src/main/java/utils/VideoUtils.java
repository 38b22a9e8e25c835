/*
 * Gives a VideoView its source from a URL string and sets it to request no audio focus. No method
 * here starts playback. The other setters all delegate to setVideoPath, and the other preparers
 * all delegate to prepare.
 */
package utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.VideoView;

/**
 * 视频工具类：设置 VideoView 的视频源和播放前配置（不开始播放）
 */
public class VideoUtils {

    public static void setVideoPath(Context ctx, VideoView v, String url) {
        // A null view or URL leaves the view unchanged. Uri.parse itself does not check that the
        // string is a usable address.
        if (v != null && url != null) {
            v.setVideoURI(Uri.parse(url));
        }
    }

    public static void setVideo(Context ctx, VideoView v, String url) {
        setVideoPath(ctx, v, url);
    }

    public static void loadVideo(Context ctx, VideoView v, String url) {
        setVideoPath(ctx, v, url);
    }

    public static void setVideoUrl(Context ctx, VideoView v, String url) {
        setVideoPath(ctx, v, url);
    }

    /** The previews play muted, so they take no audio focus. */
    public static void prepare(VideoView v) {
        if (v != null) {
            v.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }

    public static void configure(VideoView v) {
        prepare(v);
    }

    public static void setup(VideoView v) {
        prepare(v);
    }

    public static void prepareVideo(VideoView v) {
        prepare(v);
    }

    public static void setupVideoView(VideoView v) {
        prepare(v);
    }
}
