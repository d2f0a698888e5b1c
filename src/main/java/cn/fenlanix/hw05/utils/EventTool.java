/*
 * Sends analytics events by id through MobclickAgent, with the application as context. The three
 * methods make the same call, so they differ only in what the caller means by the event.
 */
package cn.fenlanix.hw05.utils;

import cn.fenlanix.hw05.application.MyApplication;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events, counted through MobclickAgent.
 */
public class EventTool {

    public static void pointCount(String eventId) {
        MobclickAgent.onEvent(MyApplication.getMyApplication(), eventId);
    }

    /** An event about something outside the app's own flow, such as an ad network's error. */
    public static void pointCountNotSelf(String eventId) {
        MobclickAgent.onEvent(MyApplication.getMyApplication(), eventId);
    }

    /**
     * The same call as pointCount.
     */
    public static void submiteventId(String eventId) {
        MobclickAgent.onEvent(MyApplication.getMyApplication(), eventId);
    }
}
