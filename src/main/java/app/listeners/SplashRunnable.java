/*
 * Decides where the splash screen leads: logged-in users go to the main screen and the splash
 * closes, while others are sent to login with a success listener that wraps this runnable.
 */
package app.listeners;

import app.user.UserStore;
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
        if (UserStore.isLoggedIn()) {
            MainActivity.start(this.activity.activity);
            this.activity.finish();
            // Returning here keeps a logged-in user from also being sent to login.
            return;
        }

        LoginLauncher.launch(this.activity.activity, new LoginSuccessListener(this));
    }
}
