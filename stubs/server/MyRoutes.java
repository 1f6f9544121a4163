// Backend stand-in: the My area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The My tab and the account screens. The user's own paths name the user by the query parameter
 * restaurantId: daily sign-in (once a day, each adds points to the user's "scores"), order counts
 * (the order list's to-pay, to-ship, to-receive and to-evaluate tabs, and the pool orders' total),
 * salesman, saving the restaurant's receiving info (read by CartRoutes' restaurant/active), and the
 * store's QR code and logo. Version, logout, hot lines and the invite texts need no user.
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
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            return reply;
        });
        s.on("GET", "api/app/cus/sign/count", r -> signInfo(s, me(s, r)));
        s.on("POST", "api/app/cus/sign", r -> {
            JsonObject user = me(s, r);
            if ("false".equals(r.param("integral")) && !signedToday(s, user)) {
                JsonObject sign = new JsonObject();
                sign.addProperty("restaurantId", user.get("restaurantId").getAsString());
                sign.addProperty("date", LocalDate.now().toString());
                s.table("signs").add(sign);
                JsonObject score = score(s, user);
                score.addProperty("availableScore", score.get("availableScore").getAsLong() + SIGN_POINTS);
            }
            return signInfo(s, user);
        });
        s.on("GET", "api/app/cus/order/count", r -> {
            // [to pay, to ship, to receive, to evaluate, bill amount in whole yuan (the app reads integers)]
            String restaurantId = me(s, r).get("restaurantId").getAsString();
            JsonArray counts = new JsonArray();
            for (int tab = 1; tab <= 4; tab++) {
                counts.add(OrderRoutes.orders(s, restaurantId, OrderRoutes.tab(tab)).getAsJsonArray("content").size());
            }
            double bill = 0;
            for (JsonElement o : OrderRoutes.orders(s, restaurantId, OrderRoutes::pooled).getAsJsonArray("content")) {
                bill += o.getAsJsonObject().get("realTotal").getAsDouble();
            }
            counts.add(Math.round(bill));
            return counts;
        });
        s.on("GET", "api/app/cus/hotLine", r -> {
            JsonObject line = s.find("hotLines", "cityId", r.param("cityId"));
            return line != null ? line : s.find("hotLines", "cityId", "0");
        });
        s.on("GET", "api/app/cus/salesman", r -> {
            JsonObject user = me(s, r);
            JsonObject reply = new JsonObject();
            reply.addProperty("salesman", str(user, "salesman"));
            reply.addProperty("salesmanTel", str(user, "salesmanTel"));
            return reply;
        });
        s.on("POST", "api/app/cus/restaurant/update", r -> {
            JsonObject user = me(s, r);
            JsonObject q = r.json();
            if (str(q, "name").isEmpty() || str(q, "consignee").isEmpty() || str(q, "telephone").isEmpty()
                    || str(q, "address").isEmpty()) {
                throw new AppServer.Refused("请填写完整的餐馆信息");
            }
            user.addProperty("restaurantName", str(q, "name"));
            user.addProperty("consignee", str(q, "consignee"));
            user.addProperty("receiveTel", str(q, "telephone"));
            user.addProperty("address", str(q, "address"));
            return new JsonObject();
        });
        s.on("GET", "api/app/cus/invite", r -> s.table("invite").get(0));
        s.on("GET", "api/app/cus/store", r -> {
            JsonObject city = s.find("cities", "id", me(s, r).get("cityId").getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("qrcode", str(city, "qrcode"));
            reply.addProperty("logo", str(city, "cityLogo"));
            return reply;
        });
    }

    /** The user the request names by restaurantId; refused when there is none. */
    static JsonObject me(AppServer s, AppServer.Request r) throws AppServer.Refused {
        JsonObject user = s.find("users", "restaurantId", ShopRoutes.user(r));
        if (user == null) {
            throw new AppServer.Refused("用户未登录");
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
            if (sign.get("restaurantId").getAsString().equals(user.get("restaurantId").getAsString())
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
        reply.addProperty("signedIntegral", score(s, user).get("availableScore").getAsLong());
        return reply;
    }

    /** The user's points (CouponRoutes' scores). */
    private static JsonObject score(AppServer s, JsonObject user) {
        return CouponRoutes.score(s, user.get("restaurantId").getAsString());
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
