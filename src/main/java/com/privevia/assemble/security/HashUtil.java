package com.privevia.assemble.security;

/**
 * Digest names for MessageDigest.getInstance.
 */
public enum HashUtil$HashType {
    MD5, SHA1, SHA256
}
