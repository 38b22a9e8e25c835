/*
 * Routes a bridge call either to an AI video chat screen or to the random match screen, chosen by
 * a "pageCode" entry in params. For a video chat, the "params" JSON is parsed into an
 * RtmMatchBean, mapped to a ChannelInfo and handed to AIChatVideoActivity.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import utils.CollectionUtils;
import utils.JsonUtil;
import utils.ParamUtil;

import android.content.Context;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.RtmMatchBean;

import aicall.beinvite.AIChatVideoActivity;

import java.io.Serializable;
import java.util.Map;

import app.match.MatchActivity;

/**
 * 视频相关页面
 * pageCode: videoChat / randomMatch
 */
public class VideoChatHandler implements BridgeHandler {

    @Override
    public void handle(Context context, String pageCode, Map<String, Serializable> params, ResultCallback2 callback) {
        // The choice uses the "pageCode" key in the params map, not the pageCode argument; any
        // other value does nothing, and no path replies to the callback.
        String code = ParamUtil.getString(params, "pageCode");

        if ("videoChat".equals(code)) {
            startVideoChat(context, params);
        } else if ("randomMatch".equals(code)) {
            MatchActivity.start(context);
        }
    }

    public final void startVideoChat(Context context, Map<String, Serializable> params) {
        String paramsJson = ParamUtil.getString(params, "params");
        // Nothing is opened when the "params" JSON does not parse to a bean; buildChannelInfo
        // dereferences the result without a null check.
        RtmMatchBean matchBean = JsonUtil.fromJson(paramsJson, RtmMatchBean.class);
        if (matchBean == null) {
            return;
        }
        ChannelInfo channel = buildChannelInfo(matchBean);
        AIChatVideoActivity.start(context, channel);
    }

    public final ChannelInfo buildChannelInfo(RtmMatchBean body) {
        ChannelInfo channel = new ChannelInfo();
        channel.setId(body.getChannelId());
        channel.setOrderType(body.getOrderType());
        channel.setRtcChannelName(body.getRtcChannelName());

        // User-side RTC credentials and ids are copied only when the nested user object counts as
        // non-empty; otherwise those ChannelInfo fields keep their defaults, and the same holds
        // for the provider below.
        if (CollectionUtils.isNotEmpty(body.getUser())) {
            channel.setRtcToken(body.getUser().getRtcToken());
            channel.setRtcUid(body.getUser().getRtcUid());
            channel.setFromUserId(body.getUser().getUserId());
        }
        if (CollectionUtils.isNotEmpty(body.getProvider())) {
            channel.setToUserId(body.getProvider().getUserId());
        }
        // Every channel built here carries this fixed page-source value.
        channel.setPageSource("P00025");
        return channel;
    }
}
