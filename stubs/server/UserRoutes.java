// Backend stand-in: the User area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login and the user's account: SMS codes (kept in the store's "smsCodes" table; nothing is sent),
 * SMS login, registration (a restaurant under review, status "1"), review status and contact
 * phones, the cities of a phone, stores to switch to, and password reset. A phone has one "users"
 * row per city it is registered in.
 */
class UserRoutes {
    private static final Random random = new Random();

    static void install(AppServer s) {
        s.on("POST", "api/app/cus/login", r -> {
            JsonObject user = row(s, r.param("account"), r.param("cityId"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                throw new AppServer.Refused("账号或密码错误");
            }
            return new AppServer.Plain(200, "application/json; charset=utf-8", loginResponse(s, user).toString());
        });
        s.on("GET", "api/app/cus/checkUserName", r -> isPhone(r.param("telephone"))
                ? sms(1, "手机号可以使用") : sms(0, "请输入正确的手机号"));
        s.on("POST", "api/app/cus/sms/send", r -> issueCode(s, r.param("telephone")));
        s.on("POST", "api/app/cus/sms/check", r -> {
            if (!takeCode(s, r.param("telephone"), r.param("code"))) {
                return sms(0, "验证码错误");
            }
            return sms(1, "验证成功");
        });
        s.on("POST", "api/app/cus/sms/loginSend", r -> {
            if (isPhone(r.param("telephone")) && rows(s, r.param("telephone")).isEmpty()) {
                return sms(2, "该手机号未注册");
            }
            return issueCode(s, r.param("telephone"));
        });
        s.on("POST", "api/app/cus/sms/login", r -> {
            JsonObject reply = new JsonObject();
            String phone = r.param("telephone");
            if (!takeCode(s, phone, r.param("code"))) {
                reply.addProperty("status", "-1");
                reply.addProperty("message", "验证码错误");
                return reply;
            }
            JsonObject user = row(s, phone, r.param("cityId"));
            if (user == null) {
                reply.addProperty("status", "0");
                reply.addProperty("message", "该手机号未注册");
                return reply;
            }
            if (!"2".equals(user.get("status").getAsString())) {
                reply.addProperty("status", user.get("status").getAsString());
                reply.addProperty("message", "注册信息审核中");
                return reply;
            }
            return loginResponse(s, user);
        });
        s.on("POST", "api/app/cus/wx/login", r -> {
            throw new AppServer.Refused("微信登录不可用");
        });
        s.on("GET", "api/app/cus/register/receiveTimes", r -> s.table("receiveTimes"));
        s.on("GET", "api/app/cus/register/cityList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("cities")) {
                if (e.getAsJsonObject().get("modeType").getAsString().equals(r.param("flag"))) {
                    list.add(city(e.getAsJsonObject()));
                }
            }
            return list;
        });
        s.on("GET", "api/app/cus/register/registerCityList", r -> {
            JsonArray registered = new JsonArray();
            JsonArray other = new JsonArray();
            for (JsonElement e : s.table("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("modeType").getAsString().equals(r.param("type"))) {
                    (row(s, r.param("telephone"), c.get("id").getAsString()) != null ? registered : other).add(city(c));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("registerCityList", registered);
            reply.add("unRegisterCityList", other);
            return reply;
        });
        s.on("POST", "api/app/cus/register", r -> {
            JsonObject q = r.json();
            String phone = str(q, "telephone");
            String cityId = str(q, "cityId");
            if (!isPhone(phone) || str(q, "restaurantName").isEmpty() || str(q, "consignee").isEmpty()
                    || s.find("cities", "id", cityId) == null) {
                throw new AppServer.Refused("注册信息不完整");
            }
            if (row(s, phone, cityId) != null) {
                throw new AppServer.Refused("该手机号已在此供应商注册");
            }
            int id = 101 + s.table("users").size();
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("password", "");
            user.addProperty("status", "1");
            user.addProperty("id", String.valueOf(id));
            user.addProperty("registerTel", phone);
            user.addProperty("salesman", "");
            user.addProperty("salesmanTel", "");
            user.addProperty("restaurantId", String.valueOf(id + 400));
            user.addProperty("restaurantName", str(q, "restaurantName"));
            user.addProperty("consignee", str(q, "consignee"));
            user.addProperty("attribution", "0");
            user.addProperty("headIcon", str(q, "doorPhoto"));
            user.addProperty("cityId", cityId);
            user.addProperty("address", str(q, "address"));
            user.addProperty("receiveTime", str(q, "receiveTime"));
            user.addProperty("createDate", System.currentTimeMillis());
            s.table("users").add(user);
            return sms(1, "注册成功，等待审核");
        });
        s.on("GET", "api/app/cus/register/contact", r -> {
            JsonObject user = row(s, r.param("telephone"), r.param("key"));
            JsonObject reply = new JsonObject();
            reply.addProperty("auditStatus", user == null ? "未注册" : "2".equals(user.get("status").getAsString()) ? "审核通过" : "审核中");
            JsonArray contacts = new JsonArray();
            for (JsonElement e : s.table("contacts")) {
                String cityId = e.getAsJsonObject().get("cityId").getAsString();
                if (cityId.equals(r.param("key")) || cityId.equals("0")) {
                    contacts.add(e);
                }
            }
            reply.add("contactList", contacts);
            return reply;
        });
        s.on("POST", "api/app/cus/password/changeByCode", r -> {
            JsonObject q = r.json();
            String phone = str(q, "telephone");
            if (str(q, "password").length() < 6) {
                return sms(0, "密码至少6位");
            }
            if (!takeCode(s, phone, str(q, "code"))) {
                return sms(0, "验证码错误");
            }
            List<JsonObject> users = rows(s, phone);
            if (users.isEmpty()) {
                return sms(0, "该手机号未注册");
            }
            for (JsonObject user : users) {
                String cityId = str(q, "cityId");
                if (cityId.isEmpty() || cityId.equals("0") || cityId.equals(user.get("cityId").getAsString())) {
                    user.addProperty("password", str(q, "password"));
                }
            }
            return sms(1, "修改成功");
        });
        s.on("GET", "api/app/cus/city/loginList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : rows(s, r.param("telephone"))) {
                list.add(city(s.find("cities", "id", user.get("cityId").getAsString())));
            }
            return list;
        });
        s.on("GET", "api/app/cus/city/info", r -> {
            JsonArray list = new JsonArray();
            JsonObject restaurant = null;
            for (JsonObject user : rows(s, r.param("telephone"))) {
                list.add(city(s.find("cities", "id", user.get("cityId").getAsString())));
                if (restaurant == null) {
                    restaurant = new JsonObject();
                    restaurant.addProperty("id", user.get("restaurantId").getAsString());
                    restaurant.addProperty("name", user.get("restaurantName").getAsString());
                    restaurant.addProperty("consignee", user.get("consignee").getAsString());
                    restaurant.addProperty("telephone", user.get("phone").getAsString());
                    restaurant.addProperty("address", str(user, "address"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("registerCityList", list);
            reply.add("restaurant", restaurant);
            return reply;
        });
        s.on("GET", "api/app/cus/city/changeList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : rows(s, r.param("telephone"))) {
                JsonObject c = s.find("cities", "id", user.get("cityId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", c.get("id").getAsString());
                item.addProperty("name", c.get("name").getAsString());
                item.addProperty("cityLogo", str(c, "cityLogo"));
                item.addProperty("telephone", str(c, "telephone"));
                item.addProperty("address", str(c, "address"));
                item.addProperty("cloudType", str(c, "cloudType"));
                item.addProperty("modeType", c.get("modeType").getAsString());
                item.addProperty("createDate", user.has("createDate") ? user.get("createDate").getAsLong() : 0);
                item.addProperty("currentCloud", c.get("id").getAsString().equals(r.param("cityId")));
                list.add(item);
            }
            return list;
        });
        s.on("POST", "api/app/cus/upload/image", r -> {
            JsonObject upload = new JsonObject();
            upload.addProperty("id", s.table("uploads").size() + 1);
            upload.addProperty("url", "upload/" + (s.table("uploads").size() + 1) + ".jpg");
            upload.addProperty("size", r.body.length());
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(r.body);
            upload.addProperty("name", name.find() ? name.group(1) : "");
            s.table("uploads").add(upload);
            return upload;
        });
    }

    /** The LoginResponse of a user: its account fields and its city. */
    static JsonObject loginResponse(AppServer s, JsonObject user) {
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.add("city", s.find("cities", "id", user.get("cityId").getAsString()));
        return reply;
    }

    /** The rows of a phone, one per city it is registered in. */
    static List<JsonObject> rows(AppServer s, String phone) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The row of a phone in a city; with no city (null, "" or "0") its first row. */
    static JsonObject row(AppServer s, String phone, String cityId) {
        for (JsonObject user : rows(s, phone)) {
            if (cityId == null || cityId.isEmpty() || cityId.equals("0") || user.get("cityId").getAsString().equals(cityId)) {
                return user;
            }
        }
        return null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Issues a new 6-digit code for the phone, kept in "smsCodes" in place of an earlier one. */
    private static JsonObject issueCode(AppServer s, String phone) {
        if (!isPhone(phone)) {
            return sms(0, "请输入正确的手机号");
        }
        JsonObject entry = s.find("smsCodes", "phone", phone);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("phone", phone);
            s.table("smsCodes").add(entry);
        }
        entry.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        return sms(1, "验证码已发送");
    }

    /** True when the code is the one issued to the phone; a matching code is used up. */
    private static boolean takeCode(AppServer s, String phone, String code) {
        JsonObject entry = s.find("smsCodes", "phone", phone);
        if (entry == null || code == null || !entry.get("code").getAsString().equals(code)) {
            return false;
        }
        s.table("smsCodes").remove(entry);
        return true;
    }

    private static JsonObject sms(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject city(JsonObject c) {
        JsonObject item = new JsonObject();
        item.addProperty("id", c.get("id").getAsString());
        item.addProperty("name", c.get("name").getAsString());
        return item;
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
