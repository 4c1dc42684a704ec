package app.listeners;

import com.brilavio.autocue.ui.MainActivity;

/** Sign-in started from the splash: on success the main screen opens and the splash closes. */
public class LoginSuccessListener {
    public final SplashRunnable outer;

    public LoginSuccessListener(SplashRunnable outer) {
        this.outer = outer;
    }

    public void onLoginSuccess() {
        MainActivity.start(outer.activity.activity);
        outer.activity.finish();
    }
}
