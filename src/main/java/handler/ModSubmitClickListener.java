/*
 * Saves one edited profile field. The page's type names the field, and the value comes from the
 * sex radio group or the text input. The request carries user id, type and value. The server's
 * answer is a JSON object; it is turned into a UserDO and stored before the page closes.
 */
package handler;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.PersonalInfoModActivity;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import app.user.UserStore;
import http.HttpRequest;
import network.HttpRequester;
import util.ToastUtil;

/** 保存 on the edit page: changes the field on the server, then keeps the user it answers with. */
public class ModSubmitClickListener implements View.OnClickListener {
    public final PersonalInfoModActivity activity;

    public ModSubmitClickListener(PersonalInfoModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For "sex" the value is the number last set by SexCheckedChangeListener (1 or 2). For
        // every other type it is the raw input text, sent even when empty.
        String value = "sex".equals(activity.type) ? String.valueOf(activity.selectedSex) : activity.valueInput.getText().toString();
        HttpRequester requester = new HttpRequester();
        HttpRequest request = HttpRequest.create("http://api.example/user/modUserInfo");
        request.addParam("user_id", String.valueOf(activity.user.getId()));
        request.addParam("type", activity.type);
        request.addParam("value", value);
        request.build();
        requester.request(request, new SuccessCallbackAdapter(requester), new ErrorCallbackAdapter(requester, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The stored user is replaced by the server's copy rather than patched. An answer
                // that is not a JSONObject throws ClassCastException here.
                UserStore.saveUser(((JSONObject) data).toJavaObject(UserDO.class));
                ToastUtil.show("修改成功");
                activity.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }
        }));
    }
}
