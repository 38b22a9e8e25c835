package com.netease.nim.entity;

/**
 * A follow notice (custom attachment type 3).
 */
public class FocusNotifyModel {
}
