/*
 * Sends one tracking event to the server, but only when a user is stored as logged in. The request
 * carries the user's id, phone, registration time and VIP flag, the event type, the local send
 * time and the app package name. It goes through a new HttpRequester, and the given callback only
 * logs the outcome.
 */
package app.user;

import app.http.ErrorCallbackAdapter;
import http.HttpRequest;
import network.HttpRequester;
import app.http.SuccessCallbackAdapter;
import util.AppInfoUtils;
import common.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackReporter {

    public static void reportTrack(String trackType) {
        // Without a stored user, no request is built or sent.
        if (!UserStore.isLoggedIn()) {
            return;
        }

        final HttpRequester httpRequester = new HttpRequester();
        HttpRequester.RequestCallback callback = new HttpRequester.RequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                AppUtils.log("addUserTrack error:" + msg);
            }

            @Override
            public void onSuccess(Object obj) {
                String msg = "addUserTrack success:"+ trackType;
                AppUtils.log(msg);
            }
        };
        HttpRequest request = HttpRequest.create("http://api.example/user/addUserTrack");
        Date currentTime = new Date();
        // A new formatter per call uses the device's default time zone and is not shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String trackTime = formatter.format(currentTime);
        // Each getUser call parses the stored JSON again, so these four parameters come from four
        // separate reads.
        request.addParam("user_id", String.valueOf(UserStore.getUser().getId()));
        request.addParam("user_phone", UserStore.getUser().getPhone());
        request.addParam("user_reg_time", UserStore.getUser().getCreate_time());
        request.addParam("user_vip", String.valueOf(UserStore.getUser().vip));
        request.addParam("track_type", trackType);
        request.addParam("track_time", trackTime);
        request.addParam("app_package", AppInfoUtils.getPackageName(AppUtils.appContext));

        // The request is built only after every parameter has been added.
        request.build();
        // The logging callback is given only to the error adapter; the success adapter receives
        // only the requester.
        httpRequester.request(request, new SuccessCallbackAdapter(httpRequester),
                new ErrorCallbackAdapter(httpRequester, callback));
    }

}
