/*
 * Holds client settings as one flat object: many String fields such as page links, names, images,
 * ids and text-form timeouts, plus int fields that start with defaults. Nearly every member is a
 * direct get/set pair; only getH5Version and getImEnableNotice change what they return, each
 * replacing a missing value with a fixed string. Setters do no checking, so whatever is set, null
 * or any int, is what the getters return next.
 */
package com.belsavan.call.bean;

import utils.StringUtils;

import java.io.Serializable;

public class InitConfig implements Serializable {

    /**
     * Starts at 0 and changes only through setImEnableTranslate; being an int, it has no null
     * case, unlike imEnableNotice.
     */
    private int imEnableTranslate = 0;
    /**
     * The String fields from here to agoraAppId start as null and their getters return the field
     * as stored, with imEnableNotice as the one whose getter substitutes a value.
     */
    private String customer;
    private String defaultRingtone;
    /**
     * This and the next five timeout and interval values are kept as Strings, so a caller must
     * parse them and handle null or text that is not a number; nothing here parses them.
     */
    private String rtcAcceptTimeout;
    private String rtcQueueIndexInterval;
    private String rtcQueueInfoInterval;
    private String rtcForwardInviteTimeout;
    private String rtcForwardAcceptTimeout;
    private String targetUserTimeOut;
    private String femaleProfile;
    private String buyMatchCard;
    private String insufficientMatchingCards;
    private String appProductName;
    private String appProductLogo;
    private String appProductLogoFont;
    private String appProductImage;
    private String appProductLoginBackgroundImage;
    private String phoneLoginPageFont;
    private String phoneLoginPageFontImage;
    private String appUmsProtocol;
    private String appUmsPrivateProtocol;
    private String skuId;
    /**
     * Stored exactly as set, null included; the fallback to "0" happens only in getImEnableNotice,
     * so the field itself can still be null.
     */
    private String imEnableNotice;
    private String insufficientBalance;
    private String recordsOfConsumption;
    private String vipPage;
    private String imRiskKuviirning;
    private String userInfoEdit;
    private String providerInfoEdit;
    private String evaluate;
    private String callPage;
    private String guideLink;
    private String report;
    private String providerRegisterLink;
    private String matchImageByIndexWhite;
    private String matchImageByIndexBlack;
    private String imRechargeGuide;
    private String IMEnvDev;
    private String googleServerClientIdForAnd;
    private String fbAppIdForAnd;
    private String fbLoginProtocolSchemeForAnd;
    private String agoraAppId;
    /**
     * Read through getH5Version, which replaces any value that StringUtils.isEmpty reports as empty
     * with "".
     */
    private String h5Version;
    /**
     * The int fields from here on start at 1, 10, 15, 15, 15, 3, 5 and 10 in order, and a new
     * instance keeps these until a setter replaces them. Java deserialization does not rerun these
     * initializers; it restores the values that were written.
     */
    private int umsKeepaliveEnable = 1;
    /**
     * Starts at 10; read through getUmsKeepaliveIntvl with no lower bound, so 0 or a negative
     * value set here is returned as is.
     */
    private int umsKeepaliveIntvl = 10;
    private int rtcJoinChannelTimeOut = 15;//joinChannel超时设置
    private int rtcOnFirstRemoteVideoDecodedTimeOut = 15;//rtc连接成功后多久onFirstRemoteDecoded的超时定时器
    private int rtcChannelInviteCountdown = 15;//异常消息号和离线通话倒计时
    private int appPopUpCountdown  = 3;//开屏倒计时
    /**
     * Starts at 5, while rtcRecommendFailCount below starts at 10; they are separate fields and no
     * code here relates one to the other.
     */
    private int rtcRecommendCountdown  = 5;
    private int rtcRecommendFailCount  = 10;


    public String getAgoraAppId() {
        return agoraAppId;
    }

    /**
     * Returns 3 unless setAppPopUpCountdown has stored another value.
     */
    public int getAppPopUpCountdown() {
        return appPopUpCountdown;
    }

    public String getAppProductImage() {
        return appProductImage;
    }

    public String getAppProductLoginBackgroundImage() {
        return appProductLoginBackgroundImage;
    }

    public String getAppProductLogo() {
        return appProductLogo;
    }

    public String getAppProductLogoFont() {
        return appProductLogoFont;
    }

    public String getAppProductName() {
        return appProductName;
    }

    public String getAppUmsPrivateProtocol() {
        return appUmsPrivateProtocol;
    }

    public String getAppUmsProtocol() {
        return appUmsProtocol;
    }

    public String getBuyMatchCard() {
        return buyMatchCard;
    }

    public String getCallPage() {
        return callPage;
    }

    public String getCustomer() {
        return customer;
    }

    public String getDefaultRingtone() {
        return defaultRingtone;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getFbAppIdForAnd() {
        return fbAppIdForAnd;
    }

    public String getFbLoginProtocolSchemeForAnd() {
        return fbLoginProtocolSchemeForAnd;
    }

    public String getFemaleProfile() {
        return femaleProfile;
    }

    public String getGoogleServerClientIdForAnd() {
        return googleServerClientIdForAnd;
    }

    public String getGuideLink() {
        return guideLink;
    }

    /**
     * Collapses every value StringUtils.isEmpty accepts to "", so callers see a single empty form.
     * Any other value is returned unchanged.
     */
    public String getH5Version() {
        return StringUtils.isEmpty(this.h5Version) ?"":h5Version;
    }

    /**
     * The field name starts with capitals, so the accessors are getIMEnvDev and setIMEnvDev rather
     * than a camel-case form.
     */
    public String getIMEnvDev() {
        return IMEnvDev;
    }

    public String getImEnableNotice() {
        // Only null is replaced: a null field gives "0", while an empty string comes back as ""
        // because no emptiness check is made, unlike getH5Version.
        return imEnableNotice == null ?"0":imEnableNotice;
    }

    /**
     * Returns 0 unless setImEnableTranslate has stored another value.
     */
    public int getImEnableTranslate() {
        return imEnableTranslate;
    }

    public String getImRechargeGuide() {
        return imRechargeGuide;
    }

    public String getImRiskKuviirning() {
        return imRiskKuviirning;
    }

    public String getInsufficientBalance() {
        return insufficientBalance;
    }

    public String getInsufficientMatchingCards() {
        return insufficientMatchingCards;
    }

    public String getMatchImageByIndexBlack() {
        return matchImageByIndexBlack;
    }

    public String getMatchImageByIndexWhite() {
        return matchImageByIndexWhite;
    }

    public String getPhoneLoginPageFont() {
        return phoneLoginPageFont;
    }

    public String getPhoneLoginPageFontImage() {
        return phoneLoginPageFontImage;
    }

    public String getProviderInfoEdit() {
        return providerInfoEdit;
    }

    public String getProviderRegisterLink() {
        return providerRegisterLink;
    }

    public String getRecordsOfConsumption() {
        return recordsOfConsumption;
    }

    public String getReport() {
        return report;
    }

    public String getRtcAcceptTimeout() {
        return rtcAcceptTimeout;
    }

    /**
     * Returns 15 until replaced by setRtcChannelInviteCountdown.
     */
    public int getRtcChannelInviteCountdown() {
        return rtcChannelInviteCountdown;
    }

    /**
     * Returned as the raw String, null until set; a caller that needs a number must parse it.
     */
    public String getRtcForwardAcceptTimeout() {
        return rtcForwardAcceptTimeout;
    }

    public String getRtcForwardInviteTimeout() {
        return rtcForwardInviteTimeout;
    }

    /**
     * Returns 15 until setRtcJoinChannelTimeOut stores another value.
     */
    public int getRtcJoinChannelTimeOut() {
        return rtcJoinChannelTimeOut;
    }

    /**
     * Returns 15 until replaced by its setter.
     */
    public int getRtcOnFirstRemoteVideoDecodedTimeOut() {
        return rtcOnFirstRemoteVideoDecodedTimeOut;
    }

    public String getRtcQueueIndexInterval() {
        return rtcQueueIndexInterval;
    }

    public String getRtcQueueInfoInterval() {
        return rtcQueueInfoInterval;
    }

    /**
     * Returns 5 until replaced by setRtcRecommendCountdown.
     */
    public int getRtcRecommendCountdown() {
        return rtcRecommendCountdown;
    }

    /**
     * Returns 10 until replaced by setRtcRecommendFailCount.
     */
    public int getRtcRecommendFailCount() {
        return rtcRecommendFailCount;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTargetUserTimeOut() {
        return targetUserTimeOut;
    }

    /**
     * Returns 1 until replaced; any int set is passed back, not only 0 or 1.
     */
    public int getUmsKeepaliveEnable() {
        return umsKeepaliveEnable;
    }

    /**
     * Returns 10 until replaced by setUmsKeepaliveIntvl.
     */
    public int getUmsKeepaliveIntvl() {
        return umsKeepaliveIntvl;
    }

    public String getUserInfoEdit() {
        return userInfoEdit;
    }

    public String getVipPage() {
        return vipPage;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    /**
     * Overwrites the 3 default with any int, unchecked.
     */
    public void setAppPopUpCountdown(int appPopUpCountdown) {
        this.appPopUpCountdown = appPopUpCountdown;
    }

    public void setAppProductImage(String appProductImage) {
        this.appProductImage = appProductImage;
    }

    public void setAppProductLoginBackgroundImage(String appProductLoginBackgroundImage) {
        this.appProductLoginBackgroundImage = appProductLoginBackgroundImage;
    }

    public void setAppProductLogo(String appProductLogo) {
        this.appProductLogo = appProductLogo;
    }

    public void setAppProductLogoFont(String appProductLogoFont) {
        this.appProductLogoFont = appProductLogoFont;
    }

    public void setAppProductName(String appProductName) {
        this.appProductName = appProductName;
    }

    public void setAppUmsPrivateProtocol(String appUmsPrivateProtocol) {
        this.appUmsPrivateProtocol = appUmsPrivateProtocol;
    }

    public void setAppUmsProtocol(String appUmsProtocol) {
        this.appUmsProtocol = appUmsProtocol;
    }

    public void setBuyMatchCard(String buyMatchCard) {
        this.buyMatchCard = buyMatchCard;
    }

    public void setCallPage(String callPage) {
        this.callPage = callPage;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDefaultRingtone(String defaultRingtone) {
        this.defaultRingtone = defaultRingtone;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setFbAppIdForAnd(String fbAppIdForAnd) {
        this.fbAppIdForAnd = fbAppIdForAnd;
    }

    public void setFbLoginProtocolSchemeForAnd(String fbLoginProtocolSchemeForAnd) {
        this.fbLoginProtocolSchemeForAnd = fbLoginProtocolSchemeForAnd;
    }

    public void setFemaleProfile(String femaleProfile) {
        this.femaleProfile = femaleProfile;
    }

    public void setGoogleServerClientIdForAnd(String googleServerClientIdForAnd) {
        this.googleServerClientIdForAnd = googleServerClientIdForAnd;
    }

    public void setGuideLink(String guideLink) {
        this.guideLink = guideLink;
    }

    /**
     * Stores the raw value, empty or null included; normalizing happens only on read in
     * getH5Version, so the field keeps whatever was set.
     */
    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is needed; without it
     * the parameter would be assigned to itself and the field left unchanged.
     */
    public void setIMEnvDev(String IMEnvDev) {
        this.IMEnvDev = IMEnvDev;
    }

    /**
     * Passing null here makes getImEnableNotice report "0" again.
     */
    public void setImEnableNotice(String imEnableNotice) {
        this.imEnableNotice = imEnableNotice;
    }

    /**
     * Stores any int; no check keeps it at 0 or 1.
     */
    public void setImEnableTranslate(int imEnableTranslate) {
        this.imEnableTranslate = imEnableTranslate;
    }

    public void setImRechargeGuide(String imRechargeGuide) {
        this.imRechargeGuide = imRechargeGuide;
    }

    public void setImRiskKuviirning(String imRiskKuviirning) {
        this.imRiskKuviirning = imRiskKuviirning;
    }

    public void setInsufficientBalance(String insufficientBalance) {
        this.insufficientBalance = insufficientBalance;
    }

    public void setInsufficientMatchingCards(String insufficientMatchingCards) {
        this.insufficientMatchingCards = insufficientMatchingCards;
    }

    public void setMatchImageByIndexBlack(String matchImageByIndexBlack) {
        this.matchImageByIndexBlack = matchImageByIndexBlack;
    }

    public void setMatchImageByIndexWhite(String matchImageByIndexWhite) {
        this.matchImageByIndexWhite = matchImageByIndexWhite;
    }

    public void setPhoneLoginPageFont(String phoneLoginPageFont) {
        this.phoneLoginPageFont = phoneLoginPageFont;
    }

    public void setPhoneLoginPageFontImage(String phoneLoginPageFontImage) {
        this.phoneLoginPageFontImage = phoneLoginPageFontImage;
    }

    public void setProviderInfoEdit(String providerInfoEdit) {
        this.providerInfoEdit = providerInfoEdit;
    }

    public void setProviderRegisterLink(String providerRegisterLink) {
        this.providerRegisterLink = providerRegisterLink;
    }

    public void setRecordsOfConsumption(String recordsOfConsumption) {
        this.recordsOfConsumption = recordsOfConsumption;
    }

    public void setReport(String report) {
        this.report = report;
    }

    /**
     * Stored as text with no parsing, so an invalid number surfaces only where a caller parses it.
     */
    public void setRtcAcceptTimeout(String rtcAcceptTimeout) {
        this.rtcAcceptTimeout = rtcAcceptTimeout;
    }

    /**
     * Overwrites the 15 default with any int, unchecked.
     */
    public void setRtcChannelInviteCountdown(int rtcChannelInviteCountdown) {
        this.rtcChannelInviteCountdown = rtcChannelInviteCountdown;
    }

    public void setRtcForwardAcceptTimeout(String rtcForwardAcceptTimeout) {
        this.rtcForwardAcceptTimeout = rtcForwardAcceptTimeout;
    }

    public void setRtcForwardInviteTimeout(String rtcForwardInviteTimeout) {
        this.rtcForwardInviteTimeout = rtcForwardInviteTimeout;
    }

    /**
     * Overwrites the 15 default; no range check, so 0 or negative values are stored.
     */
    public void setRtcJoinChannelTimeOut(int rtcJoinChannelTimeOut) {
        this.rtcJoinChannelTimeOut = rtcJoinChannelTimeOut;
    }

    /**
     * Overwrites the 15 default with any int, unchecked.
     */
    public void setRtcOnFirstRemoteVideoDecodedTimeOut(int rtcOnFirstRemoteVideoDecodedTimeOut) {
        this.rtcOnFirstRemoteVideoDecodedTimeOut = rtcOnFirstRemoteVideoDecodedTimeOut;
    }

    public void setRtcQueueIndexInterval(String rtcQueueIndexInterval) {
        this.rtcQueueIndexInterval = rtcQueueIndexInterval;
    }

    public void setRtcQueueInfoInterval(String rtcQueueInfoInterval) {
        this.rtcQueueInfoInterval = rtcQueueInfoInterval;
    }

    /**
     * Overwrites the 5 default with any int, unchecked.
     */
    public void setRtcRecommendCountdown(int rtcRecommendCountdown) {
        this.rtcRecommendCountdown = rtcRecommendCountdown;
    }

    /**
     * Overwrites the 10 default with any int, unchecked.
     */
    public void setRtcRecommendFailCount(int rtcRecommendFailCount) {
        this.rtcRecommendFailCount = rtcRecommendFailCount;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setTargetUserTimeOut(String targetUserTimeOut) {
        this.targetUserTimeOut = targetUserTimeOut;
    }

    /**
     * Overwrites the 1 default with any int.
     */
    public void setUmsKeepaliveEnable(int umsKeepaliveEnable) {
        this.umsKeepaliveEnable = umsKeepaliveEnable;
    }

    /**
     * Overwrites the 10 default; no range check is made.
     */
    public void setUmsKeepaliveIntvl(int umsKeepaliveIntvl) {
        this.umsKeepaliveIntvl = umsKeepaliveIntvl;
    }

    public void setUserInfoEdit(String userInfoEdit) {
        this.userInfoEdit = userInfoEdit;
    }

    public void setVipPage(String vipPage) {
        this.vipPage = vipPage;
    }
}
