package com.privevia.user.login.ui;

/** LoginV4Activity's register answer: the new account is signed in as by LoginCallback. */
public class RegisterCallback extends LoginCallback {

    public RegisterCallback(LoginV4Activity activity) {
        super(activity, activity.registerPhoneEdit.getText().toString(), activity.registerPasswordEdit.getText().toString());
    }
}
