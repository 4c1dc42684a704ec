/*
 * Guards the add-script action on the main screen: logged-out users are sent to login, and
 * logged-in users go straight to the script editor.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.user.UserStore;
import com.brilavio.autocue.ui.MainActivity;
import com.brilavio.autocue.ui.WordsAddActivity;
import login.LoginLauncher;

public class AddWordsClickListener implements View.OnClickListener{
 public final MainActivity activity;

    public AddWordsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = this.activity.activity;
        if (!UserStore.isLoggedIn()) {
            // A null second argument is passed here, unlike the splash flow, which supplies a
            // success listener.
            LoginLauncher.launch(context, null);
        } else {
            context.startActivity(new Intent(context, WordsAddActivity.class));
        }


    }

}
