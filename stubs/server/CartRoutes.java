// Backend stand-in: the Cart area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The cart page on the store ShopRoutes keeps ("cartItems"): the user's list, deleting lines, the
 * stock check before settling, the tips and the user's approved restaurants; and the
 * often-bought list ("purchaseHistory": {restaurantId, skuId}). A cart line is a goods as single
 * or package, a combination (comProId, table "combinations") or a flash-sale offer (spikeItemId,
 * table "spikeItems").
 */
class CartRoutes {
    static void install(AppServer s) {
        s.on("GET", "api/app/cus/cart", r -> ShopRoutes.cart(s, ShopRoutes.user(r)));
        s.on("POST", "api/app/cus/cart/delete", r -> {
            String restaurantId = ShopRoutes.user(r);
            List<String> ids = Arrays.asList(String.valueOf(r.param("ids")).split(","));
            remove(s.table("cartItems"), restaurantId, "id", ids);
            return ShopRoutes.cart(s, restaurantId);
        });
        s.on("POST", "api/app/cus/cart/stockOut", r -> {
            ShopRoutes.user(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : ShopRoutes.lines(r)) {
                JsonObject bean = e.getAsJsonObject();
                JsonObject goods = s.find("goods", "id", bean.get("skuId").getAsString());
                boolean bundle = bean.has("bundle") && bean.get("bundle").getAsBoolean();
                JsonObject stock = goods.getAsJsonObject("inventoryProductInfo");
                int left = stock.get(bundle ? "bundleBalNum" : "balNum").getAsInt();
                if (left >= bean.get("quantity").getAsInt()) {
                    continue;
                }
                JsonObject line = new JsonObject();
                line.add("name", goods.get("productName"));
                if (left > 0) {
                    JsonObject info = new JsonObject();
                    info.add("skuName", goods.get("productName"));
                    info.addProperty("balNum", left);
                    info.add("unit", stock.get(bundle ? "bundleUnit" : "unit"));
                    line.add("cartInventoryProductOutInfo", info);
                }
                out.add(line);
            }
            return out;
        });
        s.on("GET", "api/app/cus/cart/tips", r -> {
            JsonObject tip = s.find("cartTips", "cityId", r.param("cityId"));
            return tip == null ? new JsonObject() : tip;
        });
        s.on("GET", "api/app/cus/restaurant/active", r -> {
            JsonArray out = new JsonArray();
            JsonObject user = s.find("users", "restaurantId", ShopRoutes.user(r));
            if (user != null && user.get("status").getAsString().equals("2")) {
                JsonObject restaurant = new JsonObject();
                restaurant.add("id", user.get("restaurantId"));
                restaurant.add("name", user.get("restaurantName"));
                restaurant.add("consignee", user.get("consignee"));
                restaurant.add("telephone", user.get(user.has("receiveTel") ? "receiveTel" : "phone"));
                restaurant.add("address", user.get("address"));
                out.add(restaurant);
            }
            return out;
        });

        s.on("GET", "api/app/cus/purchaseHistory", r -> {
            String restaurantId = ShopRoutes.user(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("purchaseHistory")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("restaurantId").getAsString().equals(restaurantId)) {
                    JsonObject sku = ShopRoutes.sku(s, s.find("goods", "id", row.get("skuId").getAsString()));
                    sku.add("skuId", sku.get("id"));
                    out.add(sku);
                }
            }
            return out;
        });
        s.on("POST", "api/app/cus/purchaseHistory/delete", r -> {
            remove(s.table("purchaseHistory"), ShopRoutes.user(r), "skuId",
                    Arrays.asList(String.valueOf(r.param("skuIds")).split(",")));
            return new JsonObject();
        });
    }

    /** What a line's kind adds to its cart item: the flash-sale offer and price, or the combination. */
    static void kind(AppServer s, JsonObject line, JsonObject item) {
        JsonObject spike = line.has("spikeItemId") ? s.find("spikeItems", "id", line.get("spikeItemId").getAsString()) : null;
        if (spike != null) {
            spike = spike.deepCopy();
            spike.addProperty("spikeActiveStatus", String.valueOf(DetailRoutes.status(s, spike)));
            item.add("spikeItem", spike);
            item.add("price", spike.get("price"));
        }
        JsonObject combination = line.has("comProId") ? s.find("combinations", "id", line.get("comProId").getAsString()) : null;
        if (combination != null) {
            combination = combination.deepCopy();
            combination.add("quantity", line.get("quantity"));
            item.add("combination", combination);
            item.add("price", combination.get("totalPrice"));
        }
    }

    /** Removes the user's rows whose field is one of the values. */
    static void remove(JsonArray table, String restaurantId, String field, List<String> values) {
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject row = table.get(i).getAsJsonObject();
            if (row.get("restaurantId").getAsString().equals(restaurantId) && values.contains(row.get(field).getAsString())) {
                table.remove(i);
            }
        }
    }
}
