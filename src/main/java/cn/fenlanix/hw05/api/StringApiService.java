/*
 * Each method is a GET on a path under Constant.API_BASE_URL that emits the whole response body as
 * a String, leaving parsing to the caller. Arguments are all strings and go out as query params;
 * RetrofitWithStringHelper.getService builds the implementation.
 */
package cn.fenlanix.hw05.api;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Book server calls whose bodies are read as plain strings. Every request also carries the user's
 * P30 (see RetrofitWithStringHelper).
 */
public interface StringApiService {

    @GET("wechatbind")
    Single<String> wechatbind(@Query("code") String code);

    @GET("facebookbind")
    Single<String> facebookbind(@Query("fbid") String fbid);

    @GET("wechatuserinfo")
    Single<String> getWechatUserinfo(@Query("code") String code, @Query("paste") String paste);

    @GET("videoresult")
    Single<String> submitVideoResult(@Query("uid") String uid);

    @GET("videogoldresult")
    Single<String> submitVideoGoldADResult(@Query("uid") String uid);

    @GET("fenxiang")
    Single<String> getfenxiang(@Query("bids") String bids, @Query("type") String type);

    @GET("search")
    Single<String> getsearch(@Query("keyword") String keyword, @Query("page") String page, @Query("pagesize") String pagesize,
                             @Query("classid") String classid, @Query("sex") String sex, @Query("complete") String complete,
                             @Query("totalbca") String totalbca);

    @GET("recommendbook")
    Single<String> clientGetRecommendBook(@Query("num") String num);

    @GET("hotwords")
    Single<String> gethotwordslistWithString(@Query("num") String num);

    @GET("bookupdate")
    Single<String> checkBookUpdate(@Query("bids") String bids);

    /**
     * onOff, clientId and bookId go out as the "onoff", "clientid" and "bid" params.
     */
    @GET("updateswitch")
    Single<String> setBookUpdateSwitch(@Query("onoff") String onOff, @Query("clientid") String clientId, @Query("bid") String bookId);

    @GET("advip")
    Single<String> getAdVipState(@Query("uid") String uid);

    /**
     * No params: the user is known to the server only through the appended P30.
     */
    @GET("userinfo")
    Single<String> getUserInfo();
}
