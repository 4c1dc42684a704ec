/*
 * Deletes the signed-in account. The dialog closes first, then a POST with the page user's id goes
 * through HttpRequester, wrapped in the success and error adapters. On success the stored login
 * and the saved head-picture path are cleared and the page closes. On failure the server's message
 * is shown and nothing local changes.
 */
package handler;

import android.content.DialogInterface;

import com.privevia.user.login.ui.PersonalInfoActivity;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import http.HttpRequest;
import network.HttpRequester;
import util.PrefsHelper;
import util.ToastUtil;

/** 确定 in the delete-account dialog: deletes the account on the server, then signs out. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PersonalInfoActivity activity;

    public ConfirmClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the request, so the dialog is already gone while the request runs.
        dialog.dismiss();
        HttpRequester requester = new HttpRequester();
        HttpRequest request = HttpRequest.create("http://api.example/user/delUser");
        request.addParam("user_id", String.valueOf(activity.user.getId()));
        request.build();
        requester.request(request, new SuccessCallbackAdapter(requester), new ErrorCallbackAdapter(requester, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Local records are cleared only after the server confirms, so a failed request
                // leaves the user signed in on the device.
                PrefsHelper.remove("sp_name_user_login_info", "user_login_info");
                PrefsHelper.putString("sp_name_user_head_path", "sp_key_user_head_path", "");
                ToastUtil.show("账号已注销");
                activity.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }
        }));
    }
}
