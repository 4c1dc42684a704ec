package app.listeners;

import app.user.UserStore;
import com.privevia.user.login.ui.LoginV3Activity;
import com.brilavio.autocue.ui.MainActivity;
import com.brilavio.autocue.ui.SplashActivity;
import login.LoginLauncher;

public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Logged-in users go straight to the main screen, and the splash closes.
        if (UserStore.isLoggedIn()) {
            MainActivity.start(this.activity.activity);
            this.activity.finish();
            return;
        }

        // Otherwise the splash stays open during login. This code finishes it only in the success
        // callback.
        LoginLauncher.startLogin(this.activity.activity, new LoginV3Activity.LoginFinishListener() {
            public void onLoginSuccess() {
                MainActivity.start(SplashRunnable.this.activity.activity);
                SplashRunnable.this.activity.finish();
            }
        });
    }
}
