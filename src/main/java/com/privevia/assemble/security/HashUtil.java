package com.privevia.assemble.security;

public class HashUtil {

    /**
     * Digest names for MessageDigest.getInstance.
     */
    public enum HashType {
        MD5, SHA1, SHA256
    }
}
