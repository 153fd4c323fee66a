/*
 * Runs account verification and password recovery requests against the social service and reports
 * each outcome through listener callbacks. Activation and code resend first read the cached
 * GoSellUser from shared preferences, then use flatMap to chain the network call on that user's
 * id. The reset and forgot-password calls instead build a JSON request body from their arguments.
 * Every chain is composed with the IO schedulers helper before it is subscribed. On a successful
 * activation or reset, the returned user gets a fallback access token, the stored user id and a
 * logged-in flag, the token authenticator is updated, and the user is written back to the social
 * cache before the listener hears of it.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.AppEventHelper;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class VerifyCodeInteractorImp implements VerifyCodeInteractor {

    /**
     * Checks the code first and returns silently when it fails, so an invalid code produces no
     * listener callback at all. Otherwise the cached user's id and the code are sent to
     * requestActivate.
     */
    @Override
    public void requestActivate(String verifyCode, ActivateListener listener){
        if(!validateCode(verifyCode))
            return;

        GoSellCacheHelper.getSocialCache().getObjectFromSharePreference(GoSellUser.class)
                .flatMap(new Function<GoSellUser, Single<Response<GoSellUser>>>() {
                    @Override
                    public Single<Response<GoSellUser>> apply(GoSellUser goSellUser) throws Exception {
                        // The id comes from the user loaded out of the social cache, so activation
                        // depends on a user having been stored there earlier.
                        return GoSellApi.getSocialService().requestActivate(goSellUser.getId(), verifyCode);
                    }
                }).compose(RxFunctions.<Response<GoSellUser>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {

                        // A null listener or a null response drops the result with no callback,
                        // and nothing is cached in that case.
                        if(listener != null && response != null) {
                            if (response.isSuccessful()){

                                // fall back to the cached access token when none is returned
                                if (StringUtils.isEmpty(response.body().getAccessToken())) {
                                    response.body().setAccessToken(AppUtils.getGoSellUserCache().getAccessToken());
                                }
                                // The id is replaced with the value stored under "key_uer_id", not
                                // the one in the response body. resetPassword writes that key, so
                                // the cached id wins here.
                                response.body().setId(GoSellCacheHelper.getSocialCache().getLong("key_uer_id"));
                                response.body().setLogged(true);

                                // The authenticator gets the new token pair before the user is
                                // saved, so both agree by the time onActivateSuccess runs.
                                TokenAuthenticator.getInstance().updateToken(response.body().getAccessToken(), response.body().getRefreshToken());

                                // The write is synchronous, so the cached user is already up to
                                // date when the listener's success callback runs.
                                GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(response.body());

                                listener.onActivateSuccess();
                            }else {
                                // A response that is not successful reaches onError instead.
                                listener.onActivateFail();
                            }
                        }
                    }

                    // Uses the same callback as an unsuccessful response, so the listener cannot
                    // tell a transport error from a rejected code.
                    @Override
                    public void onError(RestError error) {
                        if(listener != null)
                            listener.onActivateFail();
                    }
                });
    }

    /**
     * Uses the same cached-user lookup as requestActivate but performs no input check. The plain
     * DisposableSingleObserver receives raw Throwables, and the HTTP outcome is read from
     * isSuccessful.
     */
    @Override
    public void requestResendCode(ResendListener listener) {
        GoSellCacheHelper.getSocialCache().getObjectFromSharePreference(GoSellUser.class)
                .flatMap(new Function<GoSellUser, Single<Response<String>>>() {
                    @Override
                    public Single<Response<String>> apply(GoSellUser goSellUser) throws Exception {
                        return GoSellApi.getSocialService().requestResendCode(goSellUser.getId());
                    }
                }).compose(RxFunctions.<Response<String>>applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // As in requestActivate, a null listener or a null response produces no
                        // callback.
                        if(listener != null && response != null) {
                            if (response.isSuccessful()){
                                listener.onResendSuccess();
                            }else {
                                listener.onResendFail();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if(listener != null)
                            listener.onResendFail();
                    }
                });
    }

    /**
     * Delegates entirely to ValidationUtils.validateCode, which is the only input guard
     * requestActivate applies.
     */
    @Override
    public boolean validateCode(String verifyCode) {

        return ValidationUtils.validateCode(verifyCode);
    }

    /**
     * Sends the reset key, the new password, and the application's shop name and URL. On success
     * it logs the user in with the returned account.
     */
    @Override
    public void resetPassword(String key, String newPassword, ResetPassListener listener){

        JSONObject jsonObject = new JSONObject();
        // A failing put is only logged, and the request still goes out with whatever fields were
        // added before the exception.
        try {
            jsonObject.put("key", key);
            jsonObject.put("newPassword", newPassword);
            jsonObject.put("goSellShopName", GoSellApplication.getInstance().getGoSellShopName());
            jsonObject.put("goSellShopUrl", GoSellApplication.getInstance().getGoSellShopUrl());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        // Sends the JSON text as a UTF-8 application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        GoSellApi.getSocialService().finishResetPassword(body)
                .compose(RxFunctions.<Response<GoSellUser>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {

                        // fall back to the cached access token when none is returned
                        if (StringUtils.isEmpty(response.body().getAccessToken())) {
                            response.body().setAccessToken(AppUtils.getGoSellUserCache().getAccessToken());
                        }

                        // The returned id is stored under "key_uer_id" first; requestActivate
                        // later reads this key to rewrite the user id.
                        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", response.body().getId());
                        // The same id is passed to AppEventHelper as text, so an id of 42 becomes
                        // "42".
                        AppEventHelper.getInstance().setUserId(String.valueOf(response.body().getId()));

                        // Reads back the value just written, so the saved user carries the id from
                        // this response.
                        response.body().setId(GoSellCacheHelper.getSocialCache().getLong("key_uer_id"));
                        response.body().setLogged(true);
                        // Updates the authenticator before persisting, in the same order as
                        // requestActivate.
                        TokenAuthenticator.getInstance().updateToken(response.body().getAccessToken(), response.body().getRefreshToken());

                        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(response.body());

                        listener.onResetPassSuccess();
                    }

                    // The RestError is passed to the listener, whereas the resend methods drop it.
                    @Override
                    public void onError(RestError error) {

                        listener.onResetPassFail(error);
                    }
                });
    }

    /**
     * Requests a forgot-password code for an email account. The response body is ignored, and only
     * success or failure reaches the ResendListener.
     */
    @Override
    public void resendCodeResetPasswordEmailAccount(String email, ResendListener listener) {

        JSONObject jsonObject = new JSONObject();
        // A failing put is only logged, and the body is then built from an object without the
        // email.
        try {
            jsonObject.put("email", email);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        GoSellApi.getSocialService().requestForgotPasswordWithEmailAccount(body)
                .compose(RxFunctions.<Response<String>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {

                        listener.onResendSuccess();

                    }

                    @Override
                    public void onError(RestError error) {

                        listener.onResendFail();
                    }
                });
    }

    /**
     * Requests a forgot-password code for a phone account, sending the dial code as "countryCode"
     * and the number as "phoneNumber". Only success or failure reaches the listener.
     */
    @Override
    public void resendCodePasswordPhoneAccount(String dialCode, String phone, ResendListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("countryCode", dialCode);
            jsonObject.put("phoneNumber", phone);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        GoSellApi.getSocialService().requestForgotPasswordWithPhoneAccount(body)
                .compose(RxFunctions.<Response<String>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {

                        listener.onResendSuccess();

                    }

                    @Override
                    public void onError(RestError error) {

                        listener.onResendFail();
                    }
                });
    }

}
