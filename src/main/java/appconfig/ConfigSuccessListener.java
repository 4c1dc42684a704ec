package appconfig;

import app.http.SuccessCallbackAdapter;
import network.HttpRequester;

/** Reads the app config answer: data is an object holding the config's values. */
public class ConfigSuccessListener extends SuccessCallbackAdapter {

    public ConfigSuccessListener(HttpRequester requester) {
        super(requester);
    }
}
