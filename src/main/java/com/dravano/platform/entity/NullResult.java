package com.dravano.platform.entity;

import app.activity.ViewModelBase;

/**
 * 空数据 Entity
 */
public class NullResult extends ViewModelBase {


}
