/*
 * Keeps the logged-in user as a JSON string in the "sp_name_user_login_info" preferences file,
 * under the key "user_login_info". getUser parses that string on every call, and isLoggedIn is
 * true exactly when the parse yields a user. saveLoginPage writes an int into the same file
 * directly, without going through PrefsHelper.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import util.PrefsHelper;
import common.AppUtils;

import com.alibaba.fastjson.JSON;
import com.privevia.user.api.domain.UserDO;

public class UserStore {
    
    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    public static UserDO getUser() {
        UserDO user = null;
        try {
            String userJson = PrefsHelper.getString("sp_name_user_login_info", "user_login_info", "");
            AppUtils.log("userJson:" + userJson);
            user = JSON.parseObject(userJson, UserDO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

	public static void saveLoginPage(int loginPageIndex) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("sp_name_user_login_info", Context.MODE_PRIVATE);
        // commit writes synchronously and returns only after the value has been stored.
        sp.edit().putInt("login_page", loginPageIndex).commit();
    }

    public static void saveUser(UserDO user) {
        try {
            // A serialization failure is printed, and the previously stored user is left in place.
            String userJson = JSON.toJSONString(user);
            AppUtils.log("userJson:" + userJson);
            PrefsHelper.putString("sp_name_user_login_info", "user_login_info", userJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
