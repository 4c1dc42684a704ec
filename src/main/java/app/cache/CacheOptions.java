package app.cache;

/**
 * Options for a DiskCache; the shared instance is made without any.
 */
public class CacheOptions {
}
