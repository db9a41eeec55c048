package com.zendelia.funlife.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Asks the server for UTF-8 text (mall and banner texts); the request is otherwise unchanged. */
public class EncodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept-Charset", "utf-8").build());
    }
}
