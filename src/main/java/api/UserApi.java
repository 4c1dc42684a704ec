package api;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import common.AppUtils;
import crypto.EncryptUtils;
import http.HttpRequest;
import net.SignInSuccessHandler;
import network.HttpRequester;
import util.AppInfoUtils;
import utils.DeviceInfoUtils;

/** The user requests of the sign-in pages: each field is sent encrypted, with the app's package. */
public class UserApi extends HttpRequester {

    /** 手机号+密码登录; the callback gets the signed-in user. */
    public void login(String phone, String password, RequestCallback callback) {
        HttpRequest request = create("http://api.userhub.example/user/loginByPhonePassV4", phone);
        request.addParam("password_encrypt", EncryptUtils.encrypt(password));
        signIn(request, callback);
    }

    /** 验证码登录; the callback gets the signed-in user. */
    public void loginBySms(String phone, String smsCode, RequestCallback callback) {
        HttpRequest request = create("http://api.userhub.example/user/loginBySmsV4", phone);
        request.addParam("sms_code_encrypt", EncryptUtils.encrypt(smsCode));
        signIn(request, callback);
    }

    /** Checks the birthday given at registration against the account of the phone. */
    public void checkBirthday(String phone, String birthday, RequestCallback callback) {
        HttpRequest request = create("https://service.example/user/checkBirthday", phone);
        request.addParam("birthday_encrypt", EncryptUtils.encrypt(birthday));
        request(request.build(), new SuccessCallbackAdapter(this), new ErrorCallbackAdapter(this, callback));
    }

    /** Sets a new password on the account of the phone, proven by its birthday. */
    public void resetPassword(String phone, String birthday, String password, RequestCallback callback) {
        HttpRequest request = create("https://service.example/user/resetPasswordByBirthday", phone);
        request.addParam("birthday_encrypt", EncryptUtils.encrypt(birthday));
        request.addParam("password_encrypt", EncryptUtils.encrypt(password));
        request(request.build(), new SuccessCallbackAdapter(this), new ErrorCallbackAdapter(this, callback));
    }

    void signIn(HttpRequest request, RequestCallback callback) {
        request.addParam("app_name_encrypt", EncryptUtils.encrypt(AppInfoUtils.getAppName(AppUtils.appContext)));
        request.addParam("channel_encrypt", EncryptUtils.encrypt(AppInfoUtils.getChannel(AppUtils.appContext)));
        request.addParam("device_info_encrypt", EncryptUtils.encrypt(DeviceInfoUtils.getDeviceInfo(AppUtils.appContext)));
        request(request.build(), new SignInSuccessHandler(this), new ErrorCallbackAdapter(this, callback));
    }

    static HttpRequest create(String url, String phone) {
        HttpRequest request = HttpRequest.create(url);
        request.addParam("phone_encrypt", EncryptUtils.encrypt(phone));
        request.addParam("app_package_encrypt", EncryptUtils.encrypt(AppInfoUtils.getPackageName(AppUtils.appContext)));
        return request;
    }
}
