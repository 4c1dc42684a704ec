package config;

/**
 * Build mode: 0 release, 1 debug.
 */
public class AppConfig {
    public static int mode = 0;
}
