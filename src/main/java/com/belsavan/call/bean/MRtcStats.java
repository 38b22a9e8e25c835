package com.belsavan.call.bean;

/**
 * A copy of the RTC engine's call statistics, made when a channel is left; no value is read.
 */
public class MRtcStats {
}
