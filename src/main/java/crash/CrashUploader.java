package crash;

import network.HttpRequester;

/** The requester that sends a stored crash report. */
public class CrashUploader extends HttpRequester {
    public String url = "http://api.example/crash/addCrashInfo";
}
