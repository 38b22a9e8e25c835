/*
 * Binds video call records to rows showing avatar, nickname, a status text coloured by status, and
 * the order time. Times are parsed with the shared dateFormat pattern. A record from today shows
 * only hour and minute, and any other record shows hour and minute above day and month. If the
 * time string does not parse, the raw string is displayed unchanged.
 */
package com.belsavan.call.biz.im.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import image.ImageOptions;

import utils.DateUtils;

import android.widget.ImageView;

import com.belsavan.call.bean.VideoRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AIMsgVideoRecordAdapter extends BaseQuickAdapter<VideoRecordBean, BaseViewHolder> {

    public final ImageOptions imageOptions = ImageOptions.create()
            .placeholder(R.mipmap.ai_user_ic_def_avatar)
            .error(R.mipmap.ai_user_ic_def_avatar);

    /**
     * Shared by both formatting methods, so an order time must match this pattern to be
     * reformatted.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AIMsgVideoRecordAdapter(List<VideoRecordBean> data) {
        super(2131558587, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoRecordBean item) {
        ImageUtils.loadUrl((ImageView) helper.getView(2131362273), item.getProviderFace(),
                imageOptions);

        helper.setText(2131362905, item.getProviderNickName());
        helper.setText(R.id.tv_duration, item.getStatusDesc());
        //已取消，灰色text
        if ("cancel".equals(item.getStatus())) {
            helper.setTextColor(R.id.tv_duration, CommonUtils.getAppResources().getColor(R.color.color_999999));
        } else if ("decline".equals(item.getStatus())) {
            //拒绝
            helper.setTextColor(R.id.tv_duration, CommonUtils.getAppResources().getColor(2131099712));
        } else {
            // Every status other than "cancel" and "decline", including null, gets this colour.
            helper.setTextColor(R.id.tv_duration, CommonUtils.getAppResources().getColor(2131099707));
        }
        helper.setText(R.id.tv_time,formatTime(item.getOrderTime()));
    }

    public String formatTime(String orderTime) {
        // DateUtils is asked, with a day-level pattern, whether the order time falls on today.
        // That answer alone picks the short or the long format.
        if(DateUtils.isToday(orderTime,"yyyy-MM-dd")) {
            return formatTimeOfDay(orderTime);
        }else {
            return formatFullDate(orderTime);
        }
    }

    public String formatTimeOfDay(String orderTime) {
        Date date;
        try {
            date = dateFormat.parse(orderTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input is returned as it is, so a malformed time still shows
            // text in the row.
            return orderTime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuffer sb = new StringBuffer();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取小时
        int minute = calendar.get(Calendar.MINUTE); //获取分钟
        // The hour is not zero-padded but the minute is: 8 h 5 min gives "8:05", and 14 h 30 min
        // gives "14:30".
        sb.append(hour);
        sb.append(":");
        if(minute < 10) {
            sb.append("0");
            sb.append(minute);
        }else {
            sb.append(minute);
        }
        return sb.toString();
    }

    public String formatFullDate(String orderTime) {
        Date date;
        try {
            date = dateFormat.parse(orderTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return orderTime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取小时
        int minute = calendar.get(Calendar.MINUTE); //获取分钟
        // Calendar months count from 0, so 1 is added to show January as 1.
        int month = calendar.get(Calendar.MONTH ) + 1; //获取月份
        int day = calendar.get(Calendar.DAY_OF_MONTH); //获取日
        StringBuffer sb = new StringBuffer();
        sb.append(hour);
        sb.append(":");
        if(minute < 10) {
            sb.append("0");
            sb.append(minute);
            sb.append("\n");
        }else {
            sb.append(minute);
            sb.append("\n");
        }
        // Day and month are each padded to two digits, and appending the int 0 adds the character
        // "0". For 14:07 on day 3 of month 9 the result is "14:07", a line break, then "03-09".
        if(day < 10) {
            sb.append(0);
            sb.append(day);
            sb.append("-");
        }else {
            sb.append(day);
            sb.append("-");
        }
        if(month < 10) {
            sb.append(0);
            sb.append(month);
        }else {
            sb.append(month);
        }
        return sb.toString();
    }
}
