/*
 * Opens the sign-in page after setting its static fields, which must be written before
 * startActivity. A second launch overwrites the first launch's listener.
 */
package login;

import android.content.Context;
import android.content.Intent;

import com.privevia.user.login.ui.LoginV3Activity;

import app.listeners.LoginSuccessListener;
import app.user.UserStore;
import links.PrivacyLinks;

/** Opens sign-in; the listener (may be null) runs once the user is signed in. */
public class LoginLauncher {

    public static void launch(Context context, LoginSuccessListener listener) {
        LoginV3Activity.loginSuccessListener = listener;
        LoginV3Activity.userAgreementUrl = "http://cms.example/content/page?id=226";
        LoginV3Activity.privacyPolicyUrl = PrivacyLinks.privacyUrl;
        context.startActivity(new Intent(context, LoginV3Activity.class));
    }

    public static int getUserId() {
        // Reads the id from the stored user, so call it only after sign-in has saved one.
        return UserStore.getUser().getId();
    }
}
