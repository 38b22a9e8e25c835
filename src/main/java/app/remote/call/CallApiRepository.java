/*
 * Adapts the CallApi contract onto the api.CallApi service. Each method either passes the caller's
 * map straight through or packs its arguments into a new map under the keys the delegate endpoint
 * reads. It then returns the delegate's Observable without subscribing, mapping or retrying.
 * Besides that one service reference no state is held, so the methods can be called in any order.
 * Callers share one instance from getInstance, which keeps whichever service came with the first
 * call, and two methods pick between a pair of endpoints from an int state flag.
 */
package app.remote.call;

import app.call.api.CallApi;

import io.reactivex.Observable;

import utils.StringUtils;

import androidx.collection.ArrayMap;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CallApi by building the request map each endpoint expects and handing it to the
 * api.CallApi service. Several public method names differ from the service call they make, so
 * check the delegate before reusing a method.
 */
public class CallApiRepository implements CallApi {


    /**
     * Shared instance, set once by getInstance; volatile so a thread that reads it as non-null
     * outside the lock also sees a fully constructed object.
     */
    public static volatile CallApiRepository instance = null;

    /**
     * Every method delegates here; the field is public and non-final, so replacing it redirects
     * all later calls, including those made through the shared instance.
     */
    public api.CallApi api;

    public CallApiRepository(api.CallApi api) {
        this.api = api;
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one. The api argument is used only by the call that creates the instance; later calls get
     * the same object even when they pass a different service.
     */
    public static CallApiRepository getInstance(api.CallApi api) {
        if (instance == null) {
            synchronized (CallApiRepository.class) {
                if (instance == null) {
                    instance = new CallApiRepository(api);
                }
            }
        }
        return instance;
    }


    @Override
    public Observable<BaseResponse<DiscoverMenuBean>> getDiscoverMenu(Map<String, String> params) {
        // The caller's map goes to queryDiscoverMenu unchanged, so the caller decides every key
        // sent.
        return api.queryDiscoverMenu(params);
    }

    @Override
    public Observable<BaseResponse<UserBalanceBean>> getUserBalance() {
        return api.getUserBalance();
    }

    @Override
    public Observable<BaseResponse<RtmLoginBean>> rtmLogin() {
        // Sends no parameters of its own; the token comes back from getRtmToken.
        return api.getRtmToken();
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login() {
        // Takes no credentials and goes to renewToken; the credential-based paths are loginByPhone
        // and register.
        return api.renewToken();
    }

    @Override
    public Observable<BaseResponse<PageListBean<GiftInfo>>> getGiftList(Map<String, Object> params) {
        return api.queryGiftItemPage(params);
    }

    @Override
    public Observable<BaseResponse<Object>> submitData(Map<String, Object> params) {
        // Forwards the caller's map to sendImMessage unchanged.
        return api.sendImMessage(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> postRecord(Map<String, Object> params) {
        // Forwards the caller's map to giveGift unchanged.
        return api.giveGift(params);
    }

    @Override
    public Observable<BaseResponse<ChannelInfo>> getChannelInfo(String type, String bizSource, String toUserId, String toUserSource, String xeId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        params.put("bizSource", bizSource);
        params.put("toUserId", toUserId);
        params.put("toUserSource", toUserSource);
        // xeId is sent under key source only when StringUtils.isNotEmpty accepts it, so an empty
        // id leaves the key out instead of sending an empty value; the other four arguments are
        // always put.
        if(StringUtils.isNotEmpty(xeId)){
            params.put("source",xeId);
        }
        return api.inviteToChannel(params);
    }

    @Override
    public Observable<BaseResponse<ProviderUserBean>> getProviderUser(String providerId) {
        Map<String, String> params = new HashMap<>();
        params.put("providerId", providerId);
        // Same single-key body as getProviderUserDetail, but this one goes to
        // getInviteProviderInfo and that one to getCallingProviderInfo.
        return api.getInviteProviderInfo(params);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> loginByPhone(int loginWay, String name, String image, String nickName, String account) {
        // Arguments are renamed on the way to bindAccount: loginWay is sent as bindWay, name as
        // thirdToken, image as face and account as name, so for example account "a1" arrives under
        // key name.
        Map<String, Object> params = new HashMap<>();
        params.put("bindWay", loginWay);
        params.put("thirdToken", name);
        params.put("face", image);
        params.put("nickName", nickName);
        params.put("name", account);
        return api.bindAccount(params);
    }

    @Override
    public Observable<BaseResponse<ProviderUserBean>> getProviderUserDetail(String providerId) {
        Map<String, String> params = new HashMap<>();
        params.put("providerId", providerId);
        return api.getCallingProviderInfo(params);
    }

    @Override
    public Observable<BaseResponse<UserBean>> getUser() {
        return api.getUserInfo();
    }

    @Override
    public Observable<BaseResponse<NullResult>> bindThirdParty(ThirdKeyBean thirdKeyBean) {
        Map<String, Object> params = new HashMap<>();
        // Each of the four ids is added only when non-empty, so the map may end up empty and
        // submitThirdPartyInfo is still called with it. thirdKeyBean itself is dereferenced and
        // must not be null.
        if(StringUtils.isNotEmpty(thirdKeyBean.getFirebaseToken())){
            params.put("firebaseToken",thirdKeyBean.getFirebaseToken());
        }
        if(StringUtils.isNotEmpty(thirdKeyBean.getAppsFlyerId())){
            params.put("appsFlyerId",thirdKeyBean.getAppsFlyerId());
        }
        if(StringUtils.isNotEmpty(thirdKeyBean.getAdid())){
            params.put("adid",thirdKeyBean.getAdid());
        }
        if(StringUtils.isNotEmpty(thirdKeyBean.getKochavaId())){
            params.put("kochavaId",thirdKeyBean.getKochavaId());
        }
        return api.submitThirdPartyInfo(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> logout() {
        return api.logout();
    }

    @Override
    public Observable<BaseResponse<PageListBean<PopularBean>>> getPopularList(Map<String, Object> params) {
        // Paging and filter keys come from the caller's map, passed to queryPopularPage as-is.
        return api.queryPopularPage(params);
    }

    @Override
    public Observable<BaseResponse<InitBean>> getAppInit(Map<String, String> params) {
        return api.initApp(params);
    }

    @Override
    public Observable<BaseResponse<ImSetBean>> getImSetting(String otherNumber) {
        Map<String, String> params = new HashMap<>();
        // otherNumber is sent under targetUserId.
        params.put("targetUserId", otherNumber);
        return api.getImSetting(params);
    }

    @Override
    public Observable<BaseResponse<List<DictionaryBean>>> getDictionaries(Map<String, String> params) {
        return api.queryDictListByType(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateProfile(String type, String metaId) {
        Map<String, Object> params = new ArrayMap<>();
        // dataType is fixed at 1 for every call; type becomes the setting key and metaId its value
        // for saveUserSetting.
        params.put("dataType",1);
        params.put("key",type);
        params.put("value",metaId);
        return api.saveUserSetting(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> reportUser(String otherUserId, String reportText, String source) {
        Map<String, Object> params = new HashMap<>();
        // Goes to refuseSalesCall: otherUserId as id, reportText as refuseType and source as type.
        params.put("id",otherUserId);
        params.put("refuseType",reportText);
        params.put("type",source);
        return api.refuseSalesCall(params);
    }

    @Override
    public Observable<BaseResponse<ShortProviderBean>> getShortProvider(String providerId) {
        Map<String, String> params = new HashMap<>();
        params.put("providerId", providerId);
        return api.getVideoProviderInfo(params);
    }

    @Override
    public Observable<BaseResponse<List<CalledTabBean>>> getCalledTabs(String vc) {
        Map<String, Object> params = new ArrayMap<>();
        // vc is sent under code to queryCalledTabTree.
        params.put("code",vc);
        return api.queryCalledTabTree(params);
    }

    @Override
    public Observable<BaseResponse<PageListBean<VideoRecordBean>>> getVideoRecords(String tag, int page, int size) {
        // Builds a two-level body: the optional type filter sits in an inner map nested under the
        // key "parmas" as spelled here, and pageNum and pageSize sit at the top level. For
        // example, tag "missed", page 2 and size 20 give {parmas:{type:missed}, pageNum:2,
        // pageSize:20}; an empty tag gives parmas:{}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new ArrayMap<>();
        if(StringUtils.isNotEmpty(tag)){
            params.put("type",tag);
        }
        map.put("parmas",params);
        map.put("pageNum",page);
        map.put("pageSize",size);
        return api.queryVideoRecordPage(map);
    }

    @Override
    public Observable<BaseResponse<FilterBean>> getFilter() {
        Map<String, Object> map = new HashMap<>();
        // Takes no caller input; the dictionary types are fixed to tag_language and tag_region, in
        // that order.
        List<String> list = new ArrayList<>();
        list.add("tag_language");
        list.add("tag_region");
        map.put("dictTypes",list);
        return api.queryTagFilter(map);
    }

    @Override
    public Observable<BaseResponse<NullResult>> saveSetting(String toUserId, String state) {
        // toUserId goes under targetUserId and state under status for saveTranslateSetting.
        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", toUserId);
        params.put("status", state);
        return api.saveTranslateSetting(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateStatus(int state, String toUserId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("toUserId", toUserId);
        // Only state 1 removes the user from the blacklist; any other value, including 0 or
        // negative, adds them. For example, state 1 calls removeFromBlacklist and state 2 calls
        // addToBlacklist.
        if (state == 1) {
            return api.removeFromBlacklist(map);
        }
        return api.addToBlacklist(map);
    }

    @Override
    public Observable<BaseResponse<PageListBean<ShortVideoBean>>> getShortVideos(Map<String, Object> params) {
        return api.queryShortVideoPage(params);
    }

    @Override
    public Observable<BaseResponse<MatchQueueBean>> getMatchQueue() {
        return api.getMatchQueueInfo();
    }

    @Override
    public Observable<BaseResponse<NullResult>> modifyField(String id, String reason) {
        // Goes to cancelInvite with the same id and reason shape that sendGift sends to
        // rejectInvite.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("reason", reason);
        return api.cancelInvite(params);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> register(RegisterBean registerBean) {
        // Copies eight fields into the body for userLogin; getAccount is sent as userName and
        // getPwd as passWord. registerBean is dereferenced for every field and must not be null.
        Map<String, Object> params = new HashMap<>();
        params.put("loginWay", registerBean.getLoginWay());
        params.put("thirdToken", registerBean.getThirdToken());
        params.put("face", registerBean.getFace());
        params.put("nickName", registerBean.getNickName());
        params.put("resetStatus", registerBean.getResetStatus());
        params.put("name", registerBean.getName());
        params.put("userName", registerBean.getAccount());
        params.put("passWord", registerBean.getPwd());
        return api.userLogin(params);
    }

    @Override
    public Observable<BaseResponse<List<RelationBean>>> getRelations(List<String> otherNumbers) {
        Map<String, Object> params = new HashMap<>();
        // The list object itself is put in the map under toUserIdList and is not copied here.
        params.put("toUserIdList", otherNumbers);
        return api.getRelationStates(params);
    }

    @Override
    public Observable<BaseResponse<UserFunctionBean>> getUserFunctions(String md) {
        Map<String, String> map = new HashMap<>();
        // md is sent under code to queryMenu.
        map.put("code", md);
        return api.queryMenu(map);
    }

    @Override
    public Observable<BaseResponse<MatchBean>> getMatch() {
        return api.getMatchCardPage();
    }

    @Override
    public Observable<BaseResponse<AppUpgradeBean>> checkAppUpgrade() {
        return api.getAppUpgradeInfo();
    }

    @Override
    public Observable<BaseResponse<CopyWritingBean>> getCopyWriting(String code) {
        // dictType is built by prefixing call_text_ to code, so code "welcome" becomes
        // call_text_welcome; Java string concatenation turns a null code into call_text_null.
        Map params = new HashMap<String,String>();
        params.put("dictType", "call_text_"+code);
        return api.queryCopywritingByType(params);
    }

    @Override
    public Observable<BaseResponse<RecommendProviderInfo>> getRecommendProviderInfo(String providerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("providerId", providerId);
        return api.getRecommendProviderInfo(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitMedia(String messageId, String userId, String id) {
        // Goes to replyStrategyMessage: messageId is sent as recordDetailId, userId as replyId and
        // id as content.
        Map<String, Object> params = new HashMap<>();
        params.put("recordDetailId", messageId);
        params.put("replyId", userId);
        params.put("content", id);
        return api.replyStrategyMessage(params);
    }

    @Override
    public Observable<BaseResponse<ChargeStatusBean>> getChargeStatus(String roomId) {
        Map<String, Object> params = new HashMap<>();
        // roomId is sent under id to acceptSalesCall.
        params.put("id", roomId);
        return api.acceptSalesCall(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> deleteItem(String id) {
        Map<String, Object> params = new ArrayMap<>();
        // id is sent to cancelMatchQueue.
        params.put("id", id);
        return api.cancelMatchQueue(params);
    }

    @Override
    public Observable<BaseResponse<UserCenterBean>> getUserCenter() {
        return api.getUserCenter();
    }

    @Override
    public Observable<BaseResponse<PageListBean<DiscoverBean>>> getDiscoverList(Map<String, Object> params) {
        return api.queryDiscoverPage(params);
    }

    @Override
    public Observable<BaseResponse<PageListBean<FansBean>>> getFansList(int page, int size) {
        // page and size are passed as given, with no check for zero or negative values;
        // getFollowList builds the same body for queryFollowPage.
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNum", page);
        params.put("pageSize", size);
        return api.queryFansPage(params);
    }

    @Override
    public Observable<BaseResponse<PageListBean<FollowBean>>> getFollowList(int page, int size) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNum", page);
        params.put("pageSize", size);
        return api.queryFollowPage(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> addFollow(String language, String secondLanguage) {
        // Goes to completeUserInfo with the two language values under their own names.
        Map<String, Object> params = new HashMap<>();
        params.put("language", language);
        params.put("secondLanguage", secondLanguage);
        return api.completeUserInfo(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> cancelFollow(String id) {
        // id is sent to closeChannel.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return api.closeChannel(params);
    }

    @Override
    public Observable<BaseResponse<SelfUserBean>> getSelfUser(String toUserId) {
        Map<String, Object> params = new ArrayMap<>();
        // toUserId is sent to getSelfUserIndex.
        params.put("toUserId", toUserId);
        return api.getSelfUserIndex(params);
    }

    @Override
    public Observable<BaseResponse<List<SpeedHeadBean>>> getSpeedHeads(String type, int size) {
        // type is sent under dictType and size under count.
        Map<String, Object> params = new ArrayMap<>();
        params.put("dictType", type);
        params.put("count", size);
        return api.queryRandomSpeedHeads(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> sendGift(String toUserId, String id) {
        Map<String, Object> params = new ArrayMap<>();
        // toUserId is sent as id and id as reason to rejectInvite.
        params.put("id", toUserId);
        params.put("reason", id);
        return api.rejectInvite(params);
    }

    @Override
    public Observable<BaseResponse<ImUserInfo>> getImUserInfo(String toUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("toUserId", toUserId);
        return api.getImUserInfo(params);
    }

    @Override
    public Observable<BaseResponse<MainBean>> getMainData() {
        return api.getHomePage();
    }

    @Override
    public Observable<BaseResponse<List<SettingNewBean>>> getSettings(String code) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("code", code);
        return api.queryTreeMenu(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateProfileField(String userId, String sessionId) {
        // Same providerUserId and eventCode body as submitVerify, but this one goes to
        // createStrategyMessage and submitVerify to createSalesCall.
        Map<String, Object> params = new HashMap<>();
        params.put("providerUserId", userId);
        params.put("eventCode", sessionId);
        return api.createStrategyMessage(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitVerify(String userId, String sessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("providerUserId", userId);
        params.put("eventCode", sessionId);
        return api.createSalesCall(params);
    }

    @Override
    public Observable<BaseResponse<AnswerCallBean>> answerCall(String channelId) {
        Map<String, Object> params = new ArrayMap<>();
        // channelId is sent under id to acceptInvite.
        params.put("id", channelId);
        return api.acceptInvite(params);
    }

    @Override
    public Observable<BaseResponse<MatchQueueBean>> getMatchQueueInfo() {
        // Goes to getMatchQueueIndex, while getMatchQueue goes to getMatchQueueInfo, so the two
        // similarly named methods reach different endpoints.
        return api.getMatchQueueIndex();
    }

    @Override
    public Observable<BaseResponse<MatchStateBean>> getMatchState(String type) {
        Map<String, Object> params = new ArrayMap<>();
        // Goes to joinMatchQueue, so calling it enters the queue for the given type.
        params.put("type", type);
        return api.joinMatchQueue(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitCallRating(
            String channelId,
            String channelName,
            String eventType,
            String reason,
            String source
    ) {
        // All five arguments are put under their own names, with no emptiness checks, before
        // pushChannelEvent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("channelId", channelId);
        params.put("channelName", channelName);
        params.put("eventType", eventType);
        params.put("reason", reason);
        params.put("source", source);
        return api.pushChannelEvent(params);
    }

    @Override
    public Observable<BaseResponse<TranslationBean>> translateText(String combine, String id) {
        // combine is sent as targetLanguage and id as the text to translate.
        Map<String, String> params = new HashMap<>();
        params.put("targetLanguage", combine);
        params.put("text", id);
        return api.translateMessage(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateChatSetting(String sceneValue, String unifiedSystemCode) {
        Map<String, Object> params = new HashMap<>();
        // Goes to notifyGooglePay: sceneValue under the key zza and unifiedSystemCode as orderNo.
        params.put("zza", sceneValue);
        params.put("orderNo", unifiedSystemCode);
        return api.notifyGooglePay(params);
    }

    @Override
    public Observable<BaseResponse<ProviderBean>> getProvider(Map<String, String> params) {
        return api.getProviderIndex(params);
    }

    @Override
    public Observable<BaseResponse<RecommendProviderBean>> getRecommendProvider(String uniqueId) {
        Map<String, Object> params = new HashMap<>();
        // uniqueId is sent as providerId.
        params.put("providerId", uniqueId);
        return api.getRecommendProvider(params);
    }

    @Override
    public Observable<BaseResponse<ProviderChatBean>> getProviderChat(Map<String, String> params) {
        return api.getImProviderInfo(params);
    }

    @Override
    public Observable<BaseResponse<List<ImOnlineBean>>> getOnlineStatus(List<String> providerIds) {
        Map<String, Object> params = new HashMap<>();
        // The list is put under providerIdList as-is.
        params.put("providerIdList", providerIds);
        return api.getProviderOnlineStates(params);
    }

    @Override
    public Observable<BaseResponse<PageListBean<LikeBean>>> getLikeList(Map<String, Object> params) {
        return api.queryLikePage(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> updateCallState(String otherUrn, int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("toUserId", otherUrn);
        // Only state 1 unfollows; any other value follows. For example, state 0 calls followUser.
        if (state == 1) {
            return api.unfollowUser(params);
        }
        return api.followUser(params);
    }

    @Override
    public Observable<BaseResponse<NullResult>> removeItem(String id) {
        Map<String, Object> params = new HashMap<>();
        // id is sent under appProcess to keepAliveAccount.
        params.put("appProcess", id);
        return api.keepAliveAccount(params);
    }


}
