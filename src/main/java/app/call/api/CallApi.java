/*
 * Declares the client's remote operations as reactive streams: each method returns an RxJava
 * Observable that emits a BaseResponse envelope around a typed payload, so callers subscribe and
 * unwrap the envelope instead of receiving data directly. Operations with no useful payload are
 * typed NullResult. List results come either as a PageListBean page or as a plain List, and
 * free-form queries travel as string or object maps. Only getGiftList, submitData and postRecord
 * mark their map with Retrofit's @Body, so only those pass the whole map as the request body.
 */
package app.call.api;

import io.reactivex.Observable;
import retrofit2.http.Body;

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
 * Every method shares the same BaseResponse envelope, so status and error handling can be written
 * once around the Observable instead of once per payload type.
 */
public interface CallApi {

    /**
     * 发现页菜单
     */
    Observable<BaseResponse<DiscoverMenuBean>> getDiscoverMenu(Map<String, String> params);

    /**
     * 用户余额
     */
    Observable<BaseResponse<UserBalanceBean>> getUserBalance();

    /**
     * rtm登录
     */
    Observable<BaseResponse<RtmLoginBean>> rtmLogin();

    /**
     * 登录
     */
    Observable<BaseResponse<LoginBean>> login();

    /**
     * 礼物
     */
    Observable<BaseResponse<PageListBean<GiftInfo>>> getGiftList(@Body Map<String, Object> params);

    /**
     * 提交资料
     */
    Observable<BaseResponse<Object>> submitData(@Body Map<String, Object> params);

    /**
     * Sends its map as the request body and gets no payload back, so a subscriber learns of
     * success or failure only from the envelope or the stream's error.
     */
    Observable<BaseResponse<NullResult>> postRecord(@Body Map<String, Object> params);

    /**
     * All five arguments are plain strings, including uid, so a caller holding a numeric id must
     * convert it before calling.
     */
    Observable<BaseResponse<ChannelInfo>> getChannelInfo(String appId, String channelName, String uid, String type, String rtmToken);

    /**
     * 获取用户
     */
    Observable<BaseResponse<ProviderUserBean>> getProviderUser(String isInit);

    /**
     * 登录
     */
    Observable<BaseResponse<LoginBean>> loginByPhone(int userId,
                                                     String openid,
                                                     String access_token,
                                                     String price_key,
                                                     String key_type);

    /**
     * 获取用户信息
     */
    Observable<BaseResponse<ProviderUserBean>> getProviderUserDetail(String iChange);

    /**
     * 获取用户
     */
    Observable<BaseResponse<UserBean>> getUser();

    /**
     * Takes a ThirdKeyBean object directly instead of a map, and its NullResult type means the
     * binding returns nothing beyond the envelope.
     */
    Observable<BaseResponse<NullResult>> bindThirdParty(ThirdKeyBean thirdKey);

    /**
     * 注销账号
     */
    Observable<BaseResponse<NullResult>> logout();

    /**
     * Takes Map<String, Object> so filter values need not be strings, whereas getAppInit,
     * getDictionaries, getProvider and getProviderChat accept only string values.
     */
    Observable<BaseResponse<PageListBean<PopularBean>>> getPopularList(Map<String, Object> params);

    Observable<BaseResponse<InitBean>> getAppInit(Map<String, String> params);

    Observable<BaseResponse<ImSetBean>> getImSetting(String tamp);

    /**
     * Returns a plain List instead of a PageListBean, so the whole result arrives at once with no
     * paging wrapper.
     */
    Observable<BaseResponse<List<DictionaryBean>>> getDictionaries(Map<String, String> params);

    /**
     * updateProfile, modifyField, saveSetting, updateProfileField and updateChatSetting each carry
     * exactly one key and one value string, so changing several fields takes one call and one
     * subscription per field.
     */
    Observable<BaseResponse<NullResult>> updateProfile(String key, String value);

    Observable<BaseResponse<NullResult>> reportUser(String type, String reportId, String content);

    Observable<BaseResponse<ShortProviderBean>> getShortProvider(String tab);

    /**
     * The version code is sent as a string, so an integer version must be converted first, e.g. 42
     * becomes "42".
     */
    Observable<BaseResponse<List<CalledTabBean>>> getCalledTabs(String versionCode);

    /**
     * Pages with skip and limit instead of the page and pageSize pair used by getFansList, so a
     * page counter cannot be reused here. For example, the third block of 20 items is skip 40,
     * limit 20.
     */
    Observable<BaseResponse<PageListBean<VideoRecordBean>>> getVideoRecords(String type,
                                                                           int skip,
                                                                           int limit);

    Observable<BaseResponse<FilterBean>> getFilter();

    Observable<BaseResponse<NullResult>> saveSetting(String key,
                                                    String value);


    Observable<BaseResponse<NullResult>> updateStatus(int status, String test);

    Observable<BaseResponse<PageListBean<ShortVideoBean>>> getShortVideos(Map<String, Object> params);

    Observable<BaseResponse<MatchQueueBean>> getMatchQueue();

    Observable<BaseResponse<NullResult>> modifyField(String key, String value);

    /**
     * Returns a LoginBean, the same payload as login and loginByPhone, so a successful
     * registration can be handled by the same code as a login.
     */
    Observable<BaseResponse<LoginBean>> register(RegisterBean registerBean);

    /**
     * Batches lookups for several user ids into a single call and returns one plain List instead
     * of a page.
     */
    Observable<BaseResponse<List<RelationBean>>> getRelations(List<String> userIds);

    Observable<BaseResponse<UserFunctionBean>> getUserFunctions(String type);

    Observable<BaseResponse<MatchBean>> getMatch();

    Observable<BaseResponse<AppUpgradeBean>> checkAppUpgrade();

    Observable<BaseResponse<CopyWritingBean>> getCopyWriting(String key);

    Observable<BaseResponse<RecommendProviderInfo>> getRecommendProviderInfo(String userId);

    /**
     * price is a string like the other fields, so the caller must format a numeric price, e.g. 9.5
     * as "9.5".
     */
    Observable<BaseResponse<NullResult>> submitMedia(String desc,
                                                    String url,
                                                    String price);

    Observable<BaseResponse<ChargeStatusBean>> getChargeStatus(String orderId);

    Observable<BaseResponse<NullResult>> deleteItem(String id);

    Observable<BaseResponse<UserCenterBean>> getUserCenter();

    Observable<BaseResponse<PageListBean<DiscoverBean>>> getDiscoverList(Map<String, Object> params);

    /**
     * Pages with page and pageSize, e.g. page 2 with pageSize 20. getFollowList takes the same
     * pair.
     */
    Observable<BaseResponse<PageListBean<FansBean>>> getFansList(int page, int pageSize);

    Observable<BaseResponse<PageListBean<FollowBean>>> getFollowList(int page, int pageSize);

    Observable<BaseResponse<NullResult>> addFollow(String userId, String page);

    Observable<BaseResponse<NullResult>> cancelFollow(String userId);

    Observable<BaseResponse<SelfUserBean>> getSelfUser(String id);

    Observable<BaseResponse<List<SpeedHeadBean>>> getSpeedHeads(String sex, int count);

    Observable<BaseResponse<NullResult>> sendGift(String id, String giftId);

    Observable<BaseResponse<ImUserInfo>> getImUserInfo(String userId);

    Observable<BaseResponse<MainBean>> getMainData();

    Observable<BaseResponse<List<SettingNewBean>>> getSettings(String id);

    Observable<BaseResponse<NullResult>> updateProfileField(String key, String value);

    Observable<BaseResponse<NullResult>> submitVerify(String certificate, String type);


    /**
     * Answering is keyed by channel id alone and returns an AnswerCallBean, unlike
     * updateCallState, which is keyed by call id and returns no payload.
     */
    Observable<BaseResponse<AnswerCallBean>> answerCall(String channelId);

    Observable<BaseResponse<MatchQueueBean>> getMatchQueueInfo();

    Observable<BaseResponse<MatchStateBean>> getMatchState(String queueType);

    /**
     * All five rating fields, including score, are strings, so a numeric score such as 5 is sent
     * as "5".
     */
    Observable<BaseResponse<NullResult>> submitCallRating(String callId, String score, String tag, String content, String uid);

    Observable<BaseResponse<TranslationBean>> translateText(String text, String language);

    Observable<BaseResponse<NullResult>> updateChatSetting(String key, String value);

    Observable<BaseResponse<ProviderBean>> getProvider(Map<String, String> params);

    Observable<BaseResponse<RecommendProviderBean>> getRecommendProvider(String id);

    Observable<BaseResponse<ProviderChatBean>> getProviderChat(Map<String, String> params);

    /**
     * Like getRelations, sends several ids in one call and gets back a plain List.
     */
    Observable<BaseResponse<List<ImOnlineBean>>> getOnlineStatus(List<String> ids);

    Observable<BaseResponse<PageListBean<LikeBean>>> getLikeList(Map<String, Object> params);

    Observable<BaseResponse<NullResult>> updateCallState(String callId, int state);

    /**
     * Identifies the item by tag, while deleteItem identifies it by id. Neither returns a payload.
     */
    Observable<BaseResponse<NullResult>> removeItem(String tag);
}
