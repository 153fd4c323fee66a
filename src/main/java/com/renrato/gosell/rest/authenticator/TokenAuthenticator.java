package com.renrato.gosell.rest.authenticator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the bearer token it was last given to every request of the REST client. The backend
 * offers no refresh call, so the refresh token is not used.
 */
public class TokenAuthenticator implements Interceptor {

    private static final TokenAuthenticator INSTANCE = new TokenAuthenticator();

    private volatile String accessToken;

    public static TokenAuthenticator getInstance() {
        return INSTANCE;
    }

    public void updateToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = accessToken;
        if (token != null && !token.isEmpty() && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
