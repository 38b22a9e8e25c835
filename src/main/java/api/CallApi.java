package api;

import net.ApiCall;

import http.ApiBody;
import http.ApiPost;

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

public interface CallApi {
    //登录
    @ApiPost("/api/v2/ums/account/userLogin")
    ApiCall<BaseResponse<LoginBean>> userLogin(@ApiBody Map<String, Object> body);

    //退出登录
    @ApiPost("/api/v1/ums/account/logout")
    ApiCall<BaseResponse<NullResult>> logout();

    //查询tag
    @ApiPost("/api/v1/ums/tag/queryTagFilter")
    ApiCall<BaseResponse<FilterBean>> queryTagFilter(@ApiBody Map<String,Object> params);

    //查询用户功能菜单
    @ApiPost("/api/v1/app/menu/queryMenu")
    ApiCall<BaseResponse<UserFunctionBean>> queryMenu(@ApiBody Map<String, String> body);

    //获取主页信息
    @ApiPost("/api/v1/app/menu/queryHomePage")
    ApiCall<BaseResponse<MainBean>> getHomePage();

    //绑定账号
    @ApiPost("/api/v2/ums/account/bind/accountBind")
    ApiCall<BaseResponse<LoginBean>> bindAccount(@ApiBody Map<String, Object> body);

    //刷新token
    @ApiPost("/api/v2/ums/account/renewToken")
    ApiCall<BaseResponse<LoginBean>> renewToken();

    //获取rtm token
    @ApiPost("/api/v2/rtm/token")
    ApiCall<BaseResponse<RtmLoginBean>> getRtmToken();

    //获取热门主播
    @ApiPost("/api/v3/provider/info/selectUmsIndexPopularPage")
    ApiCall<BaseResponse<PageListBean<PopularBean>>> queryPopularPage(@ApiBody Map<String,Object> params);

    //获取主播选项卡
    @ApiPost("/api/v2/app/menu/treeMenu")
    ApiCall<BaseResponse<List<CalledTabBean>>> queryCalledTabTree(@ApiBody Map<String,Object> params);

    //获取用户资料
    @ApiPost("/api/v1/ums/info/getUserInfo")
    ApiCall<BaseResponse<UserBean>> getUserInfo();

    //获取用户列表信息
    @ApiPost("/api/v1/provider/info/selectUmsIndexLikePage")
    ApiCall<BaseResponse<PageListBean<LikeBean>>> queryLikePage(@ApiBody Map<String,Object> params);

    //获取用户列表信息
    @ApiPost("/api/v3/provider/info/selectUmsIndexDiscoverPage")
    ApiCall<BaseResponse<PageListBean<DiscoverBean>>> queryDiscoverPage(@ApiBody Map<String,Object> params);

    //获取发现页的视频
    @ApiPost("/api/v1/provider/video/queryByPageParam")
    ApiCall<BaseResponse<PageListBean<ShortVideoBean>>> queryShortVideoPage(@ApiBody Map<String,Object> params);

    //拒绝离线订单
    @ApiPost("/api/v3/rtc/salesCall/refuse")
    ApiCall<BaseResponse<NullResult>> refuseSalesCall(@ApiBody Map<String,Object> params);

    //获取discover菜单
    @ApiPost("/api/v1/app/menu/queryMenu")
    ApiCall<BaseResponse<DiscoverMenuBean>> queryDiscoverMenu(@ApiBody Map<String, String> body);

    //获取头像列表
    @ApiPost("/api/v1/sys/dictData/queryDictDataListByRandom")
    ApiCall<BaseResponse<List<SpeedHeadBean>>> queryRandomSpeedHeads( @ApiBody Map<String, Object> body);

    //按类型获取文案
    @ApiPost("/api/v1/sys/dictData/queryDictCollectionByType")
    ApiCall<BaseResponse<CopyWritingBean>> queryCopywritingByType(@ApiBody Map<String, String> params);

    //查询关注列表
    @ApiPost("/api/v1/ums/relation/selectFollowList")
    ApiCall<BaseResponse<PageListBean<FollowBean>>> queryFollowPage( @ApiBody Map<String, Object> body);

    //查询粉丝列表
    @ApiPost("/api/v1/ums/relation/selectFansList")
    ApiCall<BaseResponse<PageListBean<FansBean>>> queryFansPage( @ApiBody Map<String, Object> body);

    //查询关注，粉丝，黑名单的状态
    @ApiPost("/api/v1/ums/relation/states")
    ApiCall<BaseResponse<List<RelationBean>>> getRelationStates(@ApiBody Map<String, Object> body);

    //去关注用户
    @ApiPost("/api/v1/ums/relation/userFollowUser")
    ApiCall<BaseResponse<NullResult>> followUser( @ApiBody Map<String, Object> body);

    //取消关注用户
    @ApiPost("/api/v1/ums/relation/userUnFollowUser")
    ApiCall<BaseResponse<NullResult>> unfollowUser(@ApiBody Map<String, Object> body);

    //加入黑名单
    @ApiPost("/api/v1/ums/relation/userBlacklistUser")
    ApiCall<BaseResponse<NullResult>> addToBlacklist(@ApiBody Map<String, String> body);

    //移除黑名单
    @ApiPost("/api/v1/ums/relation/userUnBlacklistUser")
    ApiCall<BaseResponse<NullResult>> removeFromBlacklist(@ApiBody Map<String, String> body);

    //查询IM设置
    @ApiPost("/api/v3/ums/setting/getImSet")
    ApiCall<BaseResponse<ImSetBean>> getImSetting(@ApiBody Map<String, String> params);

    //翻译聊天记录
    @ApiPost("/api/v1/im/message/translate")
    ApiCall<BaseResponse<TranslationBean>> translateMessage(@ApiBody Map<String, String> body);

    //账号保活
    @ApiPost("/api/v3/ums/account/keepalive")
    ApiCall<BaseResponse<NullResult>> keepAliveAccount( @ApiBody Map<String, Object> body);

    //保存配置
    @ApiPost("/api/v1/ums/setting/saveSet")
    ApiCall<BaseResponse<NullResult>> saveUserSetting( @ApiBody Map<String, Object> body);

    //保存配置(翻译)
    @ApiPost("/api/v3/ums/setting/translate/saveSet")
    ApiCall<BaseResponse<NullResult>> saveTranslateSetting( @ApiBody Map<String, String> body);


    //获取匹配卡片页
    @ApiPost("/api/v1/rtc/card/getMatchCardPage")
    ApiCall<BaseResponse<MatchBean>> getMatchCardPage();

    //加入匹配
    @ApiPost("/api/v1/rtc/queue/match")
    ApiCall<BaseResponse<MatchStateBean>> joinMatchQueue(@ApiBody Map<String, Object> body);

    //获取排队信息
    @ApiPost("/api/v1/rtc/queue/getInfo")
    ApiCall<BaseResponse<MatchQueueBean>> getMatchQueueInfo();

    //获取匹配排队序号
    @ApiPost("/api/v1/rtc/queue/getIndex")
    ApiCall<BaseResponse<MatchQueueBean>> getMatchQueueIndex();

    //取消匹配
    @ApiPost("/api/v1/rtc/queue/cancel")
    ApiCall<BaseResponse<NullResult>> cancelMatchQueue(@ApiBody Map<String, Object> body);

    //获取推荐
    @ApiPost("/api/v1/rtc/recommend/info")
    ApiCall<BaseResponse<RecommendProviderBean>> getRecommendProvider( @ApiBody Map<String, Object> body);

    //查询推荐主播信息
    @ApiPost("/api/v1/provider/info/infoByRecommend")
    ApiCall<BaseResponse<RecommendProviderInfo>> getRecommendProviderInfo( @ApiBody Map<String, Object> body);

    //获取主播的在线状态
    @ApiPost("/api/v1/provider/state/list")
    ApiCall<BaseResponse<List<ImOnlineBean>>> getProviderOnlineStates(@ApiBody Map<String, Object> body);

    //上传第三方信息
    @ApiPost("/api/v1/ums/device/submitThirdInfo")
    ApiCall<BaseResponse<NullResult>> submitThirdPartyInfo( @ApiBody Map<String, Object> body);

    //获取礼物商品
    @ApiPost("/api/v1/up/item/queryByPage")
    ApiCall<BaseResponse<PageListBean<GiftInfo>>> queryGiftItemPage( @ApiBody Map<String, Object> body );

    //创建离线订单
    @ApiPost("/api/v3/rtc/salesCall/create")
    ApiCall<BaseResponse<NullResult>> createSalesCall( @ApiBody Map<String, Object> body);

    //接受离线订单
    @ApiPost("/api/v3/rtc/salesCall/accept")
    ApiCall<BaseResponse<ChargeStatusBean>> acceptSalesCall( @ApiBody Map<String, Object> body);

    //查询拨打页
    @ApiPost("/api/v1/provider/info/infoByCalling")
    ApiCall<BaseResponse<ProviderUserBean>> getCallingProviderInfo( @ApiBody Map<String, String> body);

    //查询视频页
    @ApiPost("/api/v1/provider/info/getInfoOnVideo")
    ApiCall<BaseResponse<ShortProviderBean>> getVideoProviderInfo( @ApiBody Map<String, String> body);

    //查询主播信息
    @ApiPost("/api/v1/provider/info/getInfoOnIm")
    ApiCall<BaseResponse<ProviderChatBean>> getImProviderInfo( @ApiBody Map<String, String> body);

    //查询主播首页
    @ApiPost("/api/v3/provider/info/selectProviderIndex")
    ApiCall<BaseResponse<ProviderBean>> getProviderIndex( @ApiBody Map<String, String> body);

    //查询邀请页主播信息
    @ApiPost("/api/v1/provider/info/infoByInvite")
    ApiCall<BaseResponse<ProviderUserBean>> getInviteProviderInfo( @ApiBody Map<String, String> body);

    //发起邀请
    @ApiPost("/api/v1/rtc/channel/invite")
    ApiCall<BaseResponse<ChannelInfo>> inviteToChannel( @ApiBody Map<String, Object> body);

    //取消邀请
    @ApiPost("/api/v1/rtc/channel/cancelInvite")
    ApiCall<BaseResponse<NullResult>> cancelInvite( @ApiBody Map<String, Object> body);

    //拒绝邀请
    @ApiPost("/api/v1/rtc/channel/rejectInvite")
    ApiCall<BaseResponse<NullResult>> rejectInvite( @ApiBody Map<String, Object> body);

    //接受邀请
    @ApiPost("/api/v1/rtc/channel/acceptInvite")
    ApiCall<BaseResponse<AnswerCallBean>> acceptInvite( @ApiBody Map<String, Object> body);

    //离开房间
    @ApiPost("/api/v1/rtc/channel/close")
    ApiCall<BaseResponse<NullResult>> closeChannel( @ApiBody Map<String, Object> body);

    //获取设置列表
    @ApiPost("/api/v2/app/menu/treeMenu")
    ApiCall<BaseResponse<List<SettingNewBean>>> queryTreeMenu( @ApiBody Map<String, Object> body);

    //补全用户资料
    @ApiPost("/api/v2/ums/info/completeUserInfo")
    ApiCall<BaseResponse<NullResult>> completeUserInfo( @ApiBody Map<String, Object> body);

    //获取通话记录
    @ApiPost("/api/v1/rtc/order/historyByPage")
    ApiCall<BaseResponse<PageListBean<VideoRecordBean>>> queryVideoRecordPage( @ApiBody Map<String, Object> body);

    //获取用户钱包
    @ApiPost("/api/v1/wallet/info/getUserBalance")
    ApiCall<BaseResponse<UserBalanceBean>> getUserBalance();

    //通知Google Pay支付结果
    @ApiPost("/api/v1/wallet/googlePay/googlePayNotify")
    ApiCall<BaseResponse<NullResult>> notifyGooglePay( @ApiBody Map<String, Object> body);

    //赠送礼物
    @ApiPost("/api/v1/up/item/giveItem")
    ApiCall<BaseResponse<NullResult>> giveGift( @ApiBody Map<String, Object> body);

    //查询IM用户信息
    @ApiPost("/api/v1/ums/info/queryUserInfoOnIm")
    ApiCall<BaseResponse<ImUserInfo>> getImUserInfo( @ApiBody Map<String, Object> body);

    //发送消息
    @ApiPost("/api/v1/im/message/send")
    ApiCall<BaseResponse<Object>> sendImMessage( @ApiBody Map<String, Object> body);

    //初始化app
    @ApiPost("/api/v1/app/frame/appInit")
    ApiCall<BaseResponse<InitBean>> initApp( @ApiBody Map<String, String> body);

    //获取个人首页
    @ApiPost("/api/v2/ums/info/getUmsCenter")
    ApiCall<BaseResponse<UserCenterBean>> getUserCenter();

    //用于校验升级
    @ApiPost("/api/v1/app/upInfo/getAppUpInfo")
    ApiCall<BaseResponse<AppUpgradeBean>> getAppUpgradeInfo();

    //获取个人资料
    @ApiPost("/api/v2/ums/info/getUserSelfIndex")
    ApiCall<BaseResponse<SelfUserBean>> getSelfUserIndex( @ApiBody Map<String, Object> body);

    //获取数据字典
    @ApiPost("/api/v2/sys/dictData/queryDictListByType")
    ApiCall<BaseResponse<List<DictionaryBean>>> queryDictListByType( @ApiBody Map<String, String> body);

    //上报通道事件
    @ApiPost("/api/v1/rtc/channelEvent/push")
    ApiCall<BaseResponse<NullResult>> pushChannelEvent( @ApiBody Map<String, Object> body);

    //策略消息创建
    @ApiPost("/api/v3/rtm/strategyMessage/create")
    ApiCall<BaseResponse<NullResult>> createStrategyMessage( @ApiBody Map<String, Object> body);

    //策略消息回复
    @ApiPost("/api/v3/rtm/strategyMessage/reply")
    ApiCall<BaseResponse<NullResult>> replyStrategyMessage( @ApiBody Map<String, Object> body);
}
