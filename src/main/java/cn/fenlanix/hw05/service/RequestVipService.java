/*
 * Checks the ad-free flag in the background: onHandleIntent runs on the IntentService worker
 * thread, so it can block on the network call.
 */
package cn.fenlanix.hw05.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.application.MyApplication;

import org.json.JSONObject;

/**
 * Asks the server whether the saved user is ad-free and stores the answer as isAdVip in gdt_ad_info.
 */
public class RequestVipService extends IntentService {

    public RequestVipService() {
        super("RequestVipService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String uid = "" + MyApplication.getMyApplication().getUserEntity(this).uid;
        try {
            String result = RetrofitWithStringHelper.getService().getAdVipState(uid).blockingGet();
            JSONObject json = new JSONObject(result);
            // Only status 1 updates the flag, a missing isAdVip is stored as 0, and any other
            // status or exception keeps the old value.
            if (json.optInt("status") == 1) {
                getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit()
                        .putInt("isAdVip", json.optInt("isAdVip")).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
