/*
 * Runs a phone-number login. The user enters a number, requests a verification code, enters the
 * code and ticks two agreement boxes. doEvent wires the four taps, and doInit builds the agreement
 * text with its two links and sizes a bottom spacer to the soft keyboard. A successful login
 * stores the user as JSON in MMKV under "user_info". goPage then sends the first login to
 * LaActivity and later ones to MainActivity.
 */
package com.ly.zyzthkx.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.zyzthkx.R;
import com.ly.zyzthkx.base.BaseViewModel;
import com.ly.zyzthkx.base.ResultCallback;
import com.ly.zyzthkx.bean.UserBean;
import com.ly.zyzthkx.databinding.ActLoginBinding;
import com.mzsyiz.toollib.CoreViewBindingActivity;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

import util.JsonUtils;
import util.KeyboardHelper;
import util.KeyboardListener;
import util.LinkSpan;
import util.PhoneUtils;

public final class LoginActivity extends CoreViewBindingActivity<ActLoginBinding, BaseViewModel> {
    /**
     * Both start false; onLoginClick requires both to be true.
     */
    private boolean isAgree;
    private boolean isAgree2;
    /**
     * Guards against overlapping code requests. The reply sets it back to true; after a success the
     * counting-down button stays untappable until the countdown ends.
     */
    boolean isSend = true;

    @Override
    public ActLoginBinding getViewBinding() {
        ActLoginBinding inflate = ActLoginBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }


    @Override
    public void doEvent() {
        // Each ClickListener gets this activity plus a distinct index from 0 to 3; LaActivity uses
        // index 4 for its own button.
        getBinding().idIvCheck.setOnClickListener(new ClickListener(this, 0));

        getBinding().idIvCheck2.setOnClickListener(new ClickListener(this, 1));

        getBinding().idSentCode.setOnClickListener(new ClickListener(this, 2));

        getBinding().phoneLogin.setOnClickListener(new ClickListener(this, 3));
    }

    // Toggles the first agreement check box
    public static void onAgreeClick(LoginActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only the flag matters to onLoginClick; the image just mirrors it.
        activity.isAgree = !activity.isAgree;
        ImageView imageView = activity.getBinding().idIvCheck;
        imageView.setImageResource(activity.isAgree ? R.drawable.ic_sel_agree_act : R.drawable.ic_sel_agree_no);
    }

    public static void onAgreeSecondClick(LoginActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.isAgree2 = !activity.isAgree2;
        ImageView imageView = activity.getBinding().idIvCheck2;
        imageView.setImageResource(activity.isAgree2 ? R.drawable.ic_sel_agree_act : R.drawable.ic_sel_agree_no);
    }

    public static void onSendCodeClick(LoginActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String phone = activity.getBinding().idEtPhone.getText().toString();
        // An invalid number stops before any request and leaves isSend unchanged.
        if (!PhoneUtils.isValid(phone)) {
            Toast.makeText(activity, "手机号填写异常", Toast.LENGTH_SHORT).show();
        } else if (activity.isSend) {
            activity.getVm().sendCode(phone, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Success starts the button's countdown; failure stops it so the button can be
                    // used again.
                    activity.getBinding().idSentCode.start();
                    activity.isSend = true;
                }

                @Override
                public void onFailure(String msg) {
                    activity.getBinding().idSentCode.stop();
                    activity.isSend = true;
                }
            });
            // Set right after sendCode returns, so a second tap while the reply is pending fails
            // the isSend check above.
            activity.isSend = false;
        }
    }

    //After Login Call goPage()
    public static void onLoginClick(LoginActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String phone = activity.getBinding().idEtPhone.getText().toString();
        if (!PhoneUtils.isValid(phone)) {
            Toast.makeText(activity, "手机号填写异常", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = activity.getBinding().idEtCode.getText().toString();
        // Only emptiness is checked here; any other text goes to login as typed.
        if (code.length() == 0) {
            Toast.makeText(activity, "验证码为空", Toast.LENGTH_SHORT).show();
        } else if (!activity.isAgree || !activity.isAgree2) {
            Toast.makeText(activity, "请同意协议", Toast.LENGTH_SHORT).show();
        } else {
            activity.getVm().login(phone, code, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The cast expects login's success result to be a UserBean; the check throws
                    // if it is null.
                    UserBean data = (UserBean) result;
                    Intrinsics.checkNotNullParameter(data, "data");
                    // Saved before goPage, which finishes this activity.
                    MMKV.defaultMMKV().putString("user_info", JsonUtils.INSTANCE.toJson(data));
                    activity.goPage();
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String msg) {
                    Log.d("TAG", "onFailure: " + msg);
                    Toast.makeText(activity, "登录失败,请重试 " + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void doInit() {
        TextView tvPrivacy = getBinding().idLoginCheckTv;
        Intrinsics.checkNotNullExpressionValue(tvPrivacy, "idLoginCheckTv");
        initPrivacyTv(tvPrivacy);
        KeyboardHelper keyboardHelper = new KeyboardHelper(this);
        // When the keyboard opens, the bottom spacer takes its height, for example 800 px, pushing
        // the form up; when it closes the height returns to 0.
        KeyboardListener keyboardListener = new KeyboardListener() {
            @Override
            public void onSoftKeyboardClosed() {
                ViewGroup.LayoutParams layoutParams = LoginActivity.this.getBinding().idBottomLL.getLayoutParams();
                Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
                layoutParams.height = 0;
                // Passing the params back through setLayoutParams requests a new layout; changing
                // the height field alone would not redraw.
                LoginActivity.this.getBinding().idBottomLL.setLayoutParams(layoutParams);
            }

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                ViewGroup.LayoutParams layoutParams = LoginActivity.this.getBinding().idBottomLL.getLayoutParams();
                Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
                layoutParams.height = keyboardHeightInPx;
                LoginActivity.this.getBinding().idBottomLL.setLayoutParams(layoutParams);
            }
        };
        // The helper receives the listener only after it is built, so no keyboard event can reach
        // a missing listener.
        keyboardHelper.listener = keyboardListener;
    }

    // Builds the agreement text with links to the user agreement and privacy policy
    private void initPrivacyTv(TextView tvPrivacy) {
        // Adds 8 px between lines and keeps the multiplier at 1.
        tvPrivacy.setLineSpacing(8.0F, 1.0F);
        // Without LinkMovementMethod, taps on the spans never reach LinkSpan and the links do
        // nothing.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Clearing first means a repeated call rebuilds the text instead of appending a second
        // copy.
        tvPrivacy.setText("");
        tvPrivacy.append("同意 ");

        SpannableString spannableString = new SpannableString("《用户协议》");
        String agreementUrl = "https://agreement.example/yiliao/huli/service_protocol.html";
        // The range 0 to 6 covers every character of the six-character title, brackets included.
        spannableString.setSpan(
                new LinkSpan(
                        this,
                        agreementUrl,
                        "《用户协议》"
                ),
                0,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvPrivacy.append(spannableString);

        tvPrivacy.append("和");

        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        String privacyUrl = "https://agreement.example/yiliao/huli/privacy_protocol.html";
        // Same 0 to 6 range over the six-character policy title.
        spannableString2.setSpan(new LinkSpan(
                this,
                privacyUrl,
                "《隐私政策》"
        ),
                0,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvPrivacy.append(spannableString2);
    }

    public final void goPage() {
        Intent startIntent;
        // The flag defaults to false, so the first successful login sets it and opens LaActivity;
        // every later login sees true and opens MainActivity.
        if (!getVm().getMmkv().getBoolean("app_is_la", false)) {
            getVm().getMmkv().putBoolean("app_is_la", true);
            startIntent = new Intent(this, LaActivity.class);
        } else {
            startIntent = new Intent(this, MainActivity.class);
        }
        startActivity(startIntent);
        // Finishing removes login from the back stack.
        finish();
    }

    /**
     * Nothing to observe; login and code results come back through ResultCallback.
     */
    @Override
    public void observeViewModel() {
    }

}
