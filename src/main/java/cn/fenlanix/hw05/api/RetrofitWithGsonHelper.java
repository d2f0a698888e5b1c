/*
 * Lazily builds one ApiService and one OkHttpClient, both kept in static fields for the life of
 * the process. The client is also handed to RetrofitWithStringHelper, so both services stamp P30
 * through the same interceptor. The methods are synchronized, so concurrent first calls still
 * build a single instance.
 */
package cn.fenlanix.hw05.api;

import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.base.Constant;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The book server's calls with Gson bodies.
 */
public class RetrofitWithGsonHelper {
    private static ApiService service;
    private static OkHttpClient client;

    public static synchronized ApiService getService() {
        if (service == null) {
            // The service is built once; a later change to the base URL or the converters needs a
            // new process.
            service = new Retrofit.Builder()
                    .baseUrl(Constant.API_BASE_URL)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /** The client of both helpers: every request carries the signed-in user's P30. */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // The user is read on every request, not when the client is built, so signing in
                // or out changes P30 at once; with nobody signed in, getUserEntity gives "" and
                // P30 is sent empty.
                String p30 = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
                // The param is appended to whatever query the method already built, for example
                // "bookinfo?bid=7" becomes "bookinfo?bid=7&P30=…".
                HttpUrl url = chain.request().url().newBuilder().addQueryParameter("P30", p30).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
        }
        return client;
    }
}
