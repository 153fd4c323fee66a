/*
 * One screen serves both sign-in and sign-up, chosen by the boolean extra that isSignUp reads each
 * time it is called. Submit checks the fields, sends a JSON body to the social service's signUp or
 * signIn, and caches the returned user. It then either posts LoginSuccessEvent or opens
 * VerifyCodeActivity in activate mode, and finishes in both cases. The forgot-password link opens
 * VerifyCodeActivity in reset mode with the account as typed. That link is hidden when signing up,
 * and the name field is hidden when signing in.
 */
package com.renrato.gosell.ui.modules.profile.account.signin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Sign in with an email or phone number and a password (then LoginSuccessEvent), or "forgot
 * password" for the one typed. With the extra SIGN_UP: sign up, with the name too, then the
 * activation code.
 */
public class SignInActivity extends BareScreenActivity {

    /**
     * Read with a default of false, so an Intent without this extra opens sign-in.
     */
    public static final String EXTRA_SIGN_UP = "SIGN_UP";

    private EditText edtName;
    private EditText edtAccount;
    private EditText edtPassword;

    private boolean isSignUp() {
        return getIntent().getBooleanExtra(EXTRA_SIGN_UP, false);
    }

    @Override
    protected CharSequence getScreenTitle() {
        // The submit button reuses this same text.
        return getString(isSignUp() ? R.string.account_sign_up : R.string.account_sign_in);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        super.initView();
        edtName = findViewById(R.id.sign_in_edt_name);
        edtAccount = findViewById(R.id.sign_in_edt_account);
        edtPassword = findViewById(R.id.sign_in_edt_password);
        ((TextView) findViewById(R.id.sign_in_btn_submit)).setText(getScreenTitle());
        findViewById(R.id.sign_in_btn_submit).setOnClickListener(v -> submit());
        findViewById(R.id.sign_in_tv_forgot_password).setOnClickListener(v -> openVerifyCode(VerifyCodeActivity.MODE_RESET_PASSWORD));
        // Hides exactly one view: the forgot-password link when signing up, the name field when
        // signing in.
        findViewById(isSignUp() ? R.id.sign_in_tv_forgot_password : R.id.sign_in_edt_name).setVisibility(View.GONE);
    }

    private void submit() {
        String account = edtAccount.getText().toString().trim();
        String name = edtName.getText().toString().trim();
        // && binds tighter than ||, so the name is required only when signing up. The password is
        // checked by length without trimming, so a password of spaces passes.
        if (account.isEmpty() || edtPassword.length() == 0 || isSignUp() && name.isEmpty()) {
            GoSellToast.shortMessage(R.string.account_fill_in_all_fields);
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("username", account);
        json.addProperty("password", edtPassword.getText().toString());
        // displayName is sent in both modes; when signing in it is the trimmed text of the hidden
        // name field.
        json.addProperty("displayName", name);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Single<Response<GoSellUser>> request = isSignUp()
                ? GoSellApi.getSocialService().signUp(body) : GoSellApi.getSocialService().signIn(body);
        showLoadingDialog();
        request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        hideLoadingDialog();
                        // a signed-up account is the current one, not yet logged in, until it is activated
                        AppUtils.cacheGoSellUser(response.body());
                        if (isSignUp()) {
                            openVerifyCode(VerifyCodeActivity.MODE_ACTIVATE);
                        } else {
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }
                        // Finishing right after starting VerifyCodeActivity removes this screen,
                        // so going back from the code screen does not return here.
                        finish();
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        // A 401 shows the sign-in failure message in either mode. A 400 shows the
                        // sign-up message only when signing up. Any other code shows the generic
                        // error.
                        GoSellToast.shortMessage(error.getCode() == 401 ? R.string.sign_in_failed
                                : isSignUp() && error.getCode() == 400 ? R.string.sign_up_failed
                                : R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void openVerifyCode(String mode) {
        // The account is read when the method is called, so the forgot-password link uses whatever
        // is typed at that moment. An empty field stops here with the same message that submit
        // uses.
        String account = edtAccount.getText().toString().trim();
        if (account.isEmpty()) {
            GoSellToast.shortMessage(R.string.account_fill_in_all_fields);
            return;
        }
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra(VerifyCodeActivity.EXTRA_MODE, mode);
        intent.putExtra(VerifyCodeActivity.EXTRA_ACCOUNT, account);
        openOtherActivityWithAnimation(intent);
    }
}
