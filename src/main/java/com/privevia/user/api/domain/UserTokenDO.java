package com.privevia.user.api.domain;

import java.io.Serializable;

/**
 * The sign-in token that comes with a user.
 */
public class UserTokenDO implements Serializable {
    public String token;

    public String getToken() {
        return token;
    }
}
