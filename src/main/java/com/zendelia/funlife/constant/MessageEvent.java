package com.zendelia.funlife.constant;

/** One shared event object, re-posted sticky with a new code (and data) each time. */
public class MessageEvent {
    private static final MessageEvent INSTANCE = new MessageEvent();
    public int mCode;
    public Object mData;

    public static MessageEvent getInstance() {
        return INSTANCE;
    }
}
