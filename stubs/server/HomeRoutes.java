// Backend stand-in: the Home area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home tab: the city's banners, vice banner, image list and head titles (table "homeAds", by
 * place), common categories, the running flash-sale session (of DetailRoutes), guess-you-like,
 * zones with their goods, pop-up ads (picture paths made whole addresses of this server), brand adverts and brand count, customer exclusive text,
 * coupons about to expire and the first-order coupon, app starts, advert statistics; and the goods lists of the shopping screens ("goodsLists" by kind; kind
 * "zhuan" lists a promotion zone).
 */
class HomeRoutes {
    static void install(AppServer s) {
        s.on("GET", "api/app/cus/home/banner", r -> {
            JsonObject reply = new JsonObject();
            reply.add("content", ofCity(s, "homeAds", r, "banner"));
            return reply;
        });
        s.on("GET", "api/app/cus/home/banner/vice", r -> {
            JsonArray vice = ofCity(s, "homeAds", r, "vice");
            return vice.size() == 0 ? new JsonObject() : vice.get(0);
        });
        s.on("GET", "api/app/cus/home/image", r -> ofCity(s, "homeAds", r, "image"));
        s.on("GET", "api/app/cus/home/head", r -> ofCity(s, "homeAds", r, "head"));
        s.on("GET", "api/app/cus/home/category", r -> ofCity(s, "commonCategories", r, null));
        s.on("GET", "api/app/cus/home/flashSale", r -> {
            JsonObject sale = new JsonObject();
            for (JsonElement e : ofCity(s, "spikeSessions", r, null)) {
                JsonObject session = e.getAsJsonObject();
                if (DetailRoutes.status(session) == 2) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement item : s.table("spikeItems")) {
                        if (session.get("id").equals(item.getAsJsonObject().get("sessionId"))) {
                            ids.add(item.getAsJsonObject().get("skuId"));
                        }
                    }
                    sale.addProperty("title", "限时购");
                    sale.addProperty("endTime", DetailRoutes.time(session, "endMinutes"));
                    sale.add("skuList", goods(s, ids));
                    break;
                }
            }
            return sale;
        });
        s.on("GET", "api/app/cus/home/guess", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : ofCity(s, "guessLike", r, null)) {
                ids.addAll(e.getAsJsonObject().getAsJsonArray("skuIds"));
            }
            JsonObject reply = new JsonObject();
            reply.add("content", goods(s, ids));
            return reply;
        });
        s.on("GET", "api/app/cus/promotion/(\\d+)/sku", r -> {
            JsonObject zone = s.find("promotions", "id", r.groups[0]).deepCopy();
            zone.add("content", goods(s, zone.remove("skuIds").getAsJsonArray()));
            return zone;
        });
        s.on("GET", "api/app/cus/home/ads", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : ofCity(s, "popupAds", r, null)) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (ad.has("imgUrl")) {
                    ad.addProperty("imgUrl", s.base() + ad.get("imgUrl").getAsString());
                }
                ads.add(ad);
            }
            return ads;
        });
        s.on("GET", "api/app/cus/advert/brand", r -> ofCity(s, "brandAdverts", r, null));
        s.on("GET", "api/app/cus/brand/count", r -> single(s.table("brands").size()));
        s.on("GET", "api/app/cus/home/exclusive", r -> {
            JsonObject row = s.find("cusExclusive", "restaurantId", r.param("restaurantId"));
            return row == null ? single("") : row;
        });
        s.on("GET", "api/app/cus/coupon/expire", r -> {
            long now = System.currentTimeMillis();
            int count = 0;
            for (JsonElement e : CouponRoutes.ofRestaurant(s, "customerCoupons", r.param("restaurantId"))) {
                JsonObject c = e.getAsJsonObject();
                long end = c.get("end").getAsLong();
                if (c.get("status").getAsInt() == 1 && end >= now && end - now <= 3L * 24 * 3600 * 1000) {
                    count++;
                }
            }
            return String.valueOf(count);
        });
        s.on("GET", "api/app/cus/coupon/firstOrder", r -> single(
                s.find("orders", "restaurantId", ShopRoutes.user(r)) == null ? "1" : "0"));
        s.on("POST", "api/app/cus/app/start", r -> record(s, "appStarts", r));
        s.on("POST", "api/app/cus/advert/statistics", r -> record(s, "advStatistics", r));

        s.on("GET", "api/app/cus/shopping/(\\w+)", r -> {
            JsonObject list = s.find("goodsLists", "kind", r.groups[0]);
            JsonArray goods = "zhuan".equals(r.groups[0]) ? ShopRoutes.listed(s, r.param("id"))
                    : list == null ? new JsonArray() : goods(s, list.getAsJsonArray("skuIds"));
            return ShopRoutes.page(s, goods, r, "content");
        });
    }

    /** The rows of a table for the request's city (and place, when given). */
    static JsonArray ofCity(AppServer s, String table, AppServer.Request r, String place) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("cityId").getAsString().equals(r.param("cityId"))
                    && (place == null || place.equals(row.get("place").getAsString()))) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonArray goods(AppServer s, JsonArray skuIds) {
        JsonArray out = new JsonArray();
        for (JsonElement id : skuIds) {
            out.add(ShopRoutes.sku(s, s.find("goods", "id", id.getAsString())));
        }
        return out;
    }

    static JsonObject single(Object value) {
        JsonObject reply = new JsonObject();
        if (value instanceof Number) {
            reply.addProperty("singleValue", (Number) value);
        } else {
            reply.addProperty("singleValue", String.valueOf(value));
        }
        return reply;
    }

    /** Stores the request's params as a row of the table. */
    static JsonObject record(AppServer s, String table, AppServer.Request r) {
        JsonObject row = new JsonObject();
        r.params.forEach(row::addProperty);
        row.addProperty("time", System.currentTimeMillis());
        s.table(table).add(row);
        return new JsonObject();
    }
}
