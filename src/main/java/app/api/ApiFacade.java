/*
 * Gives the app one object that answers both the server-call interface and the IM interface by
 * forwarding each call to one of two injected implementations. Each server-side method passes its
 * arguments unchanged to serverApi and returns that delegate's Observable as it is. Only
 * getRecentContacts and insertLocalMessage go to imApi, and they return the SDK's InvocationFuture
 * instead. getOrCreate builds one process-wide instance, and getInstance reads it afterwards, so
 * getOrCreate must run before any code that relies on getInstance.
 */
package app.api;

import app.call.api.ImApi;

import app.activity.ViewModelBase;

import io.reactivex.Observable;

import app.call.api.CallApi;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.AnswerCallBean;
import com.belsavan.call.bean.AppUpgradeBean;
import com.belsavan.call.bean.CalledTabBean;
import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.ChargeStatusBean;
import com.belsavan.call.bean.CopyWritingBean;
import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.bean.DiscoverBean;
import com.belsavan.call.bean.DiscoverMenuBean;
import com.belsavan.call.bean.FansBean;
import com.belsavan.call.bean.FilterBean;
import com.belsavan.call.bean.FollowBean;
import com.belsavan.call.bean.GiftInfo;
import com.belsavan.call.bean.ImOnlineBean;
import com.belsavan.call.bean.ImSetBean;
import com.belsavan.call.bean.ImUserInfo;
import com.belsavan.call.bean.InitBean;
import com.belsavan.call.bean.LikeBean;
import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.MainBean;
import com.belsavan.call.bean.MatchBean;
import com.belsavan.call.bean.MatchQueueBean;
import com.belsavan.call.bean.MatchStateBean;
import com.belsavan.call.bean.PopularBean;
import com.belsavan.call.bean.ProviderBean;
import com.belsavan.call.bean.ProviderChatBean;
import com.belsavan.call.bean.ProviderUserBean;
import com.belsavan.call.bean.RecommendProviderBean;
import com.belsavan.call.bean.RecommendProviderInfo;
import com.belsavan.call.bean.RegisterBean;
import com.belsavan.call.bean.RelationBean;
import com.belsavan.call.bean.RtmLoginBean;
import com.belsavan.call.bean.SelfUserBean;
import com.belsavan.call.bean.SettingNewBean;
import com.belsavan.call.bean.ShortProviderBean;
import com.belsavan.call.bean.ShortVideoBean;
import com.belsavan.call.bean.SpeedHeadBean;
import com.belsavan.call.bean.TranslationBean;
import com.belsavan.call.bean.UserBalanceBean;
import com.belsavan.call.bean.UserBean;
import com.belsavan.call.bean.UserCenterBean;
import com.belsavan.call.bean.UserFunctionBean;
import com.belsavan.call.bean.VideoRecordBean;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListBean;
import com.dravano.platform.entity.ThirdKeyBean;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Map;

/**
 * The class implements both interfaces itself, so callers can hold it as either CallApi or ImApi.
 * Adding a method to either interface needs a matching forwarding override here, or the class no
 * longer compiles.
 */
public class ApiFacade extends ViewModelBase implements CallApi, ImApi {

    /**
     * Shared singleton slot. It is volatile so that a thread seeing a non-null value from the
     * unlocked check in getOrCreate also sees the fields the constructor set. It is public and
     * writable, so code that assigns it directly bypasses the lock in getOrCreate.
     */
    public static volatile ApiFacade instance;
    /**
     * Target of every server-side call. It is final, so it stays the same for the life of this
     * object.
     */
    public final CallApi serverApi;
    /**
     * Target of the two IM calls, also fixed at construction.
     */
    public final ImApi imApi;

    /**
     * Only stores the two references. The NonNull annotations are not enforced at runtime, so a
     * null passed here shows up later as a NullPointerException on the first forwarded call. The
     * constructor is public, so objects built with it are separate from the shared instance.
     */
    public ApiFacade(@NonNull CallApi serverApi, @NonNull ImApi imApi) {
        this.serverApi = serverApi;
        this.imApi = imApi;
    }

    /**
     * Returns the shared instance without creating it, so it yields null until getOrCreate has run
     * at least once.
     */
    public static ApiFacade getInstance() {
        return instance;
    }

    /**
     * Creates the shared instance on the first call and returns it on every call. The arguments
     * matter only that first time: once the instance exists, a later call with different CallApi
     * or ImApi objects gets the original instance back and its arguments are ignored.
     */
    public static ApiFacade getOrCreate(CallApi serverApi, ImApi imApi) {
        // This first check runs without the lock, so the common path, where the instance already
        // exists, never synchronizes.
        if (instance == null) {
            synchronized (ApiFacade.class) {
                // This second check inside the lock covers two threads that both passed the first
                // check. The thread that enters second finds the instance already built and does
                // not replace it.
                if (instance == null) {
                    instance = new ApiFacade(serverApi, imApi);
                }
            }
        }
        return instance;
    }

    /**
     * All the server methods below follow this pattern. The request map is handed over as the same
     * object, not a copy, so a change the caller makes to it before the delegate reads it can
     * reach the request.
     */
    @Override
    public Observable<BaseResponse<DiscoverMenuBean>> getDiscoverMenu(Map<String, String> map) {
        // The facade adds no thread scheduling, retries or error mapping, so subscribers get
        // exactly what serverApi produces.
        return serverApi.getDiscoverMenu(map);
    }

    @Override
    public Observable<BaseResponse<UserBalanceBean>> getUserBalance() {
        return serverApi.getUserBalance();
    }

    @Override
    public Observable<BaseResponse<RtmLoginBean>> rtmLogin() {
        return serverApi.rtmLogin();
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login() {
        return serverApi.login();
    }

    @Override
    public Observable<BaseResponse<PageListBean<GiftInfo>>> getGiftList(Map<String, Object> map) {
        return serverApi.getGiftList(map);
    }

    @Override
    public Observable<BaseResponse<Object>> submitData(Map<String, Object> map) {
        return serverApi.submitData(map);
    }

    @Override
    public Observable<BaseResponse<NullResult>> postRecord(Map<String, Object> map) {
        return serverApi.postRecord(map);
    }

    @Override
    public Observable<BaseResponse<ChannelInfo>> getChannelInfo(String country, String channelType, String limit, String masterId, String token) {
        // All five String parameters are forwarded in the order they arrive. Since they share one
        // type, the compiler cannot catch a reordering, so any edit here must keep country,
        // channelType, limit, masterId and token in that order.
        return serverApi.getChannelInfo(country, channelType, limit, masterId, token);
    }

    @Override
    public Observable<BaseResponse<ProviderUserBean>> getProviderUser(String orderType) {
        return serverApi.getProviderUser(orderType);
    }

    /**
     * The same positional rule applies here: the int type comes first, followed by phoneCode,
     * phoneNumber, verifyCode and socialId, which are all Strings.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> loginByPhone(int type, String phoneCode, String phoneNumber, String verifyCode, String socialId) {
        return serverApi.loginByPhone(type, phoneCode, phoneNumber, verifyCode, socialId);
    }

    @Override
    public Observable<BaseResponse<ProviderUserBean>> getProviderUserDetail(String memberId) {
        return serverApi.getProviderUserDetail(memberId);
    }

    @Override
    public Observable<BaseResponse<UserBean>> getUser() {
        return serverApi.getUser();
    }

    @Override
    public Observable<BaseResponse<NullResult>> bindThirdParty(ThirdKeyBean thirdKeyBean) {
        return serverApi.bindThirdParty(thirdKeyBean);
    }

    @Override
    public Observable<BaseResponse<NullResult>> logout() {
        return serverApi.logout();
    }

    @Override
    public Observable<BaseResponse<PageListBean<PopularBean>>> getPopularList(Map<String, Object> map) {
        return serverApi.getPopularList(map);
    }

    @Override
    public Observable<BaseResponse<InitBean>> getAppInit(Map<String, String> map) {
        return serverApi.getAppInit(map);
    }

    @Override
    public Observable<BaseResponse<ImSetBean>> getImSetting(String id) {
        return serverApi.getImSetting(id);
    }

    @Override
    public Observable<BaseResponse<List<DictionaryBean>>> getDictionaries(Map<String, String> dictKeys) {
        return serverApi.getDictionaries(dictKeys);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateProfile(String field, String value) {
        return serverApi.updateProfile(field, value);
    }

    @Override
    public Observable<BaseResponse<NullResult>> reportUser(String providerId, String reason, String providerType) {
        return serverApi.reportUser(providerId, reason, providerType);
    }

    @Override
    public Observable<BaseResponse<ShortProviderBean>> getShortProvider(String providerId) {
        return serverApi.getShortProvider(providerId);
    }

    @Override
    public Observable<BaseResponse<List<CalledTabBean>>> getCalledTabs(String providerId) {
        return serverApi.getCalledTabs(providerId);
    }

    /**
     * providerId, userId and size are forwarded as given. The facade does no range checking, so a
     * zero or negative size reaches the delegate unchanged.
     */
    @Override
    public Observable<BaseResponse<PageListBean<VideoRecordBean>>> getVideoRecords(String providerId, int userId, int size) {
        return serverApi.getVideoRecords(providerId, userId, size);
    }

    @Override
    public Observable<BaseResponse<FilterBean>> getFilter() {
        return serverApi.getFilter();
    }

    @Override
    public Observable<BaseResponse<NullResult>> saveSetting(String key, String value) {
        return serverApi.saveSetting(key, value);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateStatus(int status, String orderType) {
        return serverApi.updateStatus(status, orderType);
    }

    @Override
    public Observable<BaseResponse<PageListBean<ShortVideoBean>>> getShortVideos(Map<String, Object> map) {
        return serverApi.getShortVideos(map);
    }

    @Override
    public Observable<BaseResponse<MatchQueueBean>> getMatchQueue() {
        return serverApi.getMatchQueue();
    }

    @Override
    public Observable<BaseResponse<NullResult>> modifyField(String field, String value) {
        return serverApi.modifyField(field, value);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> register(RegisterBean registerBean) {
        return serverApi.register(registerBean);
    }

    /**
     * The list of target ids is passed by reference. An empty list is forwarded as empty, with no
     * short-circuit here.
     */
    @Override
    public Observable<BaseResponse<List<RelationBean>>> getRelations(List<String> targetUserIds) {
        return serverApi.getRelations(targetUserIds);
    }

    @Override
    public Observable<BaseResponse<UserFunctionBean>> getUserFunctions(String targetUserId) {
        return serverApi.getUserFunctions(targetUserId);
    }

    @Override
    public Observable<BaseResponse<MatchBean>> getMatch() {
        return serverApi.getMatch();
    }

    @Override
    public Observable<BaseResponse<AppUpgradeBean>> checkAppUpgrade() {
        return serverApi.checkAppUpgrade();
    }

    /**
     * This goes to imApi, not serverApi. It returns the NIM SDK InvocationFuture rather than
     * Observable, so callers handle the result through the SDK's own callback model.
     */
    @Override
    public InvocationFuture<List<RecentContact>> getRecentContacts() {
        return imApi.getRecentContacts();
    }

    @Override
    public Observable<BaseResponse<CopyWritingBean>> getCopyWriting(String sex) {
        return serverApi.getCopyWriting(sex);
    }

    @Override
    public Observable<BaseResponse<RecommendProviderInfo>> getRecommendProviderInfo(String providerId) {
        return serverApi.getRecommendProviderInfo(providerId);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitMedia(String memberId, String imagePath, String videoPath) {
        return serverApi.submitMedia(memberId, imagePath, videoPath);
    }

    @Override
    public Observable<BaseResponse<ChargeStatusBean>> getChargeStatus(String orderId) {
        return serverApi.getChargeStatus(orderId);
    }

    @Override
    public Observable<BaseResponse<NullResult>> deleteItem(String itemId) {
        return serverApi.deleteItem(itemId);
    }

    @Override
    public Observable<BaseResponse<UserCenterBean>> getUserCenter() {
        return serverApi.getUserCenter();
    }

    @Override
    public Observable<BaseResponse<PageListBean<DiscoverBean>>> getDiscoverList(Map<String, Object> map) {
        return serverApi.getDiscoverList(map);
    }

    @Override
    public Observable<BaseResponse<PageListBean<FansBean>>> getFansList(int userId, int size) {
        return serverApi.getFansList(userId, size);
    }

    @Override
    public Observable<BaseResponse<PageListBean<FollowBean>>> getFollowList(int userId, int size) {
        return serverApi.getFollowList(userId, size);
    }

    @Override
    public Observable<BaseResponse<NullResult>> addFollow(String followedUserId, String source) {
        return serverApi.addFollow(followedUserId, source);
    }

    @Override
    public Observable<BaseResponse<NullResult>> cancelFollow(String status) {
        return serverApi.cancelFollow(status);
    }

    @Override
    public Observable<BaseResponse<SelfUserBean>> getSelfUser(String providerId) {
        return serverApi.getSelfUser(providerId);
    }

    @Override
    public Observable<BaseResponse<List<SpeedHeadBean>>> getSpeedHeads(String action, int maxCount) {
        return serverApi.getSpeedHeads(action, maxCount);
    }

    @Override
    public Observable<BaseResponse<NullResult>> sendGift(String giftType, String giftId) {
        return serverApi.sendGift(giftType, giftId);
    }

    @Override
    public Observable<BaseResponse<ImUserInfo>> getImUserInfo(String currMasterId) {
        return serverApi.getImUserInfo(currMasterId);
    }

    @Override
    public Observable<BaseResponse<MainBean>> getMainData() {
        return serverApi.getMainData();
    }

    @Override
    public Observable<BaseResponse<List<SettingNewBean>>> getSettings(String settingsKey) {
        return serverApi.getSettings(settingsKey);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateProfileField(String field, String value) {
        return serverApi.updateProfileField(field, value);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitVerify(String fileType, String filePath) {
        return serverApi.submitVerify(fileType, filePath);
    }

    @Override
    public Observable<BaseResponse<AnswerCallBean>> answerCall(String roomId) {
        return serverApi.answerCall(roomId);
    }

    @Override
    public Observable<BaseResponse<MatchQueueBean>> getMatchQueueInfo() {
        return serverApi.getMatchQueueInfo();
    }

    @Override
    public Observable<BaseResponse<MatchStateBean>> getMatchState(String order_type) {
        return serverApi.getMatchState(order_type);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitCallRating(String callId, String evaluators, String avgScore, String positiveEvaluations, String orderId) {
        // callId, evaluators, avgScore, positiveEvaluations and orderId are five Strings forwarded
        // by position, so their order must match the delegate's parameters exactly.
        return serverApi.submitCallRating(callId,evaluators, avgScore, positiveEvaluations, orderId);
    }

    @Override
    public Observable<BaseResponse<TranslationBean>> translateText(String from, String q) {
        return serverApi.translateText(from, q);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateChatSetting(String targetUserId, String setting) {
        return serverApi.updateChatSetting(targetUserId, setting);
    }

    @Override
    public Observable<BaseResponse<ProviderBean>> getProvider(Map<String, String> map) {
        return serverApi.getProvider(map);
    }

    @Override
    public Observable<BaseResponse<RecommendProviderBean>> getRecommendProvider(String orderType) {
        return serverApi.getRecommendProvider(orderType);
    }

    @Override
    public Observable<BaseResponse<ProviderChatBean>> getProviderChat(Map<String, String> map) {
        return serverApi.getProviderChat(map);
    }

    /**
     * As with getRelations, the target list goes to the delegate as the same object, with no empty
     * check.
     */
    @Override
    public Observable<BaseResponse<List<ImOnlineBean>>> getOnlineStatus(List<String> targets) {
        return serverApi.getOnlineStatus(targets);
    }

    @Override
    public Observable<BaseResponse<PageListBean<LikeBean>>> getLikeList(Map<String, Object> map) {
        return serverApi.getLikeList(map);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateCallState(String roomId, int state) {
        return serverApi.updateCallState(roomId, state);
    }

    @Override
    public Observable<BaseResponse<NullResult>> removeItem(String itemId) {
        return serverApi.removeItem(itemId);
    }

    /**
     * This is the second of the two IM methods. It goes to imApi and returns an InvocationFuture
     * typed Void, so it carries no result value.
     */
    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        // message and fromAccount pass through unchanged, and the facade validates neither.
        return imApi.insertLocalMessage(message, fromAccount);
    }
}
