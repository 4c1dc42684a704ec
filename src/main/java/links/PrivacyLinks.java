/*
 * Holds the privacy-policy page address that LoginLauncher hands to the sign-in page.
 */
package links;

public class PrivacyLinks {
    public static final String privacyUrl = "http://cms.example/content/page?id=227";
}
