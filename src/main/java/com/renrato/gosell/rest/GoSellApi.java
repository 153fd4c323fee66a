/*
 * Builds the Retrofit client lazily and hands out typed service proxies from it, all sharing one
 * OkHttpClient that passes every request through TokenAuthenticator. Each getter goes through
 * retrofit(), which resolves the base URL again, so a changed system property takes effect on the
 * next getter call. Proxies obtained earlier stay bound to the client they were created from.
 * Without the property, resolving the setting needs GoSellApplication.onCreate to have run.
 */
package com.renrato.gosell.rest;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rest.services.GeneralService;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.rest.services.MarketService;
import com.renrato.gosell.rest.services.SocialService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The REST client. The base URL is the setting R.string.api_base_url; the system property
 * "gosell.api.url" overrides it (the start script and the tests point it at the stub backend).
 * The services are built again when the base URL changes.
 */
public final class GoSellApi {

    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    private GoSellApi() {
    }

    /**
     * Synchronized so two threads cannot build clients at the same time or see sRetrofit and
     * sBaseUrl out of step.
     */
    private static synchronized Retrofit retrofit() {
        String baseUrl = System.getProperty("gosell.api.url");
        // An empty property counts as unset, so the resource setting is used.
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = GoSellApplication.getInstance().getString(R.string.api_base_url);
        }
        // Rebuilds only on first use or when the resolved URL differs from the one last built
        // with, e.g. switching the property to another host between two getter calls builds a new
        // client on the second.
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(TokenAuthenticator.getInstance())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Scalars is registered before Gson, so String and boxed-number bodies are read as
            // plain text instead of parsed as JSON.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Recorded only after the builder succeeds, so a base URL the builder rejects throws
            // and leaves the previous URL and client in place.
            sBaseUrl = baseUrl;
        }
        return sRetrofit;
    }

    public static GoSellService getGoSellService() {
        return retrofit().create(GoSellService.class);
    }

    public static MarketService getMarketService() {
        return retrofit().create(MarketService.class);
    }

    public static GeneralService getGeneralService() {
        return retrofit().create(GeneralService.class);
    }

    public static SocialService getSocialService() {
        return retrofit().create(SocialService.class);
    }
}
