/*
 * Shows a privacy consent dialog at splash time that the user cannot cancel. Its tips text carries
 * two tappable links, which open the user agreement and privacy policy URLs in H5WebviewActivity.
 * Cancel closes this dialog and the splash activity's agreement dialog, then finishes the
 * activity. Confirm closes both dialogs, stores consent under privacy_policy/is_agree, starts the
 * crash handler, and posts SplashRunnable after 1.5 seconds. Both buttons cast listener to
 * SplashActivity.PrivacyAgreeListener to reach the activity, so the listener passed in must be of
 * that type.
 */
package privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import common.AppUtils;

import app.listeners.SplashRunnable;

import com.privevia.assemble.base.H5WebviewActivity;
import com.brilavio.autocue.R;
import com.brilavio.autocue.app.MyApp;
import com.brilavio.autocue.ui.SplashActivity;
import com.brilavio.autocue.ui.SplashActivity.PrivacyAgreeListener;

import util.MainHandler;
import util.PrefsHelper;

import java.util.Objects;

public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyListener listener;
    public static final int DEFAULT_FLAG = 0;


    public String cancelText;
    public String userAgreementUrl;
    public String privacyPolicyUrl;

    /**
     * cancelText replaces the cancel label only when it is non-empty; the two URLs are opened
     * exactly as given.
     */
    public PrivacyPolicyDialog(@NonNull Context context, String cancelText, String userAgreementUrl, String privacyPolicyUrl, PrivacyPolicyListener listener) {
        super(context, R.style.ExitDialog);
        this.listener = listener;
        this.cancelText = cancelText;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);

        TextView tvContent = findViewById(R.id.tv_content);
        String content = null;
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        // The first 《》 pair links to the user agreement, the last one to the privacy policy
        TextView tvTips = findViewById(R.id.tv_tips);
        // This string must contain both 《 and 》. If either is missing, indexOf returns -1 and
        // setSpan throws on the invalid range.
        String tips = getContext().getString(R.string.dialog_privacy_policy_content_3);
        SpannableString spannableString = new SpannableString(tips);
        // The end index is one past 》 so the closing bracket is included; for 《A》 at indices 3 to
        // 5, the span covers 3 up to 6.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), tips.indexOf("《"), tips.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                H5WebviewActivity.start(getContext(), userAgreementUrl);
            }
        }, tips.indexOf("《"), tips.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // lastIndexOf selects the final pair; if the text holds only one pair, both links land on
        // the same range.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), tips.lastIndexOf("《"), tips.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                H5WebviewActivity.start(getContext(), privacyPolicyUrl);
            }
        }, tips.lastIndexOf("《"), tips.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTips.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it, the links are
        // only colored.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvCancel = findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The activity field of the PrivacyAgreeListener gives access to the splash screen
                // and its agreement dialog.
                SplashActivity activity = ((PrivacyAgreeListener) listener).activity;
                activity.agreementDialog.dismiss();
                // The activity is finished without writing is_agree, so consent stays unrecorded.
                activity.finish();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SplashActivity activity = ((PrivacyAgreeListener) listener).activity;
                activity.agreementDialog.dismiss();
                // Consent is stored before the crash handler starts and before the delayed splash
                // step is posted.
                PrefsHelper.putBoolean("privacy_policy", "is_agree", true);
                MyApp.initCrashHandler();
                // SplashRunnable runs on the main handler after a 1500 ms delay.
                MainHandler.getHandler().postDelayed(new SplashRunnable(activity), 1500L);
            }
        });
    }

    @Override
    public void show() {
        // Same window sizing as the cash dialog: centered, full width with 24dp side padding,
        // height wrapping the content.
        super.show();
        Window window = getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24), 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface PrivacyPolicyListener {
    }

}
