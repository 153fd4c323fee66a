package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import io.reactivex.Single;

import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account calls: pre-active accounts, sign in and sign up, activation codes and password reset.
 */
public interface SocialService {

    /**
     * Creates a pre-active account located in the given city, with its tokens.
     */
    @POST("/beehiveservices/api/pre-activate")
    Single<Response<GoSellUser>> updateLocation(@Query("cityCode") String cityIso2, @Query("langKey") String languageIso2);

    /**
     * The body is {"username" (email or phone number), "password"}.
     */
    @POST("/beehiveservices/api/authenticate")
    Single<Response<GoSellUser>> signIn(@Body RequestBody body);

    /**
     * The body is {"displayName", "username", "password"}; the account waits for its activation code.
     */
    @POST("/beehiveservices/api/register")
    Single<Response<GoSellUser>> signUp(@Body RequestBody body);

    @POST("/beehiveservices/api/account/{userId}/activate")
    Single<Response<GoSellUser>> requestActivate(@Path("userId") long userId, @Query("code") String code);

    @POST("/beehiveservices/api/account/{userId}/resend-code")
    Single<Response<String>> requestResendCode(@Path("userId") long userId);

    /**
     * The body is {"key", "newPassword", "goSellShopName", "goSellShopUrl"}.
     */
    @POST("/beehiveservices/api/account/reset-password/finish")
    Single<Response<GoSellUser>> finishResetPassword(@Body RequestBody body);

    /**
     * The body is {"email"}.
     */
    @POST("/beehiveservices/api/account/reset-password/email")
    Single<Response<String>> requestForgotPasswordWithEmailAccount(@Body RequestBody body);

    /**
     * The body is {"countryCode", "phoneNumber"}.
     */
    @POST("/beehiveservices/api/account/reset-password/phone")
    Single<Response<String>> requestForgotPasswordWithPhoneAccount(@Body RequestBody body);
}
