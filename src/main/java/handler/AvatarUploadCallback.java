/*
 * Applies an avatar upload's answer to the personal-info page. The returned URL goes into the
 * page's user, is saved, and is loaded into the head image. A failure only shows the server's
 * message.
 */
package handler;

import com.privevia.assemble.image.ImageUtil;
import com.privevia.user.login.ui.PersonalInfoActivity;

import app.user.UserStore;
import network.HttpRequester;
import util.ToastUtil;

/** The avatar upload's answer: data is the new picture's URL, kept in the user and shown. */
public class AvatarUploadCallback implements HttpRequester.RequestCallback {
    public final PersonalInfoActivity activity;

    public AvatarUploadCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the success data is a String; any other type throws ClassCastException
        // here, before anything is saved.
        activity.user.headimg = (String) data;
        UserStore.saveUser(activity.user);
        ImageUtil.getInstance().loadImage(activity, activity.user.headimg, activity.headImage);
        ToastUtil.show("头像修改成功");
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtil.show(message);
    }
}
