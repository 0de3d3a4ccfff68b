/*
 * Shares one OkHttpClient among all clients, while each create call builds a fresh Retrofit with
 * the host read at that moment. An interceptor adds the token header per request, so sign-in and
 * sign-out reach clients already built, unlike a host switch. All create*Api methods are identical
 * and differ only in name.
 */
package com.melverix.common.http;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.MMKVUtils;

import java.util.concurrent.TimeUnit;

import constant.UrlConstants;
import login.UserInfoManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API clients. Every module talks to the one host stored in the app's setting
 * {@code sp_config_host_url} ("scheme://domain", default {@link UrlConstants#DEFAULT_HOST}); it is
 * read on each create call, so a host switch applies to clients built afterwards. The signed-in
 * user's token goes along as the {@code token} header.
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private final OkHttpClient client;

    private RetrofitManager() {
        // Connect and read timeouts of 15 s and 30 s apply to every API.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = UserInfoManager.getInstance().getToken();
                    // header() replaces any token header the request already has; with no token,
                    // the request goes out without one.
                    if (!TextUtils.isEmpty(token)) builder.header("token", token);
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /** The current host, "scheme://domain" without a trailing slash. */
    public static String getHost() {
        String host = MMKVUtils.getInstance().decodeString(UrlConstants.SP_CONFIG_HOST_URL);
        if (TextUtils.isEmpty(host)) host = UrlConstants.DEFAULT_HOST;
        while (host.endsWith("/")) host = host.substring(0, host.length() - 1);
        return host;
    }

    public OkHttpClient getClient() {
        return client;
    }

    private <T> T create(Class<T> service) {
        // A new Retrofit per call keeps the host current. Retrofit needs a base URL ending in a
        // slash, so one is added back after getHost stripped them all.
        return new Retrofit.Builder()
                .baseUrl(getHost() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public <T> T createUserApi(Class<T> service) {
        return create(service);
    }

    public <T> T createConfigApi(Class<T> service) {
        return create(service);
    }

    public <T> T createExchApi(Class<T> service) {
        return create(service);
    }

    public <T> T createFamilyApi(Class<T> service) {
        return create(service);
    }

    public <T> T createIMApi(Class<T> service) {
        return create(service);
    }

    public <T> T createPaymentApi(Class<T> service) {
        return create(service);
    }

    public <T> T createBlogApi(Class<T> service) {
        return create(service);
    }
}
