package com.zendelia.funlife.utils;

/** MyCallBack for the one-pay and square calls. */
public abstract class KoiCallBack<T> extends MyCallBack<T> {
}
