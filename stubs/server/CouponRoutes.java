// Backend stand-in: the Coupon area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Coupons (mine, the coupon center), points (balance, exchange for coupons) and the service
 * center (feedback types, feedback with the names of its uploaded photos, its paged list). Coupons, points
 * and feedback are the user's own, named by the query parameter restaurantId.
 */
class CouponRoutes {
    static final String[] STATUS = {"", "未使用", "已使用", "已过期"};

    static void install(AppServer s) {
        s.on("GET", "api/app/cus/coupon", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ofRestaurant(s, "customerCoupons", ShopRoutes.user(r))) {
                out.add(customerCoupon(s, e.getAsJsonObject()));
            }
            return out;
        });
        s.on("GET", "api/app/cus/coupon/center", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("coupons")) {
                if (e.getAsJsonObject().has("center")) {
                    out.add(coupon(e.getAsJsonObject()));
                }
            }
            return out;
        });
        s.on("POST", "api/app/cus/coupon/center/(\\d+)", r -> {
            JsonObject coupon = s.find("coupons", "id", r.groups[0]);
            if (coupon == null || !coupon.has("center")) {
                throw new AppServer.Refused("优惠券不存在");
            }
            String restaurantId = ShopRoutes.user(r);
            for (JsonElement e : ofRestaurant(s, "customerCoupons", restaurantId)) {
                JsonObject mine = e.getAsJsonObject();
                if (mine.get("couponId").getAsString().equals(r.groups[0]) && mine.has("fromCenter")) {
                    throw new AppServer.Refused("您已领取过该优惠券");
                }
            }
            give(s, restaurantId, coupon).addProperty("fromCenter", true);
            return new JsonObject();
        });

        s.on("GET", "api/app/cus/score", r -> score(s, ShopRoutes.user(r)));
        s.on("GET", "api/app/cus/score/coupon", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("score")) {
                    JsonObject item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("picUrl", c.get("picUrl"));
                    item.add("discount", c.get("discount"));
                    item.add("score", c.get("score"));
                    out.add(item);
                }
            }
            return out;
        });
        s.on("POST", "api/app/cus/score/exchange", r -> {
            String restaurantId = ShopRoutes.user(r);
            JsonObject body = r.json();
            JsonObject coupon = s.find("coupons", "id", body.get("couponId").getAsString());
            int count = body.get("count").getAsInt();
            if (coupon == null || !coupon.has("score") || count < 1) {
                throw new AppServer.Refused("优惠券不存在");
            }
            JsonObject score = score(s, restaurantId);
            long need = coupon.get("score").getAsLong() * count;
            long available = score.get("availableScore").getAsLong();
            if (need > available) {
                throw new AppServer.Refused("积分不足");
            }
            score.addProperty("availableScore", available - need);
            for (int i = 0; i < count; i++) {
                give(s, restaurantId, coupon);
            }
            return new JsonObject();
        });

        s.on("GET", "api/app/cus/feedback/type", r -> s.table("feedbackTypes"));
        s.on("POST", "api/app/cus/feedback", r -> {
            JsonObject body = r.json();
            JsonObject type = body.has("customerFeedbackTypeId")
                    ? s.find("feedbackTypes", "id", body.get("customerFeedbackTypeId").getAsString()) : null;
            if (type == null) {
                throw new AppServer.Refused("请选择反馈类型");
            }
            JsonArray images = new JsonArray();
            if (body.has("imageIds")) {
                for (JsonElement id : body.getAsJsonArray("imageIds")) {
                    images.add(s.find("uploads", "id", id.getAsString()).get("name"));
                }
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", nextId(s.table("feedbacks")));
            feedback.addProperty("restaurantId", ShopRoutes.user(r));
            feedback.add("customerFeedbackType", type);
            feedback.addProperty("submitTime", System.currentTimeMillis());
            feedback.add("remark", body.get("remark"));
            feedback.add("images", images);
            s.table("feedbacks").add(feedback);
            return new JsonObject();
        });
        s.on("GET", "api/app/cus/feedback", r -> {
            JsonArray all = ofRestaurant(s, "feedbacks", ShopRoutes.user(r));
            int page = Integer.parseInt(r.param("page"));
            int size = Integer.parseInt(r.param("size"));
            JsonArray content = new JsonArray();
            for (int i = all.size() - 1 - page * size; i >= 0 && content.size() < size; i--) {
                content.add(all.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("content", content);
            reply.addProperty("number", page);
            reply.addProperty("totalElements", all.size());
            return reply;
        });
    }

    /** A coupon as the app reads it (CouponBean). */
    static JsonObject coupon(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("center");
        out.remove("validDays");
        out.remove("score");
        return out;
    }

    /** A customer's coupon as the app reads it (CouponListBean); unused past its end is expired. */
    static JsonObject customerCoupon(AppServer s, JsonObject mine) {
        JsonObject coupon = s.find("coupons", "id", mine.get("couponId").getAsString());
        int value = mine.get("status").getAsInt();
        if (value == 1 && mine.get("end").getAsLong() < System.currentTimeMillis()) {
            value = 3;
        }
        JsonObject status = new JsonObject();
        status.addProperty("value", value);
        status.addProperty("name", STATUS[value]);
        JsonObject out = new JsonObject();
        out.add("id", mine.get("id"));
        out.add("discount", coupon.get("discount"));
        out.add("start", mine.get("start"));
        out.add("end", mine.get("end"));
        out.add("coupon", coupon(coupon));
        out.add("status", status);
        return out;
    }

    /** Puts a new unused coupon into the restaurant's coupons, valid from now for its days. */
    static JsonObject give(AppServer s, String restaurantId, JsonObject coupon) {
        long now = System.currentTimeMillis();
        JsonObject mine = new JsonObject();
        mine.addProperty("id", nextId(s.table("customerCoupons")));
        mine.addProperty("restaurantId", restaurantId);
        mine.add("couponId", coupon.get("id"));
        mine.addProperty("start", now);
        mine.addProperty("end", now + coupon.get("validDays").getAsLong() * 24 * 3600 * 1000);
        mine.addProperty("status", 1);
        s.table("customerCoupons").add(mine);
        return mine;
    }

    /** The restaurant's points; a restaurant without a row starts from 0. */
    static JsonObject score(AppServer s, String restaurantId) {
        JsonObject score = s.find("scores", "restaurantId", restaurantId);
        if (score == null) {
            score = new JsonObject();
            score.addProperty("restaurantId", restaurantId);
            score.addProperty("availableScore", 0);
            s.table("scores").add(score);
        }
        return score;
    }

    /** The rows of a table that belong to the restaurant. */
    static JsonArray ofRestaurant(AppServer s, String table, String restaurantId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (restaurantId != null && restaurantId.equals(e.getAsJsonObject().get("restaurantId").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    static long nextId(JsonArray table) {
        long max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }
}
