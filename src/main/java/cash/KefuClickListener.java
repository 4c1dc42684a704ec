package cash;

import android.view.View;

import com.privevia.user.share.ShareAppFragment;

import listener.CallServiceListener;
import util.PrefsHelper;

/**
 * The service icon of the share page dials the service phone of the app config.
 */
public class KefuClickListener implements View.OnClickListener {
    public final ShareAppFragment fragment;

    public KefuClickListener(ShareAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new CallServiceListener(fragment.getActivity(), PrefsHelper.getString("sp_app_config", "kefu", "")).onClick(v);
    }
}
