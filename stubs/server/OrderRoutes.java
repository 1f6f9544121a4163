// Backend stand-in: the Order area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Orders, their payment and evaluation. Orders are the "orders" table, each row in the shape the
 * app reads (OrderDetailResponse) plus its restaurantId. A new order prices its lines from
 * "goods" (refused lines give the reason), takes the "orderPromotions" its subtotal reaches and
 * the chosen customer coupon, and leaves the cart. Status values: 3 待发货, 2 配送中, 4 已收货,
 * -1 已取消. Pay methods and pay on delivery per city are "payMethods". Nothing is ever paid here:
 * sign requests answer the data a payment app would take, and every pay check answers unpaid ("0").
 */
class OrderRoutes {
    static void install(AppServer s) {
        s.on("POST", "api/app/cus/order/preview", r -> {
            JsonObject priced = price(s, ShopRoutes.lines(r), r.param("couponId"));
            JsonArray out = new JsonArray();
            if (!priced.has("errmsg")) {
                out.add(priced);
            }
            return out;
        });
        s.on("POST", "api/app/cus/order", r -> {
            String restaurantId = ShopRoutes.user(r);
            JsonObject body = r.json();
            String couponId = body.has("couponId") ? body.get("couponId").getAsString() : null;
            JsonObject order = price(s, body.getAsJsonArray("cartRequestList"), couponId);
            if (order.has("errmsg")) {
                return order;
            }
            JsonObject user = s.find("users", "restaurantId", restaurantId);
            JsonObject address = new JsonObject();
            address.add("address", user.has("address") ? user.get("address") : user.get("restaurantName"));
            address.addProperty("streeNumer", "");
            JsonObject restaurant = new JsonObject();
            restaurant.add("receiver", user.get("consignee"));
            restaurant.add("telephone", user.get("phone"));
            restaurant.add("address", address);
            JsonObject payType = new JsonObject();
            payType.addProperty("desc", "在线支付");
            order.addProperty("id", ShopRoutes.nextId(s.table("orders")));
            order.addProperty("restaurantId", restaurantId);
            order.add("status", status(3));
            order.add("restaurant", restaurant);
            order.add("orderPayType", payType);
            order.addProperty("submitDate", System.currentTimeMillis());
            order.addProperty("expectedArrivedDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.get("expectedArrivedDate").getAsLong())));
            order.addProperty("appOnlinePay", true);
            s.table("orders").add(order);
            JsonObject coupon = couponId == null ? null : s.find("customerCoupons", "id", couponId);
            if (coupon != null && order.getAsJsonArray("customerCoupons").size() > 0) {
                coupon.addProperty("status", 2);
            }
            for (JsonElement line : body.getAsJsonArray("cartRequestList")) {
                s.table("cartItems").remove(ShopRoutes.line(s, restaurantId, line.getAsJsonObject()));
            }
            JsonObject reply = new JsonObject();
            reply.add("id", order.get("id"));
            return reply;
        });
        s.on("GET", "api/app/cus/order/afterDelivery", r -> {
            for (JsonElement e : s.table("payMethods")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("cityId").getAsString().equals(r.param("cityId")) && m.get("cash").getAsBoolean()) {
                    return true;
                }
            }
            return false;
        });
        s.on("POST", "api/app/cus/coupon/available", r -> {
            JsonArray out = new JsonArray();
            JsonObject priced = price(s, ShopRoutes.lines(r), null);
            double subTotal = priced.has("subTotal") ? priced.get("subTotal").getAsDouble() : 0;
            for (JsonElement e : CouponRoutes.ofRestaurant(s, "customerCoupons", ShopRoutes.user(r))) {
                JsonObject mine = CouponRoutes.customerCoupon(s, e.getAsJsonObject());
                if (usable(mine, subTotal)) {
                    out.add(mine);
                }
            }
            return out;
        });
        s.on("GET", "api/app/cus/order", r -> orders(s, ShopRoutes.user(r), tab(Integer.parseInt(r.param("status")))));
        s.on("GET", "api/app/cus/order/pool", r -> orders(s, ShopRoutes.user(r), OrderRoutes::pooled));
        s.on("GET", "api/app/cus/order/(\\d+)", r -> order(s, r.groups[0]));
        s.on("DELETE", "api/app/cus/order/(\\d+)", r -> {
            JsonObject order = order(s, r.groups[0]);
            if (order.getAsJsonObject("status").get("value").getAsInt() != 3) {
                throw new AppServer.Refused("订单已发货，不能取消");
            }
            order.add("status", status(-1));
            return new JsonObject();
        });
        s.on("POST", "api/app/cus/order/(\\d+)/feedback", r -> {
            JsonObject order = order(s, r.groups[0]);
            order.add("feedback", r.json().get("feedback"));
            order.addProperty("hasFeedback", true);
            return new JsonObject();
        });

        s.on("GET", "api/app/cus/pay/methods", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("payMethods")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("cityId").getAsString().equals(r.param("cityId")) && !m.get("cash").getAsBoolean()) {
                    out.add(m);
                }
            }
            return out;
        });
        s.on("POST", "api/app/cus/pay/ali/(\\d+)", r -> sign(s, r.groups[0], o -> {
            JsonObject data = new JsonObject();
            // Alipay's app payment order string also carries method, charset, timestamp, version,
            // sign_type and sign, with out_trade_no and total_amount inside biz_content. This body
            // has only three plain fields and no signature, so the Alipay SDK would not take it as
            // a payment order.
            data.addProperty("body", "app_id=cmyj&out_trade_no=" + o.get("id") + "&total_amount=" + o.get("realTotal"));
            return data;
        }));
        s.on("POST", "api/app/cus/pay/wechat/(\\d+)", r -> sign(s, r.groups[0], o -> {
            JsonObject data = new JsonObject();
            data.addProperty("partnerid", "cmyj");
            // WeChat Pay's app payment needs a prepayid that WeChat issues from a unified order
            // call and a sign computed over the other fields with the merchant key. Here the
            // prepayid is only "wx" plus the order id, and the sign below is left empty, so the
            // WeChat app would refuse to start a payment with this data.
            data.addProperty("prepayid", "wx" + o.get("id"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", o.get("id").getAsString());
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", "");
            return data;
        }));
        s.on("POST", "api/app/cus/pay/unipay/(\\d)/(\\d+)", r -> sign(s, r.groups[1], o -> {
            JsonObject data = new JsonObject();
            data.addProperty("wcPayRequest", "{\"orderNo\":\"U" + o.get("id") + "\",\"amount\":" + o.get("realTotal") + "}");
            data.addProperty("orderNo", "U" + o.get("id"));
            return data;
        }));
        s.on("GET", "api/app/cus/pay/(ali/check|wechat/check|unipay/check/\\d)/(\\w+)", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("wzj_pay_return", "0");
            reply.addProperty("wzj_pay_msg", "未支付");
            return reply;
        });

        s.on("POST", "api/app/cus/(\\d+)/evaluate", r -> {
            JsonObject order = order(s, r.groups[0]);
            JsonObject evaluation = r.json();
            if (order.getAsJsonObject("status").get("value").getAsInt() != 4) {
                throw new AppServer.Refused("订单未收货，不能评价");
            }
            if (order.get("hasEvaluated").getAsBoolean()) {
                throw new AppServer.Refused("订单已评价");
            }
            if (!evaluation.has("msg") || evaluation.get("msg").getAsString().trim().isEmpty()) {
                throw new AppServer.Refused("请填写评价内容");
            }
            evaluation.add("id", order.get("id"));
            s.table("evaluations").add(evaluation);
            order.addProperty("hasEvaluated", true);
            return new JsonObject();
        });
        s.on("GET", "api/app/cus/order/evaluate/(\\d+)", r -> {
            JsonObject evaluation = s.find("evaluations", "id", r.groups[0]);
            return evaluation == null ? JsonNull.INSTANCE : evaluation;
        });
    }

    interface Rule<T> {
        T apply(JsonObject order) throws Exception;
    }

    static JsonObject order(AppServer s, String id) throws AppServer.Refused {
        JsonObject order = s.find("orders", "id", id);
        if (order == null) {
            throw new AppServer.Refused("订单不存在");
        }
        return order;
    }

    static JsonObject status(int value) {
        JsonObject status = new JsonObject();
        status.addProperty("value", value);
        status.addProperty("name", value == 3 ? "待发货" : value == 2 ? "配送中" : value == 4 ? "已收货" : "已取消");
        return status;
    }

    /** The order list's status tab: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 to evaluate. */
    static Rule<Boolean> tab(int tab) {
        return o -> {
            int value = o.getAsJsonObject("status").get("value").getAsInt();
            boolean unpaid = pooled(o) && o.get("appOnlinePay").getAsBoolean();
            return tab == 0 || (tab == 1 && unpaid) || (tab == 2 && value == 3) || (tab == 3 && value == 2)
                    || (tab == 4 && value == 4 && !o.get("hasEvaluated").getAsBoolean());
        };
    }

    /** Whether the pool-orders screen (the bill) lists the order: neither cancelled nor settled. */
    static boolean pooled(JsonObject o) {
        return o.getAsJsonObject("status").get("value").getAsInt() != -1 && !o.get("orderSettle").getAsBoolean();
    }

    /** Whether a customer's coupon (as CouponRoutes.customerCoupon) is unused and its threshold reached. */
    static boolean usable(JsonObject coupon, double subTotal) {
        return coupon.getAsJsonObject("status").get("value").getAsInt() == 1
                && subTotal >= coupon.getAsJsonObject("coupon").get("threshold").getAsDouble();
    }

    /** The restaurant's orders that the rule takes, newest first. */
    static JsonObject orders(AppServer s, String restaurantId, Rule<Boolean> rule) throws Exception {
        JsonArray content = new JsonArray();
        JsonArray all = s.table("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("restaurantId").getAsString().equals(restaurantId) && rule.apply(o)) {
                content.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply;
    }

    /** A sign reply ("1" and the data) for an order still to pay, else "0" and why not. */
    static JsonObject sign(AppServer s, String id, Rule<JsonObject> data) throws Exception {
        JsonObject order = order(s, id);
        JsonObject reply = new JsonObject();
        if (order.getAsJsonObject("status").get("value").getAsInt() == -1 || order.get("orderSettle").getAsBoolean()) {
            reply.addProperty("wzj_pay_return", "0");
            reply.addProperty("wzj_pay_msg", "订单无需支付");
        } else {
            reply.addProperty("wzj_pay_return", "1");
            reply.add("wzj_pay_data", data.apply(order));
        }
        return reply;
    }

    /**
     * Prices lines (AddShoppingCardBean) into an order's amounts, lines, promotions and coupon, or
     * {errmsg} for a line that can't be had.
     */
    static JsonObject price(AppServer s, JsonArray lines, String couponId) {
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray();
        double subTotal = 0;
        boolean sample = false;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = line.has("skuId") ? s.find("goods", "id", line.get("skuId").getAsString()) : null;
            boolean bundle = line.has("bundle") && line.get("bundle").getAsBoolean();
            int quantity = line.get("quantity").getAsInt();
            if (goods == null || !goods.get(bundle ? "packageInSale" : "singleInSale").getAsBoolean()) {
                out.addProperty("errmsg", "有商品已下架，请返回购物车修改");
                return out;
            }
            if (goods.getAsJsonObject("inventoryProductInfo").get(bundle ? "bundleBalNum" : "balNum").getAsInt() < quantity) {
                out.addProperty("errmsg", goods.get("productName").getAsString() + "库存不足");
                return out;
            }
            JsonObject item = new JsonObject();
            item.add("sku", sku(goods));
            item.addProperty("bundle", bundle);
            item.addProperty("quantity", quantity);
            item.add("price", goods.get(bundle ? "packageSalePrice" : "singleSalePrice"));
            CartRoutes.kind(s, line, item);
            double price = item.get("price").getAsDouble();
            items.add(item);
            subTotal += price * quantity;
            sample |= goods.has("sample");
        }
        double discount = 0;
        JsonArray promotions = new JsonArray();
        for (JsonElement e : s.table("orderPromotions")) {
            JsonObject rule = e.getAsJsonObject();
            if (subTotal >= rule.get("minTotal").getAsDouble()) {
                JsonObject promotion = new JsonObject();
                promotion.add("discount", rule.get("discount"));
                if (rule.has("giftSkuId")) {
                    promotion.add("sku", sku(s.find("goods", "id", rule.get("giftSkuId").getAsString())));
                    promotion.add("quantity", rule.get("quantity"));
                }
                promotions.add(promotion);
                discount += rule.get("discount").getAsDouble();
            }
        }
        JsonArray coupons = new JsonArray();
        JsonObject mine = couponId == null ? null : s.find("customerCoupons", "id", couponId);
        JsonObject coupon = mine == null ? null : CouponRoutes.customerCoupon(s, mine);
        if (coupon != null && usable(coupon, subTotal)) {
            JsonObject used = new JsonObject();
            used.add("discount", coupon.get("discount"));
            coupons.add(used);
            discount += used.get("discount").getAsDouble();
        }
        out.addProperty("subTotal", round(subTotal));
        out.addProperty("shipping", 0);
        out.addProperty("realTotal", round(Math.max(0, subTotal - discount)));
        out.addProperty("expectedArrivedDate", System.currentTimeMillis() + 24 * 3600 * 1000L);
        out.add("orderItems", items);
        out.add("promotions", promotions);
        out.add("customerCoupons", coupons);
        out.addProperty("viewFeedback", sample);
        out.addProperty("hasFeedback", false);
        out.addProperty("hasEvaluated", false);
        out.addProperty("orderSettle", false);
        return out;
    }

    static JsonObject sku(JsonObject goods) {
        JsonObject sku = new JsonObject();
        sku.add("id", goods.get("id"));
        sku.add("name", goods.get("productName"));
        sku.add("mediaFileUrls", goods.get("picUrls"));
        sku.add("singleUnit", goods.get("singleUnit"));
        sku.add("bundleUnit", goods.get("packageUnit"));
        sku.addProperty("specification", "");
        sku.addProperty("sample", goods.has("sample"));
        return sku;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
