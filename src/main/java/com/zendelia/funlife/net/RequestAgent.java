/*
 * Owns the app's single Retrofit, built lazily under the class lock with an OkHttp client whose
 * interceptor adds the stored token to requests. The list overload derives a separate Retrofit
 * with extra interceptors and leaves the shared one as it is.
 */
package com.zendelia.funlife.net;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.zendelia.funlife.utils.ConfigUtils;
import com.zendelia.funlife.utils.StringUtils;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RequestAgent {
    private static Retrofit retrofit;

    /**
     * The shared Retrofit for UrlPath.BASEURL, built on first use; callbacks run on the main thread.
     * Every request carries the logged-in user's token in the "token" header.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            // Retrofit tries converters in order. Scalars comes first and handles String and
            // primitive types, such as the Call<String> of BuriedPoint.getSearchEvent; everything
            // else, BaseResponse included, falls through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlPath.BASEURL)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        // The token is read on each request rather than at build time, so a
                        // changed token applies at once; an empty token leaves the header off.
                        String token = ConfigUtils.getUserToken(Utils.getApp());
                        Request.Builder request = chain.request().newBuilder();
                        if (!StringUtils.isEmpty(token)) request.header("token", token);
                        return chain.proceed(request.build());
                    }).build())
                    .callbackExecutor(main::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** The shared Retrofit with these interceptors added to its client. */
    public static Retrofit getRetrofit(List<Interceptor> interceptors) {
        // newBuilder keeps the shared client's token interceptor first, so the added interceptors
        // run after it and already see the header.
        OkHttpClient.Builder client = ((OkHttpClient) getRetrofit().callFactory()).newBuilder();
        client.interceptors().addAll(interceptors);
        // Each call builds a new Retrofit with the same base url, converters and callback
        // executor.
        return getRetrofit().newBuilder().client(client.build()).build();
    }
}
