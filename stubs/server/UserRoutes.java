package server;

import com.google.gson.JsonObject;

/**
 * Login and the user's account.
 */
class UserRoutes {
    static void install(AppServer s) {
        s.on("POST", "api/app/cus/login", r -> {
            JsonObject user = s.find("users", "phone", r.param("account"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                throw new AppServer.Refused("账号或密码错误");
            }
            return new AppServer.Plain(200, "application/json; charset=utf-8", loginResponse(s, user).toString());
        });
    }

    /** The LoginResponse of a user: its account fields and its city. */
    static JsonObject loginResponse(AppServer s, JsonObject user) {
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.add("city", s.find("cities", "id", user.get("cityId").getAsString()));
        return reply;
    }
}
