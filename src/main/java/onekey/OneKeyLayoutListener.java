package onekey;

import android.view.View;

import com.brilavio.autocue.R;
import com.mobile.auth.gatewayauth.AbstractPnsViewDelegate;

/** Binds the app's own layout on the auth page: its back arrow closes the page. */
public class OneKeyLayoutListener extends AbstractPnsViewDelegate {
    public final OneKeyLoginParams params;

    public OneKeyLayoutListener(OneKeyLoginParams params) {
        this.params = params;
    }

    @Override
    public void onViewCreated(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.authHelper.quitLoginPage();
            }
        });
    }
}
