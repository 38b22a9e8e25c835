package app.call.api;

import X66OXOOO.OXXO6X6_2;
import X66XXOX.OXXO66X_2;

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

import java.util.List;
import java.util.Map;

/**
 * Every call wraps its payload in BaseResponse. Calls typed with NullResult return no payload that
 * callers use, so only the outcome matters.
 */
public interface CallApi {

    /**
     * 发现页菜单
     */
    OXXO6X6_2<BaseResponse<DiscoverMenuBean>> getDiscoverMenu(Map<String, String> params);

    /**
     * 用户余额
     */
    OXXO6X6_2<BaseResponse<UserBalanceBean>> getUserBalance();

    /**
     * rtm登录
     */
    OXXO6X6_2<BaseResponse<RtmLoginBean>> rtmLogin();

    /**
     * 登录
     */
    OXXO6X6_2<BaseResponse<LoginBean>> login();

    /**
     * 礼物
     */
    OXXO6X6_2<BaseResponse<PageListBean<GiftInfo>>> getGiftList(@OXXO66X_2 Map<String, Object> params);

    /**
     * 提交资料
     */
    OXXO6X6_2<BaseResponse<Object>> submitData(@OXXO66X_2 Map<String, Object> params);

    OXXO6X6_2<BaseResponse<NullResult>> postRecord(@OXXO66X_2 Map<String, Object> params);

    /**
     * All five arguments are Strings, so the compiler cannot catch a swapped order. Pass appId,
     * channel name, uid, type, then the RTM token.
     */
    OXXO6X6_2<BaseResponse<ChannelInfo>> getChannelInfo(String appId, String channelName, String uid, String type, String rtmToken);

    /**
     * 获取用户
     */
    OXXO6X6_2<BaseResponse<ProviderUserBean>> getProviderUser(String isInit);

    /**
     * 登录
     */
    OXXO6X6_2<BaseResponse<LoginBean>> loginByPhone(int userId,
                                                    String openid,
                                                    String access_token,
                                                    String price_key,
                                                    String key_type);

    /**
     * 获取用户信息
     */
    OXXO6X6_2<BaseResponse<ProviderUserBean>> getProviderUserDetail(String iChange);

    /**
     * 获取用户
     */
    OXXO6X6_2<BaseResponse<UserBean>> getUser();

    /**
     * This takes the whole ThirdKeyBean rather than separate token fields, as loginByPhone does.
     */
    OXXO6X6_2<BaseResponse<NullResult>> bindThirdParty(ThirdKeyBean thirdKey);

    /**
     * 注销账号
     */
    OXXO6X6_2<BaseResponse<NullResult>> logout();

    OXXO6X6_2<BaseResponse<PageListBean<PopularBean>>> getPopularList(Map<String, Object> params);

    OXXO6X6_2<BaseResponse<InitBean>> getAppInit(Map<String, String> params);

    OXXO6X6_2<BaseResponse<ImSetBean>> getImSetting(String tamp);

    OXXO6X6_2<BaseResponse<List<DictionaryBean>>> getDictionaries(Map<String, String> params);

    /**
     * saveSetting, modifyField, updateProfileField and updateChatSetting take the same
     * key-then-value String pair. Swapping the two still compiles.
     */
    OXXO6X6_2<BaseResponse<NullResult>> updateProfile(String key, String value);

    OXXO6X6_2<BaseResponse<NullResult>> reportUser(String type, String reportId, String content);

    OXXO6X6_2<BaseResponse<ShortProviderBean>> getShortProvider(String tab);

    OXXO6X6_2<BaseResponse<List<CalledTabBean>>> getCalledTabs(String versionCode);

    /**
     * Paging here is by offset, so skip counts records already loaded. With pages of 20, the
     * second page is skip 20, limit 20.
     */
    OXXO6X6_2<BaseResponse<PageListBean<VideoRecordBean>>> getVideoRecords(String type,
                                                                           int skip,
                                                                           int limit);

    OXXO6X6_2<BaseResponse<FilterBean>> getFilter();

    OXXO6X6_2<BaseResponse<NullResult>> saveSetting(String key,
                                                    String value);


    OXXO6X6_2<BaseResponse<NullResult>> updateStatus(int status, String test);

    OXXO6X6_2<BaseResponse<PageListBean<ShortVideoBean>>> getShortVideos(Map<String, Object> params);

    OXXO6X6_2<BaseResponse<MatchQueueBean>> getMatchQueue();

    OXXO6X6_2<BaseResponse<NullResult>> modifyField(String key, String value);

    /**
     * Registration answers with the same LoginBean type as login and loginByPhone, so its result
     * has the same shape as a login result.
     */
    OXXO6X6_2<BaseResponse<LoginBean>> register(RegisterBean registerBean);

    /**
     * One request covers many users, and the reply is a single list of RelationBean.
     */
    OXXO6X6_2<BaseResponse<List<RelationBean>>> getRelations(List<String> userIds);

    OXXO6X6_2<BaseResponse<UserFunctionBean>> getUserFunctions(String type);

    OXXO6X6_2<BaseResponse<MatchBean>> getMatch();

    OXXO6X6_2<BaseResponse<AppUpgradeBean>> checkAppUpgrade();

    OXXO6X6_2<BaseResponse<CopyWritingBean>> getCopyWriting(String key);

    OXXO6X6_2<BaseResponse<RecommendProviderInfo>> getRecommendProviderInfo(String userId);

    /**
     * The price is passed as a String, so it must be formatted before the call.
     */
    OXXO6X6_2<BaseResponse<NullResult>> submitMedia(String desc,
                                                    String url,
                                                    String price);

    OXXO6X6_2<BaseResponse<ChargeStatusBean>> getChargeStatus(String orderId);

    OXXO6X6_2<BaseResponse<NullResult>> deleteItem(String id);

    OXXO6X6_2<BaseResponse<UserCenterBean>> getUserCenter();

    OXXO6X6_2<BaseResponse<PageListBean<DiscoverBean>>> getDiscoverList(Map<String, Object> params);

    /**
     * Unlike getVideoRecords, this pages by page number and page size rather than by offset.
     */
    OXXO6X6_2<BaseResponse<PageListBean<FansBean>>> getFansList(int page, int pageSize);

    OXXO6X6_2<BaseResponse<PageListBean<FollowBean>>> getFollowList(int page, int pageSize);

    OXXO6X6_2<BaseResponse<NullResult>> addFollow(String userId, String page);

    OXXO6X6_2<BaseResponse<NullResult>> cancelFollow(String userId);

    OXXO6X6_2<BaseResponse<SelfUserBean>> getSelfUser(String id);

    /**
     * count is an int giving how many heads to request for the given sex.
     */
    OXXO6X6_2<BaseResponse<List<SpeedHeadBean>>> getSpeedHeads(String sex, int count);

    OXXO6X6_2<BaseResponse<NullResult>> sendGift(String id, String giftId);

    OXXO6X6_2<BaseResponse<ImUserInfo>> getImUserInfo(String userId);

    OXXO6X6_2<BaseResponse<MainBean>> getMainData();

    OXXO6X6_2<BaseResponse<List<SettingNewBean>>> getSettings(String id);

    OXXO6X6_2<BaseResponse<NullResult>> updateProfileField(String key, String value);

    OXXO6X6_2<BaseResponse<NullResult>> submitVerify(String certificate, String type);


    OXXO6X6_2<BaseResponse<AnswerCallBean>> answerCall(String channelId);

    /**
     * This returns the same MatchQueueBean type as getMatchQueue, and it also takes no arguments.
     */
    OXXO6X6_2<BaseResponse<MatchQueueBean>> getMatchQueueInfo();

    OXXO6X6_2<BaseResponse<MatchStateBean>> getMatchState(String queueType);

    /**
     * All five values are positional Strings, including the score. The rating must be text
     * already, and the compiler does not check the argument order.
     */
    OXXO6X6_2<BaseResponse<NullResult>> submitCallRating(String callId, String score, String tag, String content, String uid);

    OXXO6X6_2<BaseResponse<TranslationBean>> translateText(String text, String language);

    OXXO6X6_2<BaseResponse<NullResult>> updateChatSetting(String key, String value);

    OXXO6X6_2<BaseResponse<ProviderBean>> getProvider(Map<String, String> params);

    OXXO6X6_2<BaseResponse<RecommendProviderBean>> getRecommendProvider(String id);

    OXXO6X6_2<BaseResponse<ProviderChatBean>> getProviderChat(Map<String, String> params);

    /**
     * This has the same batch shape as getRelations: pass all ids at once and get one list of
     * ImOnlineBean back.
     */
    OXXO6X6_2<BaseResponse<List<ImOnlineBean>>> getOnlineStatus(List<String> ids);

    OXXO6X6_2<BaseResponse<PageListBean<LikeBean>>> getLikeList(Map<String, Object> params);

    OXXO6X6_2<BaseResponse<NullResult>> updateCallState(String callId, int state);

    OXXO6X6_2<BaseResponse<NullResult>> removeItem(String tag);
}
