package l1;

/**
 * An entry a banner can show: its caption and picture URL.
 */
public interface BannerItem {
    String getXBannerTitle();

    String getXBannerUrl();
}
