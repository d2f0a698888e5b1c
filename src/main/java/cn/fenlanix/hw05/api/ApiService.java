/*
 * Each method is a GET on a path under Constant.API_BASE_URL, with its arguments appended as query
 * params. The Single emits the body that Gson parsed into the bean, or an error.
 * RetrofitWithGsonHelper.getService builds the implementation.
 */
package cn.fenlanix.hw05.api;

import cn.fenlanix.hw05.entity.BookEntity;
import cn.fenlanix.hw05.entity.BookShelfRecommendEntity;
import cn.fenlanix.hw05.entity.InviteResult;
import cn.fenlanix.hw05.entity.ListmodulesBean;
import cn.fenlanix.hw05.entity.OtherLoginResponse;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Book server calls whose JSON bodies Gson turns into beans. Every request also carries the user's
 * P30 (see RetrofitWithGsonHelper).
 */
public interface ApiService {

    @GET("invitecode")
    Single<InviteResult> submitinviteCode(@Query("code") String code, @Query("type") String type);

    @GET("facebooklogin")
    Single<OtherLoginResponse> loginByFaceBook(@Query("fbid") String fbid);

    @GET("listmodules")
    Single<ListmodulesBean> getlistmodulesWithNew(@Query("type") String type);

    /**
     * Has no params of its own, so the server can tell readers apart only by the P30 the shared
     * client appends.
     */
    @GET("shelfrecommend")
    Single<BookShelfRecommendEntity> getBookShelfRecommend();

    @GET("bookinfo")
    Single<BookEntity> getBookInfo(@Query("bid") String bid);
}
