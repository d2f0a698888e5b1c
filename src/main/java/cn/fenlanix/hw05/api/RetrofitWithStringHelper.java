/*
 * Lazily builds one StringApiService whose bodies come back as raw strings through the scalars
 * converter. It reuses the client from RetrofitWithGsonHelper, so these requests carry P30 too;
 * the method is synchronized so only one instance is built.
 */
package cn.fenlanix.hw05.api;

import cn.fenlanix.hw05.base.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The book server's calls with plain String bodies.
 */
public class RetrofitWithStringHelper {
    private static StringApiService service;

    public static synchronized StringApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(Constant.API_BASE_URL)
                    .client(RetrofitWithGsonHelper.client())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(StringApiService.class);
        }
        return service;
    }
}
