/*
 * Shows a centered dialog where a logged-in user enters a withdrawal account and name, then
 * submits them as a cash request. onCreate inflates the layout, fills the inputs from the account
 * and name fields, and wires the submit button. Each click checks login and non-empty input, shows
 * a LoadingDialog, and posts the form with the user id and app package name. CashRequestCallback
 * receives both dialogs so it can close them when the response arrives. Set account, name and
 * cancelable before the dialog is first created, because onCreate reads them then.
 */
package cash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import common.AppUtils;

import com.brilavio.autocue.R;

import util.AppInfoUtils;
import util.ToastUtil;

import java.util.Objects;

import widget.LoadingDialog;

import http.HttpRequest;

import app.http.ErrorCallbackAdapter;
import network.HttpRequester;
import app.http.SuccessCallbackAdapter;

import app.user.UserStore;

public class CashRequestDialog extends Dialog {
    public EditText accountInput;
    public EditText nameInput;
    public String account;
    public String name;
    /**
     * Only onCreate reads this flag, so changing it afterwards does nothing unless setCancelable
     * is called again.
     */
    public boolean cancelable = true;

    public CashRequestDialog(Context context) {
        super(context, R.style.BmCustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash_request_layout);
        setCancelable(cancelable);
        accountInput = findViewById(R.id.et_account);
        nameInput = findViewById(R.id.et_name);
        // These fields are filled from values the caller set before showing the dialog.
        accountInput.setText(account);
        nameInput.setText(name);
        findViewById(R.id.btn_reuest).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked on every click rather than when the dialog opens, so a
                        // session that ends while the dialog is open is still caught.
                        if (!UserStore.isLoggedIn()) {
                            ToastUtil.show("请先登录");
                            return;
                        }
                        String account = accountInput.getText().toString();
                        String name = nameInput.getText().toString();
                        // The text is not trimmed, so input made only of spaces passes this check.
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
                            ToastUtil.show("信息不完整，请重新填写！");
                            return;
                        }
                        String uid = String.valueOf(UserStore.getUser().getId());
                        // This dialog is shown before the request starts, and CashRequestCallback
                        // dismisses it on either outcome.
                        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                        loadingDialog.setMessage("");
                        loadingDialog.show();
                        HttpRequester httpRequester = new HttpRequester();
                        CashRequestCallback requestCallback = new CashRequestCallback(CashRequestDialog.this, loadingDialog);
                        String url = "https://api.example/user/cashRequest";
                        HttpRequest request = HttpRequest.create(url);
                        request.addParam("user_id", uid);
                        request.addParam("cash_alipay_name", name);
                        request.addParam("cash_alipay_account", account);
                        request.addParam("app_package", AppInfoUtils.getPackageName(AppUtils.appContext));
                        request.build();
                        // requestCallback goes only to ErrorCallbackAdapter;
                        // SuccessCallbackAdapter receives only the requester.
                        httpRequester.request(request, new SuccessCallbackAdapter(httpRequester), new ErrorCallbackAdapter(httpRequester, requestCallback));

                    }
                });
    }


    @Override
    public void show() {
        // The window is centered at full width with 24dp decor padding on each side, and its
        // height wraps the content.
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
}
