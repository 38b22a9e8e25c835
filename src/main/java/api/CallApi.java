/*
 * Declares the app's server calls as a Retrofit interface, so Retrofit generates the code that
 * turns each method into an HTTP POST to the path in its annotation. Every method returns an
 * RxJava Observable of BaseResponse wrapping the typed result, and with Retrofit's RxJava adapter
 * the request is sent only once something subscribes. Methods taking a Map send it as the request
 * body through the configured converter, while the methods without a parameter post with no body.
 * Each path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment that URL carries.
 */
package api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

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

import java.util.List;
import java.util.Map;

/**
 * The same server path can be bound to more than one method with different result types, and the
 * chosen method decides how the reply is parsed. Both queryMenu and queryDiscoverMenu post to the
 * queryMenu path, and both queryCalledTabTree and queryTreeMenu post to the treeMenu path. Calls
 * that return no useful data are typed as NullResult, and sendImMessage uses Object so its payload
 * is left untyped. Body maps typed as Map of String to String can carry only string values, while
 * those typed with Object values accept any value the converter can serialize.
 */
public interface CallApi {
    //登录
    @POST("/api/v2/ums/account/userLogin")
    Observable<BaseResponse<LoginBean>> userLogin(@Body Map<String, Object> body);

    //退出登录
    @POST("/api/v1/ums/account/logout")
    Observable<BaseResponse<NullResult>> logout();

    //查询tag
    @POST("/api/v1/ums/tag/queryTagFilter")
    Observable<BaseResponse<FilterBean>> queryTagFilter(@Body Map<String,Object> params);

    //查询用户功能菜单
    @POST("/api/v1/app/menu/queryMenu")
    Observable<BaseResponse<UserFunctionBean>> queryMenu(@Body Map<String, String> body);

    //获取主页信息
    @POST("/api/v1/app/menu/queryHomePage")
    Observable<BaseResponse<MainBean>> getHomePage();

    //绑定账号
    @POST("/api/v2/ums/account/bind/accountBind")
    Observable<BaseResponse<LoginBean>> bindAccount(@Body Map<String, Object> body);

    //刷新token
    @POST("/api/v2/ums/account/renewToken")
    Observable<BaseResponse<LoginBean>> renewToken();

    //获取rtm token
    @POST("/api/v2/rtm/token")
    Observable<BaseResponse<RtmLoginBean>> getRtmToken();

    //获取热门主播
    @POST("/api/v3/provider/info/selectUmsIndexPopularPage")
    Observable<BaseResponse<PageListBean<PopularBean>>> queryPopularPage(@Body Map<String,Object> params);

    //获取主播选项卡
    @POST("/api/v2/app/menu/treeMenu")
    Observable<BaseResponse<List<CalledTabBean>>> queryCalledTabTree(@Body Map<String,Object> params);

    //获取用户资料
    @POST("/api/v1/ums/info/getUserInfo")
    Observable<BaseResponse<UserBean>> getUserInfo();

    //获取用户列表信息
    @POST("/api/v1/provider/info/selectUmsIndexLikePage")
    Observable<BaseResponse<PageListBean<LikeBean>>> queryLikePage(@Body Map<String,Object> params);

    //获取用户列表信息
    @POST("/api/v3/provider/info/selectUmsIndexDiscoverPage")
    Observable<BaseResponse<PageListBean<DiscoverBean>>> queryDiscoverPage(@Body Map<String,Object> params);

    //获取发现页的视频
    @POST("/api/v1/provider/video/queryByPageParam")
    Observable<BaseResponse<PageListBean<ShortVideoBean>>> queryShortVideoPage(@Body Map<String,Object> params);

    //拒绝离线订单
    @POST("/api/v3/rtc/salesCall/refuse")
    Observable<BaseResponse<NullResult>> refuseSalesCall(@Body Map<String,Object> params);

    //获取discover菜单
    @POST("/api/v1/app/menu/queryMenu")
    Observable<BaseResponse<DiscoverMenuBean>> queryDiscoverMenu(@Body Map<String, String> body);

    //获取头像列表
    @POST("/api/v1/sys/dictData/queryDictDataListByRandom")
    Observable<BaseResponse<List<SpeedHeadBean>>> queryRandomSpeedHeads( @Body Map<String, Object> body);

    //按类型获取文案
    @POST("/api/v1/sys/dictData/queryDictCollectionByType")
    Observable<BaseResponse<CopyWritingBean>> queryCopywritingByType(@Body Map<String, String> params);

    //查询关注列表
    @POST("/api/v1/ums/relation/selectFollowList")
    Observable<BaseResponse<PageListBean<FollowBean>>> queryFollowPage( @Body Map<String, Object> body);

    //查询粉丝列表
    @POST("/api/v1/ums/relation/selectFansList")
    Observable<BaseResponse<PageListBean<FansBean>>> queryFansPage( @Body Map<String, Object> body);

    //查询关注，粉丝，黑名单的状态
    @POST("/api/v1/ums/relation/states")
    Observable<BaseResponse<List<RelationBean>>> getRelationStates(@Body Map<String, Object> body);

    //去关注用户
    @POST("/api/v1/ums/relation/userFollowUser")
    Observable<BaseResponse<NullResult>> followUser( @Body Map<String, Object> body);

    //取消关注用户
    @POST("/api/v1/ums/relation/userUnFollowUser")
    Observable<BaseResponse<NullResult>> unfollowUser(@Body Map<String, Object> body);

    //加入黑名单
    @POST("/api/v1/ums/relation/userBlacklistUser")
    Observable<BaseResponse<NullResult>> addToBlacklist(@Body Map<String, String> body);

    //移除黑名单
    @POST("/api/v1/ums/relation/userUnBlacklistUser")
    Observable<BaseResponse<NullResult>> removeFromBlacklist(@Body Map<String, String> body);

    //查询IM设置
    @POST("/api/v3/ums/setting/getImSet")
    Observable<BaseResponse<ImSetBean>> getImSetting(@Body Map<String, String> params);

    //翻译聊天记录
    @POST("/api/v1/im/message/translate")
    Observable<BaseResponse<TranslationBean>> translateMessage(@Body Map<String, String> body);

    //账号保活
    @POST("/api/v3/ums/account/keepalive")
    Observable<BaseResponse<NullResult>> keepAliveAccount( @Body Map<String, Object> body);

    //保存配置
    @POST("/api/v1/ums/setting/saveSet")
    Observable<BaseResponse<NullResult>> saveUserSetting( @Body Map<String, Object> body);

    //保存配置(翻译)
    @POST("/api/v3/ums/setting/translate/saveSet")
    Observable<BaseResponse<NullResult>> saveTranslateSetting( @Body Map<String, String> body);


    //获取匹配卡片页
    @POST("/api/v1/rtc/card/getMatchCardPage")
    Observable<BaseResponse<MatchBean>> getMatchCardPage();

    //加入匹配
    @POST("/api/v1/rtc/queue/match")
    Observable<BaseResponse<MatchStateBean>> joinMatchQueue(@Body Map<String, Object> body);

    //获取排队信息
    @POST("/api/v1/rtc/queue/getInfo")
    Observable<BaseResponse<MatchQueueBean>> getMatchQueueInfo();

    //获取匹配排队序号
    @POST("/api/v1/rtc/queue/getIndex")
    Observable<BaseResponse<MatchQueueBean>> getMatchQueueIndex();

    //取消匹配
    @POST("/api/v1/rtc/queue/cancel")
    Observable<BaseResponse<NullResult>> cancelMatchQueue(@Body Map<String, Object> body);

    //获取推荐
    @POST("/api/v1/rtc/recommend/info")
    Observable<BaseResponse<RecommendProviderBean>> getRecommendProvider( @Body Map<String, Object> body);

    //查询推荐主播信息
    @POST("/api/v1/provider/info/infoByRecommend")
    Observable<BaseResponse<RecommendProviderInfo>> getRecommendProviderInfo( @Body Map<String, Object> body);

    //获取主播的在线状态
    @POST("/api/v1/provider/state/list")
    Observable<BaseResponse<List<ImOnlineBean>>> getProviderOnlineStates(@Body Map<String, Object> body);

    //上传第三方信息
    @POST("/api/v1/ums/device/submitThirdInfo")
    Observable<BaseResponse<NullResult>> submitThirdPartyInfo( @Body Map<String, Object> body);

    //获取礼物商品
    @POST("/api/v1/up/item/queryByPage")
    Observable<BaseResponse<PageListBean<GiftInfo>>> queryGiftItemPage( @Body Map<String, Object> body );

    //创建离线订单
    @POST("/api/v3/rtc/salesCall/create")
    Observable<BaseResponse<NullResult>> createSalesCall( @Body Map<String, Object> body);

    //接受离线订单
    @POST("/api/v3/rtc/salesCall/accept")
    Observable<BaseResponse<ChargeStatusBean>> acceptSalesCall( @Body Map<String, Object> body);

    //查询拨打页
    @POST("/api/v1/provider/info/infoByCalling")
    Observable<BaseResponse<ProviderUserBean>> getCallingProviderInfo( @Body Map<String, String> body);

    //查询视频页
    @POST("/api/v1/provider/info/getInfoOnVideo")
    Observable<BaseResponse<ShortProviderBean>> getVideoProviderInfo( @Body Map<String, String> body);

    //查询主播信息
    @POST("/api/v1/provider/info/getInfoOnIm")
    Observable<BaseResponse<ProviderChatBean>> getImProviderInfo( @Body Map<String, String> body);

    //查询主播首页
    @POST("/api/v3/provider/info/selectProviderIndex")
    Observable<BaseResponse<ProviderBean>> getProviderIndex( @Body Map<String, String> body);

    //查询邀请页主播信息
    @POST("/api/v1/provider/info/infoByInvite")
    Observable<BaseResponse<ProviderUserBean>> getInviteProviderInfo( @Body Map<String, String> body);

    //发起邀请
    @POST("/api/v1/rtc/channel/invite")
    Observable<BaseResponse<ChannelInfo>> inviteToChannel( @Body Map<String, Object> body);

    //取消邀请
    @POST("/api/v1/rtc/channel/cancelInvite")
    Observable<BaseResponse<NullResult>> cancelInvite( @Body Map<String, Object> body);

    //拒绝邀请
    @POST("/api/v1/rtc/channel/rejectInvite")
    Observable<BaseResponse<NullResult>> rejectInvite( @Body Map<String, Object> body);

    //接受邀请
    @POST("/api/v1/rtc/channel/acceptInvite")
    Observable<BaseResponse<AnswerCallBean>> acceptInvite( @Body Map<String, Object> body);

    //离开房间
    @POST("/api/v1/rtc/channel/close")
    Observable<BaseResponse<NullResult>> closeChannel( @Body Map<String, Object> body);

    //获取设置列表
    @POST("/api/v2/app/menu/treeMenu")
    Observable<BaseResponse<List<SettingNewBean>>> queryTreeMenu( @Body Map<String, Object> body);

    //补全用户资料
    @POST("/api/v2/ums/info/completeUserInfo")
    Observable<BaseResponse<NullResult>> completeUserInfo( @Body Map<String, Object> body);

    //获取通话记录
    @POST("/api/v1/rtc/order/historyByPage")
    Observable<BaseResponse<PageListBean<VideoRecordBean>>> queryVideoRecordPage( @Body Map<String, Object> body);

    //获取用户钱包
    @POST("/api/v1/wallet/info/getUserBalance")
    Observable<BaseResponse<UserBalanceBean>> getUserBalance();

    //通知Google Pay支付结果
    @POST("/api/v1/wallet/googlePay/googlePayNotify")
    Observable<BaseResponse<NullResult>> notifyGooglePay( @Body Map<String, Object> body);

    //赠送礼物
    @POST("/api/v1/up/item/giveItem")
    Observable<BaseResponse<NullResult>> giveGift( @Body Map<String, Object> body);

    //查询IM用户信息
    @POST("/api/v1/ums/info/queryUserInfoOnIm")
    Observable<BaseResponse<ImUserInfo>> getImUserInfo( @Body Map<String, Object> body);

    //发送消息
    @POST("/api/v1/im/message/send")
    Observable<BaseResponse<Object>> sendImMessage( @Body Map<String, Object> body);

    //初始化app
    @POST("/api/v1/app/frame/appInit")
    Observable<BaseResponse<InitBean>> initApp( @Body Map<String, String> body);

    //获取个人首页
    @POST("/api/v2/ums/info/getUmsCenter")
    Observable<BaseResponse<UserCenterBean>> getUserCenter();

    //用于校验升级
    @POST("/api/v1/app/upInfo/getAppUpInfo")
    Observable<BaseResponse<AppUpgradeBean>> getAppUpgradeInfo();

    //获取个人资料
    @POST("/api/v2/ums/info/getUserSelfIndex")
    Observable<BaseResponse<SelfUserBean>> getSelfUserIndex( @Body Map<String, Object> body);

    //获取数据字典
    @POST("/api/v2/sys/dictData/queryDictListByType")
    Observable<BaseResponse<List<DictionaryBean>>> queryDictListByType( @Body Map<String, String> body);

    //上报通道事件
    @POST("/api/v1/rtc/channelEvent/push")
    Observable<BaseResponse<NullResult>> pushChannelEvent( @Body Map<String, Object> body);

    //策略消息创建
    @POST("/api/v3/rtm/strategyMessage/create")
    Observable<BaseResponse<NullResult>> createStrategyMessage( @Body Map<String, Object> body);

    //策略消息回复
    @POST("/api/v3/rtm/strategyMessage/reply")
    Observable<BaseResponse<NullResult>> replyStrategyMessage( @Body Map<String, Object> body);
}
