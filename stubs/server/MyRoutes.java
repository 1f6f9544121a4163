package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The My tab and the account screens. The app sends no cookie, so the stand-in keeps the session
 * of the last login ("session" in the store: the user's phone and city; logout ends it) and
 * answers the user's own paths for that row: daily sign-in (once a day, each adds points to
 * "scores"), order counts, salesman, the restaurant's receiving info (read and save), invite texts
 * and the store's QR code and logo. Version and hot lines need no login.
 */
class MyRoutes {
    /** Points one daily sign-in adds. */
    static final int SIGN_POINTS = 10;

    static void install(AppServer s) {
        s.on("GET", "api/app/cus/version", r -> {
            JsonArray versions = s.table("versions");
            return versions.get(versions.size() - 1);
        });
        s.on("POST", "api/app/cus/logout", r -> {
            s.store.remove("session");
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            return reply;
        });
        s.on("GET", "api/app/cus/sign/count", r -> signInfo(s, me(s)));
        s.on("POST", "api/app/cus/sign", r -> {
            JsonObject user = me(s);
            if ("false".equals(r.param("integral")) && !signedToday(s, user)) {
                JsonObject sign = new JsonObject();
                sign.addProperty("user", key(user));
                sign.addProperty("date", LocalDate.now().toString());
                s.table("signs").add(sign);
                JsonObject score = score(s);
                score.addProperty("availableScore", score.get("availableScore").getAsLong() + SIGN_POINTS);
            }
            return signInfo(s, user);
        });
        s.on("GET", "api/app/cus/order/count", r -> {
            // [to pay, to ship, to receive, to evaluate, bill amount]
            JsonObject counts = s.find("orderCounts", "restaurantId", me(s).get("restaurantId").getAsString());
            if (counts != null) {
                return counts.get("counts");
            }
            JsonArray zeros = new JsonArray();
            for (int i = 0; i < 5; i++) {
                zeros.add(0);
            }
            return zeros;
        });
        s.on("GET", "api/app/cus/hotLine", r -> {
            JsonObject line = s.find("hotLines", "cityId", r.param("cityId"));
            return line != null ? line : s.find("hotLines", "cityId", "0");
        });
        s.on("GET", "api/app/cus/salesman", r -> {
            JsonObject user = me(s);
            JsonObject reply = new JsonObject();
            reply.addProperty("salesman", str(user, "salesman"));
            reply.addProperty("salesmanTel", str(user, "salesmanTel"));
            return reply;
        });
        s.on("GET", "api/app/cus/restaurant/active", r -> {
            JsonObject user = me(s);
            JsonArray list = new JsonArray();
            if ("2".equals(str(user, "status"))) {
                list.add(restaurant(user));
            }
            return list;
        });
        s.on("POST", "api/app/cus/restaurant/update", r -> {
            JsonObject user = me(s);
            JsonObject q = r.json();
            if (str(q, "name").isEmpty() || str(q, "consignee").isEmpty() || str(q, "telephone").isEmpty()
                    || str(q, "address").isEmpty()) {
                throw new AppServer.Refused("请填写完整的餐馆信息");
            }
            user.addProperty("restaurantName", str(q, "name"));
            user.addProperty("consignee", str(q, "consignee"));
            user.addProperty("receiveTel", str(q, "telephone"));
            user.addProperty("address", str(q, "address"));
            return restaurant(user);
        });
        s.on("GET", "api/app/cus/invite", r -> s.table("invite").get(0));
        s.on("GET", "api/app/cus/store", r -> {
            JsonObject city = s.find("cities", "id", me(s).get("cityId").getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("qrcode", str(city, "qrcode"));
            reply.addProperty("logo", str(city, "cityLogo"));
            return reply;
        });
    }

    /** Starts the session of a user who logged in. */
    static void startSession(AppServer s, JsonObject user) {
        s.store.addProperty("session", key(user));
    }

    /** A user row's key: phone and city (a phone has one row per city). */
    private static String key(JsonObject user) {
        return user.get("phone").getAsString() + "@" + user.get("cityId").getAsString();
    }

    /** The user of the session; refused when nobody is logged in. */
    static JsonObject me(AppServer s) throws AppServer.Refused {
        JsonElement session = s.store.get("session");
        String[] key = session == null ? null : session.getAsString().split("@");
        JsonObject user = key == null ? null : UserRoutes.row(s, key[0], key[1]);
        if (user == null) {
            throw new AppServer.Refused("请先登录");
        }
        return user;
    }

    private static boolean signedToday(AppServer s, JsonObject user) {
        return signs(s, user, LocalDate.now().toString()) > 0;
    }

    /** The user's sign-ins, of one day or (date null) all. */
    private static int signs(AppServer s, JsonObject user, String date) {
        int n = 0;
        for (JsonElement e : s.table("signs")) {
            JsonObject sign = e.getAsJsonObject();
            if (sign.get("user").getAsString().equals(key(user))
                    && (date == null || date.equals(sign.get("date").getAsString()))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject signInfo(AppServer s, JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("signed", signedToday(s, user));
        reply.addProperty("signedCount", signs(s, user, null));
        reply.addProperty("signedIntegral", score(s).get("availableScore").getAsLong());
        return reply;
    }

    /** The points row (the one of table "scores", made empty when missing). */
    private static JsonObject score(AppServer s) {
        JsonArray scores = s.table("scores");
        if (scores.size() == 0) {
            JsonObject score = new JsonObject();
            score.addProperty("availableScore", 0);
            scores.add(score);
        }
        return scores.get(0).getAsJsonObject();
    }

    private static JsonObject restaurant(JsonObject user) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(user, "restaurantId"));
        item.addProperty("name", str(user, "restaurantName"));
        item.addProperty("consignee", str(user, "consignee"));
        item.addProperty("telephone", user.has("receiveTel") ? str(user, "receiveTel") : str(user, "phone"));
        item.addProperty("address", str(user, "address"));
        return item;
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
