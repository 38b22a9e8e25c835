/*
 * Plays queued SVGA gift animations one at a time in a bound SVGAImageView, and owns the
 * gift-picking dialog, whose send and layout events it forwards to a Listener. enqueue only
 * appends a URL, and playNext starts playback by decoding the head of the list. When an animation
 * finishes, svgaCallback removes that head and calls playNext again while URLs remain. bindView
 * must run before playNext, which reads svgaView without a null check.
 */
package app.call.ui;

import utils.CollectionUtils;

import utils.LogUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.belsavan.call.bean.GiftInfo;
import com.opensource.svgaplayer.SVGAImageView;

import dialogs.GiftDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物播放器
 */
public class GiftQueuePlayer {

  public static final String TAG= "OXXO6O6";

  public final Context context;
  public SVGAImageView svgaView;
  public GiftDialog player;
  public final List<URL> pendingUrls = new ArrayList<>();
  public Listener listener;
  /**
   * True from the start of a decode until the parser reports completion or error, which covers the
   * gap before isAnimating turns true.
   */
  private boolean decoding = false;

  public GiftQueuePlayer(Context context) {
    this.context = context;
  }

  public void setListener(Listener l) {
    listener = l;
  }

  public void updateProgress(Double silver) {
    if (player != null) {
      player.setBalance(silver);
    }
  }

  public void bindView(SVGAImageView view) {
    svgaView = view;
    // Without this callback a finished animation would never be removed, so the queue would not
    // advance.
    svgaView.setCallback(svgaCallback);
  }

  public void setGifts(List<GiftInfo> gifts) {
    if (player != null) {
      // The old dialog is dismissed before it is replaced, so only one gift dialog is ever held
      // here.
      player.dismiss();
    }
    player = new GiftDialog(context, gifts, new GiftDialog.GiftSelectListener() {
      @Override
      public void onBeforeLayout() {
        if (listener != null) {
          listener.onBeforeLayout();
        }
      }

      @Override
      public void onGiftSend(GiftInfo gift) {
        if (listener != null) {
          listener.onGiftSend(gift);
        }
      }

      @Override
      public void onSelectionChanged() {
      }
    });
  }

  public void enqueue(URL url) {
    pendingUrls.add(url);
  }

  public void pause() {
    if (player != null) {
      player.dismiss();
    }
  }

  public void resume() {
    if (player != null) {
      player.show();
    }
  }

  public void playNext() {
    if(svgaView.isAnimating() || decoding){
      LogUtils.i(TAG,"---->curr gift is Animation");
      return;
    }
    if(CollectionUtils.isEmpty(pendingUrls)){
     LogUtils.i(TAG,"---->curr gift size is 0");
      return;
    }
    svgaView.setVisibility(View.VISIBLE);
    decoding = true;
    SVGAParser parser = new SVGAParser(context);
    // The head URL is read but not removed; it stays at index 0 until onFinished drops it.
    parser.decodeFromURL(pendingUrls.get(0), new SVGAParser.ParseCompletion() {

      @Override
      @RequiresApi(api = 28)
      public void onComplete(SVGAVideoEntity videoItem) {
        decoding = false;
        // The context must be an Activity, or this cast throws; no drawing happens once the
        // Activity is finishing.
        if(!((Activity)context).isFinishing()  && svgaView!=null) {
          SVGADrawable drawable = new SVGADrawable(videoItem);
          svgaView.setImageDrawable(drawable);
          svgaView.startAnimation();
        }
      }

      @Override
      public void onError() {
        decoding = false;
        // A decode failure drops the whole queue, not only the failed URL.
        pendingUrls.clear();
        LogUtils.e(TAG,"-->SVGAParser onError");
      }
    });
  }

  public final SVGACallback svgaCallback = new SVGACallback() {
    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
      // With [a, b] queued, finishing a leaves [b] and playNext decodes b; finishing b leaves []
      // and playback stops. The first size check also covers a queue cleared by onError.
      if (pendingUrls.size() > 0) {
        pendingUrls.remove(0);
      }
      if (pendingUrls.size() > 0) {
        playNext();
      }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
  };



  public interface Listener {
    void onGiftSend(GiftInfo gift);

    void onBeforeLayout();
  }
}
