/*
 * Caches server-supplied text lists for call and invite situations and returns one random entry
 * per request. requestCopyWriting must run first: it fetches the lists for
 * DeviceParams.acceptLanguage on an IO thread and stores the bean on the main thread. Until that
 * succeeds, every random method returns an empty string. Each picker follows the same pattern on
 * its own list of the bean.
 */
package app.session;

import app.api.ApiFacade;
import app.config.DeviceParams;
import rx.ResultCallback2;
import rx.RxSchedulers;

import com.belsavan.call.bean.CopyWritingBean;

import java.util.Random;

public class CopyWritingPicker {
    public static CopyWritingPicker instance;
    /**
     * Replaced as a whole on each successful request; the pickers read it without locking.
     */
    public CopyWritingBean copyWritingBean;

    public static CopyWritingPicker getInstance() {
        if (instance == null) {
            synchronized (CopyWritingPicker.class) {
                if (instance == null) {
                    instance = new CopyWritingPicker();
                }
            }
        }
        return instance;

    }

    /**
     * Null bean or empty list gives "". Otherwise nextInt(size) picks an index in 0..size-1; with
     * three entries the index is 0, 1 or 2, each equally likely. A new Random is created on each
     * call.
     */
    public String randomInviteWait15s() {
        if (copyWritingBean == null || copyWritingBean.getInviteWait15s().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getInviteWait15s().size());
        return copyWritingBean.getInviteWait15s().get(index);
    }

    /**
     * Same selection as randomInviteWait15s, over the call-recommend list.
     */
    public String randomCallRecommend() {
        if (copyWritingBean == null || copyWritingBean.getCallRecommend().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getCallRecommend().size());
        return copyWritingBean.getCallRecommend().get(index);
    }

    public String randomCallUnRecommend() {
        if (copyWritingBean == null || copyWritingBean.getCallUnRecommend().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getCallUnRecommend().size());
        return copyWritingBean.getCallUnRecommend().get(index);
    }

    /**
     * Same rule over the offline-invite list: "" until a bean with entries has arrived.
     */
    public String randomInviteOffline() {
        if (copyWritingBean == null || copyWritingBean.getInviteOffline().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getInviteOffline().size());
        return copyWritingBean.getInviteOffline().get(index);
    }

    public String randomInviteBusy() {
        if (copyWritingBean == null || copyWritingBean.getInviteBusy().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getInviteBusy().size());
        return copyWritingBean.getInviteBusy().get(index);
    }

    public String randomInviteReject() {
        if (copyWritingBean == null || copyWritingBean.getInviteReject().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getInviteReject().size());
        return copyWritingBean.getInviteReject().get(index);
    }

    /**
     * Same rule over the timeout list.
     */
    public String randomInviteTimeout() {
        if (copyWritingBean == null || copyWritingBean.getInviteTimeout().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getInviteTimeout().size());
        return copyWritingBean.getInviteTimeout().get(index);
    }

    public String randomInviteWait15sAfter() {
        if (copyWritingBean == null || copyWritingBean.getInviteWait15sAfter().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getInviteWait15sAfter().size());
        return copyWritingBean.getInviteWait15sAfter().get(index);
    }

    /**
     * Same rule over the join-failure list.
     */
    public String randomJoinFail() {
        if (copyWritingBean == null || copyWritingBean.getJoinFail().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getJoinFail().size());
        return copyWritingBean.getJoinFail().get(index);
    }

    public String randomJoinWaiting() {
        if (copyWritingBean == null || copyWritingBean.getJoinWaiting().size() <= 0) {
            return "";
        }
        int index = new Random().nextInt(copyWritingBean.getJoinWaiting().size());
        return copyWritingBean.getJoinWaiting().get(index);
    }

    /**
     * Can be called again to refresh, for example after the accept language changes; the last
     * successful response wins.
     */
    public void requestCopyWriting(ApiFacade apiFacade) {
        apiFacade.getCopyWriting(DeviceParams.acceptLanguage)
                .compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<CopyWritingBean>() {
            @Override
            public void onSuccess(CopyWritingBean result) {
                CopyWritingPicker.this.copyWritingBean = result;
            }

            // Failures are ignored, so any previously loaded text stays in use and the pickers
            // keep working from it.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
