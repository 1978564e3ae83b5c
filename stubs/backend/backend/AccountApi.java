/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * AccountApi: the version check, login and the signed-in user's own account.
 */
package backend;

import java.util.Map;

public class AccountApi {

    public static void register(Backend backend) {
        backend.route("/v1/api/system/android_version",
                call -> Backend.map("dataValue", call.store.androidVersion));
        backend.route("/v1/api/login/login", AccountApi::login);
        backend.route("/v1/api/account/person_info", call -> personInfo(call.store, call.user()));
        backend.route("/v1/api/account/update_info", AccountApi::updateInfo);
        backend.route("/v1/api/account/update_password", AccountApi::updatePassword);
    }

    private static Object login(Backend.Call call) {
        String account = call.str("account");
        String password = call.str("password");
        for (Store.User user : call.store.users) {
            if (user.account.equals(account) && user.password.equals(password)) {
                Map<String, Object> info = personInfo(call.store, user);
                info.put("token", call.backend.newSession(user));
                info.put("isAdmin", user.isAdmin);
                return info;
            }
        }
        throw Backend.refuse("账号或密码错误");
    }

    private static Map<String, Object> personInfo(Store store, Store.User user) {
        return Backend.map("account", user.account, "displayName", user.displayName, "mobile", user.mobile,
                "parentParty", store.organName(user), "avatar", user.avatar);
    }

    private static Object updateInfo(Backend.Call call) {
        Store.User user = call.user();
        String displayName = call.str("displayName");
        String mobile = call.str("mobile");
        if (displayName != null) {
            if (displayName.isBlank()) {
                throw Backend.refuse("姓名不能为空");
            }
            user.displayName = displayName.trim();
        }
        if (mobile != null) {
            user.mobile = mobile.isBlank() ? null : mobile.trim();
        }
        return personInfo(call.store, user);
    }

    private static Object updatePassword(Backend.Call call) {
        Store.User user = call.user();
        String newPassword = call.str("newPassword");
        if (!user.password.equals(call.str("oldPassword"))) {
            throw Backend.refuse("原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw Backend.refuse("新密码不能为空");
        }
        user.password = newPassword;
        return Backend.OK;
    }
}
