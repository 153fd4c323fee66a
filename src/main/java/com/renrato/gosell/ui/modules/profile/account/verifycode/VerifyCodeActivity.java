/*
 * Runs the code-entry screen in one of two modes read from the launching intent on each check, so
 * any EXTRA_MODE other than MODE_RESET_PASSWORD behaves as activation. initView wires the confirm
 * button and the resend link. confirm checks the code locally through the interactor, shows the
 * loading dialog and hands the request to the interactor, with this activity as the listener. Both
 * success callbacks end in onLoggedIn, and each failure callback hides the dialog and shows a
 * toast. Resend requests never show the loading dialog, so their callbacks only show a toast.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The code sent to the user, through VerifyCodeInteractor. MODE_ACTIVATE (after sign up): the
 * activation code activates the cached account. MODE_RESET_PASSWORD: a key sent to EXTRA_ACCOUNT
 * (an email, else a phone number) and a new password log that account in. Then LoginSuccessEvent
 * and the main screen.
 */
public class VerifyCodeActivity extends BareScreenActivity implements VerifyCodeInteractor.ActivateListener,
        VerifyCodeInteractor.ResendListener, VerifyCodeInteractor.ResetPassListener {

    public static final String EXTRA_MODE = "MODE";
    public static final String EXTRA_ACCOUNT = "ACCOUNT";
    public static final String MODE_ACTIVATE = "ACTIVATE";
    public static final String MODE_RESET_PASSWORD = "RESET_PASSWORD";

    private final VerifyCodeInteractor mInteractor = new VerifyCodeInteractorImp();
    private EditText edtCode;
    private EditText edtNewPassword;

    /**
     * The intent is read on every call rather than cached, and a missing mode extra counts as
     * activation.
     */
    private boolean isResetPassword() {
        return MODE_RESET_PASSWORD.equals(getIntent().getStringExtra(EXTRA_MODE));
    }

    /**
     * Reset mode needs this extra, because sendCode calls contains on it and a null account there
     * would throw.
     */
    private String getAccount() {
        return getIntent().getStringExtra(EXTRA_ACCOUNT);
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(isResetPassword() ? R.string.verify_code_title_reset_password : R.string.verify_code_title_activate);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initView() {
        super.initView();
        edtCode = findViewById(R.id.verify_code_edt_code);
        edtNewPassword = findViewById(R.id.verify_code_edt_new_password);
        ((TextView) findViewById(R.id.verify_code_tv_message)).setText(getString(isResetPassword()
                ? R.string.verify_code_message_reset_password : R.string.verify_code_message_activate, getAccount()));
        // The password field exists only in reset mode, and confirm reads it only in that mode.
        edtNewPassword.setVisibility(isResetPassword() ? View.VISIBLE : View.GONE);
        findViewById(R.id.verify_code_btn_confirm).setOnClickListener(v -> confirm());
        findViewById(R.id.verify_code_tv_resend).setOnClickListener(v -> sendCode());
        // Reset mode asks for the first code as soon as the screen opens; activation mode sends
        // nothing until the resend link is tapped.
        if (isResetPassword()) {
            sendCode();
        }
    }

    private void confirm() {
        String code = edtCode.getText().toString().trim();
        // An invalid code stops here, before the loading dialog is shown or any request is made.
        if (!mInteractor.validateCode(code)) {
            GoSellToast.shortMessage(R.string.verify_code_invalid);
            return;
        }
        if (!isResetPassword()) {
            showLoadingDialog();
            mInteractor.requestActivate(code, this);
        } else if (edtNewPassword.length() == 0) {
            GoSellToast.shortMessage(R.string.account_fill_in_all_fields);
        } else {
            showLoadingDialog();
            mInteractor.resetPassword(code, edtNewPassword.getText().toString(), this);
        }
    }

    private void sendCode() {
        if (!isResetPassword()) {
            mInteractor.requestResendCode(this);
        } else if (getAccount().contains("@")) {
            mInteractor.resendCodeResetPasswordEmailAccount(getAccount(), this);
        } else {
            // The dial code comes from the cached user's country code and is null when no user is
            // cached.
            GoSellUser user = AppUtils.getGoSellUserCache();
            mInteractor.resendCodePasswordPhoneAccount(user != null ? user.getCountryCode() : null, getAccount(), this);
        }
    }

    @Override
    public void onActivateSuccess() {
        onLoggedIn();
    }

    @Override
    public void onActivateFail() {
        hideLoadingDialog();
        GoSellToast.shortMessage(R.string.verify_code_wrong);
    }

    @Override
    public void onResendSuccess() {
        GoSellToast.shortMessage(R.string.verify_code_sent);
    }

    @Override
    public void onResendFail() {
        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
    }

    @Override
    public void onResetPassSuccess() {
        onLoggedIn();
    }

    /**
     * Every failure shows the same wrong-code toast, whatever the error says.
     */
    @Override
    public void onResetPassFail(RestError error) {
        hideLoadingDialog();
        GoSellToast.shortMessage(R.string.verify_code_wrong);
    }

    private void onLoggedIn() {
        // The order matters: the dialog is hidden, LoginSuccessEvent is posted to current
        // subscribers, then MainActivity opens with CLEAR_TOP and SINGLE_TOP, which reuse an
        // instance already in the task and drop the activities above it. Last, this screen
        // finishes.
        hideLoadingDialog();
        EventBus.getDefault().post(new LoginSuccessEvent());
        openOtherActivityWithAnimation(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
