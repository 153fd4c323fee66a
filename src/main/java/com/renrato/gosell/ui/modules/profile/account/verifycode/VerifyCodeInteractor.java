/*
 * The contract behind the verify-code screen. validateCode answers at once with a boolean, while
 * every other request reports back later through one of three listener interfaces, each with a
 * success and a failure method.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import com.renrato.gosell.rest.response.RestError;

/**
 * Account activation with a code, code resending, and password reset.
 */
public interface VerifyCodeInteractor {

    interface ActivateListener {
        void onActivateSuccess();

        void onActivateFail();
    }

    interface ResendListener {
        void onResendSuccess();

        void onResendFail();
    }

    interface ResetPassListener {
        void onResetPassSuccess();

        /**
         * Only the reset failure carries a RestError; the other failures report no detail.
         */
        void onResetPassFail(RestError error);
    }

    void requestActivate(String verifyCode, ActivateListener listener);

    void requestResendCode(ResendListener listener);

    boolean validateCode(String verifyCode);

    void resetPassword(String key, String newPassword, ResetPassListener listener);

    void resendCodeResetPasswordEmailAccount(String email, ResendListener listener);

    void resendCodePasswordPhoneAccount(String dialCode, String phone, ResendListener listener);
}
