// Backend stand-in: the Detail area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Goods detail and the flash sale (限时购). A goods' detail is its "goods" row with its
 * "goodsDetails" row (pictures, video, attributes) and its running flash-sale offers. Sessions are
 * "spikeSessions" {id, cityId, beginMinutes, endMinutes}, the minutes counted from the start of
 * this stand-in; a session is upcoming (1), running (2) or ended (3) by the clock. An offer is a
 * "spikeItems" row {id, sessionId, skuId, bundle, price, num, takeNum, perMaxNum, cusNum}; one
 * without a session keeps its own spikeActiveStatus (cart lines show the offer's status, see
 * CartRoutes). Adding an offer to the cart beyond its per-person limit is refused.
 */
class DetailRoutes {
    static final long START = System.currentTimeMillis();

    static void install(AppServer s) {
        s.on("GET", "api/app/cus/sku/(\\d+)/detail", r -> detail(s, s.find("goods", "id", r.groups[0])));
        s.on("GET", "api/app/cus/sku/(\\d+)/correlation", r -> {
            JsonObject goods = s.find("goods", "id", r.groups[0]);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("goods")) {
                if (e != goods && e.getAsJsonObject().get("categoryId").equals(goods.get("categoryId")) && out.size() < 6) {
                    out.add(spikes(s, ShopRoutes.sku(s, e.getAsJsonObject())));
                }
            }
            return out;
        });
        s.on("GET", "api/app/cus/spike/session", r -> {
            JsonArray sessions = new JsonArray();
            for (JsonElement e : s.table("spikeSessions")) {
                JsonObject session = e.getAsJsonObject();
                if (session.get("cityId").getAsString().equals(r.param("cityId")) && status(session) != 3) {
                    JsonObject time = new JsonObject();
                    time.add("id", session.get("id"));
                    time.addProperty("spikeActiveStatus", status(session));
                    time.addProperty("beginTime", time(session, "beginMinutes"));
                    time.addProperty("endTime", time(session, "endMinutes"));
                    sessions.add(time);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("limitedTimes", sessions);
            reply.addProperty("sysdate", System.currentTimeMillis());
            return reply;
        });
        s.on("GET", "api/app/cus/spike/session/(\\d+)/sku", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("spikeItems")) {
                if (r.groups[0].equals(String.valueOf(e.getAsJsonObject().get("sessionId")))) {
                    out.add(offer(s, e.getAsJsonObject(), r.param("restaurantId")));
                }
            }
            return out;
        });
        s.on("GET", "api/app/cus/spike/item/(\\d+)", r -> {
            JsonObject item = s.find("spikeItems", "id", r.groups[0]);
            if (item == null) {
                throw new AppServer.Refused("秒杀商品不存在");
            }
            JsonObject offer = offer(s, item, r.param("restaurantId"));
            offer.addProperty("spikeActiveStatus", status(s, item));
            JsonObject session = session(s, item);
            if (session != null) {
                offer.addProperty("beginTime", time(session, "beginMinutes"));
                offer.addProperty("endTime", time(session, "endMinutes"));
            }
            offer.addProperty("sysdate", System.currentTimeMillis());
            offer.add("sku", detail(s, s.find("goods", "id", item.get("skuId").getAsString())));
            return offer;
        });
        s.on("POST", "api/app/cus/purchaseHistory", r -> {
            String restaurantId = ShopRoutes.user(r);
            for (JsonElement e : s.table("purchaseHistory")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("restaurantId").getAsString().equals(restaurantId) && row.get("skuId").getAsString().equals(r.param("skuId"))) {
                    return new JsonObject();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("restaurantId", restaurantId);
            row.addProperty("skuId", Long.parseLong(r.param("skuId")));
            s.table("purchaseHistory").add(row);
            return new JsonObject();
        });
    }

    /**
     * The goods with its detail row and its offers. Without a row, the lists are empty, only the
     * delivery attributes are set, and the specs and the package's price per unit come from the
     * units ("箱(20斤)" is 20斤/箱).
     */
    static JsonObject detail(AppServer s, JsonObject goods) throws AppServer.Refused {
        if (goods == null) {
            throw new AppServer.Refused("商品不存在");
        }
        JsonObject out = goods.deepCopy();
        for (String list : new String[]{"picWaterMarkUrls", "detailPicUrls", "videoUrls"}) {
            out.add(list, new JsonArray());
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("distribution", "次日达");
        attributes.addProperty("deliveryParty", "菜买优家");
        attributes.addProperty("timeliness", "24小时");
        out.add("attributionMap", attributes);
        out.addProperty("specification", "1" + goods.get("singleUnit").getAsString());
        String[] pack = goods.get("packageUnit").getAsString().split("[()]"); // "箱(20斤)": 箱, 20斤
        out.addProperty("packageSpec", pack[1] + "/" + pack[0]);
        out.addProperty("packageAvgPrice", new BigDecimal(goods.get("packageSalePrice").getAsString())
                .divide(new BigDecimal(pack[1].replaceAll("\\D", "")), 2, RoundingMode.HALF_UP).toPlainString());
        JsonObject more = s.find("goodsDetails", "skuId", goods.get("id").getAsString());
        if (more != null) {
            for (String key : more.keySet()) {
                out.add(key, more.get(key));
            }
        }
        return spikes(s, out);
    }

    /** Adds the goods' running offers as its singleSpikeItem / bundleSpikeItem. */
    static JsonObject spikes(AppServer s, JsonObject goods) {
        for (JsonElement e : s.table("spikeItems")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("skuId").equals(goods.get("id")) && status(s, item) == 2) {
                JsonObject spike = item.deepCopy();
                spike.add("spikeItemId", item.get("id"));
                goods.add(item.get("bundle").getAsBoolean() ? "bundleSpikeItem" : "singleSpikeItem", spike);
            }
        }
        return goods;
    }

    /** An offer as the flash-sale list shows it: with the goods' name, pictures, normal price and unit. */
    static JsonObject offer(AppServer s, JsonObject item, String restaurantId) {
        JsonObject goods = s.find("goods", "id", item.get("skuId").getAsString());
        boolean bundle = item.get("bundle").getAsBoolean();
        JsonObject offer = item.deepCopy();
        offer.add("spikeItemId", item.get("id"));
        offer.add("productName", goods.get("productName"));
        offer.add("picUrls", goods.get("picUrls"));
        offer.add("salePrice", goods.get(bundle ? "packageSalePrice" : "singleSalePrice"));
        offer.add("unit", goods.get(bundle ? "packageUnit" : "singleUnit"));
        offer.addProperty("cartNum", inCart(s, restaurantId, item));
        return offer;
    }

    /** Refuses adding a flash-sale line when the offer is not running or the user's limit is passed. */
    static void checkLimit(AppServer s, String restaurantId, JsonObject add) throws AppServer.Refused {
        if (!add.has("spikeItemId")) {
            return;
        }
        JsonObject item = s.find("spikeItems", "id", add.get("spikeItemId").getAsString());
        if (item == null || status(s, item) != 2) {
            throw new AppServer.Refused("该商品不在秒杀中");
        }
        int max = item.get("perMaxNum").getAsInt();
        int cusNum = item.has("cusNum") ? item.get("cusNum").getAsInt() : 0;
        if (inCart(s, restaurantId, item) + cusNum + add.get("quantity").getAsInt() > max) {
            JsonObject goods = s.find("goods", "id", item.get("skuId").getAsString());
            throw new AppServer.Refused(String.format("超出限购数量，每人限购%d%s", max,
                    goods.get(item.get("bundle").getAsBoolean() ? "packageUnit" : "singleUnit").getAsString()));
        }
    }

    /** How many of the offer the user has in the cart. */
    static int inCart(AppServer s, String restaurantId, JsonObject item) {
        int n = 0;
        for (JsonElement e : s.table("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("restaurantId").getAsString().equals(restaurantId) && item.get("id").equals(line.get("spikeItemId"))) {
                n += line.get("quantity").getAsInt();
            }
        }
        return n;
    }

    static JsonObject session(AppServer s, JsonObject item) {
        return item.has("sessionId") ? s.find("spikeSessions", "id", item.get("sessionId").getAsString()) : null;
    }

    static int status(AppServer s, JsonObject item) {
        JsonObject session = session(s, item);
        return session != null ? status(session) : item.get("spikeActiveStatus").getAsInt();
    }

    static int status(JsonObject session) {
        long now = System.currentTimeMillis();
        return now < time(session, "beginMinutes") ? 1 : now < time(session, "endMinutes") ? 2 : 3;
    }

    static long time(JsonObject session, String minutes) {
        return START + session.get(minutes).getAsLong() * 60000;
    }
}
