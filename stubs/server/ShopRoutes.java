// Backend stand-in: the Shop area's paths.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.utils.DESUtil;

/**
 * Categories and their goods (single and package specs, brands, paging), promotion zones, KA
 * goods, search, the arrondi (凑单) list, usage reports, and the cart. Goods are the "goods"
 * table; a goods' categoryId is a second-level category, and a first-level id takes the goods of
 * all its children. The cart is "cartItems": one row per line {id, restaurantId, skuId, bundle,
 * quantity, spikeItemId, comProId}, keyed by the user's restaurant (query param restaurantId); see
 * CartRoutes for the kinds of lines.
 */
class ShopRoutes {
    static void install(AppServer s) {
        s.on("GET", "api/app/cus/category", r -> s.table("categories"));
        s.on("GET", "api/app/cus/category/ka", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("kaCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("restaurantId").getAsString().equals(r.param("restaurantId"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("name", c.get("name"));
                    out.add(item);
                }
            }
            return out;
        });
        s.on("GET", "api/app/cus/category/guidance", r -> {
            JsonObject guidance = s.find("categoryGuidance", "categoryId", r.param("categoryId"));
            return guidance == null ? JsonNull.INSTANCE : guidance;
        });
        s.on("GET", "api/app/cus/sku", r -> {
            JsonArray goods = new JsonArray();
            for (JsonElement e : goodsOf(s, r.param("categoryId"))) {
                if (r.param("brandId") == null || e.getAsJsonObject().get("brandId").getAsString().equals(r.param("brandId"))) {
                    goods.add(e);
                }
            }
            return page(s, goods, r, "skuList");
        });
        s.on("GET", "api/app/cus/sku/ka", r -> page(s, r.param("id") == null || r.param("id").isEmpty() ? kaGoods(s, r.param("restaurantId"))
                : listed(s, r.param("id")), r, "content"));
        s.on("GET", "api/app/cus/sku/(\\d+)/specification", r -> {
            JsonArray out = new JsonArray();
            JsonObject sku = s.find("goods", "id", r.groups[0]);
            if (sku != null && sku.has("specGroup")) {
                for (JsonElement e : s.table("goods")) {
                    JsonObject other = e.getAsJsonObject();
                    if (other != sku && sku.get("specGroup").equals(other.get("specGroup"))) {
                        out.add(DetailRoutes.spikes(s, other.deepCopy())); // with its running offers
                    }
                }
            }
            return out;
        });
        s.on("GET", "api/app/cus/brand", r -> {
            JsonArray brands = new JsonArray();
            for (JsonElement b : s.table("brands")) {
                for (JsonElement e : goodsOf(s, r.param("categoryId"))) {
                    if (e.getAsJsonObject().get("brandId").equals(b.getAsJsonObject().get("id"))) {
                        brands.add(b);
                        break;
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("brandList", brands);
            return reply;
        });
        s.on("GET", "api/app/cus/promotion", r -> {
            JsonArray content = new JsonArray();
            for (JsonElement e : s.table("promotions")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(r.param("type"))) {
                    content.add(e);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("content", content);
            return reply;
        });
        s.on("GET", "api/app/cus/arrondi", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("goods")) {
                if (e.getAsJsonObject().has("arrondi")) {
                    out.add(sku(s, e.getAsJsonObject()));
                }
            }
            return out;
        });

        s.on("GET", "api/app/cus/search/hot", r -> s.table("hotSearch"));
        s.on("GET", "api/app/cus/search/associated", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : matching(s.table("goods"), r.param("keyWord"))) {
                JsonObject word = new JsonObject();
                word.add("word", e.getAsJsonObject().get("productName"));
                out.add(word);
            }
            return out;
        });
        s.on("GET", "api/app/cus/search", r -> page(s, matching(s.table("goods"), r.param("keyWord")), r, "skuList"));
        s.on("GET", "api/app/cus/search/ka", r -> {
            return page(s, matching(kaGoods(s, r.param("restaurantId")), r.param("keyWord")), r, "content");
        });

        s.on("POST", "api/app/cus/buriedPoint", r -> {
            JsonObject point = r.json();
            point.addProperty("restaurantId", r.param("restaurantId"));
            s.table("buriedPoints").add(point);
            return new JsonObject();
        });

        s.on("POST", "api/app/cus/cart", r -> {
            String restaurantId = user(r);
            for (JsonElement e : lines(r)) {
                JsonObject add = e.getAsJsonObject();
                DetailRoutes.checkLimit(s, restaurantId, add);
                JsonObject line = line(s, restaurantId, add);
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("id", nextId(s.table("cartItems")));
                    line.addProperty("restaurantId", restaurantId);
                    line.add("skuId", add.get("skuId"));
                    line.addProperty("bundle", add.has("bundle") && add.get("bundle").getAsBoolean());
                    line.addProperty("quantity", 0);
                    if (add.has("spikeItemId")) {
                        line.add("spikeItemId", add.get("spikeItemId"));
                    }
                    if (add.has("comProId")) {
                        line.add("comProId", add.get("comProId"));
                    }
                    s.table("cartItems").add(line);
                }
                line.addProperty("quantity", line.get("quantity").getAsInt() + add.get("quantity").getAsInt());
            }
            return cart(s, restaurantId);
        });
        s.on("POST", "api/app/cus/cart/update", r -> {
            String restaurantId = user(r);
            for (JsonElement e : lines(r)) {
                JsonObject change = e.getAsJsonObject();
                JsonObject line = line(s, restaurantId, change);
                if (line == null) {
                    throw new AppServer.Refused("购物车中没有该商品");
                }
                if (change.get("quantity").getAsInt() <= 0) {
                    s.table("cartItems").remove(line);
                } else {
                    line.add("quantity", change.get("quantity"));
                }
            }
            return cart(s, restaurantId);
        });
    }

    /** The goods of a category (a first-level id: of all its children); no id: all goods. */
    static JsonArray goodsOf(AppServer s, String categoryId) {
        JsonArray ids = new JsonArray();
        if (categoryId != null && !categoryId.equals("-1")) {
            ids.add(Integer.parseInt(categoryId));
            JsonObject top = s.find("categories", "id", categoryId);
            if (top != null) {
                for (JsonElement child : top.getAsJsonArray("childCategory")) {
                    ids.add(child.getAsJsonObject().get("id"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("goods")) {
            if (ids.size() == 0 || ids.contains(e.getAsJsonObject().get("categoryId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The goods listed by a KA category or a promotion zone. */
    static JsonArray listed(AppServer s, String id) {
        JsonObject list = s.find("kaCategories", "id", id);
        if (list == null) {
            list = s.find("promotions", "id", id);
        }
        JsonArray out = new JsonArray();
        if (list != null) {
            for (JsonElement skuId : list.getAsJsonArray("skuIds")) {
                out.add(s.find("goods", "id", skuId.getAsString()));
            }
        }
        return out;
    }

    /** The goods of all KA categories of a restaurant. */
    static JsonArray kaGoods(AppServer s, String restaurantId) {
        JsonArray goods = new JsonArray();
        for (JsonElement c : s.table("kaCategories")) {
            if (c.getAsJsonObject().get("restaurantId").getAsString().equals(restaurantId)) {
                goods.addAll(listed(s, c.getAsJsonObject().get("id").getAsString()));
            }
        }
        return goods;
    }

    static JsonArray matching(JsonArray goods, String keyWord) {
        JsonArray out = new JsonArray();
        for (JsonElement e : goods) {
            if (keyWord != null && !keyWord.isEmpty() && e.getAsJsonObject().get("productName").getAsString().contains(keyWord)) {
                out.add(e);
            }
        }
        return out;
    }

    /** One page (params page from 0, pageSize) under the given name, with the total. */
    static JsonObject page(AppServer s, JsonArray goods, AppServer.Request r, String name) {
        int page = Integer.parseInt(r.param("page"));
        int size = Integer.parseInt(r.param("pageSize"));
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(goods.size(), (page + 1) * size); i++) {
            items.add(sku(s, goods.get(i).getAsJsonObject()));
        }
        JsonObject reply = new JsonObject();
        reply.add(name, items);
        reply.addProperty("total", goods.size());
        return reply;
    }

    /** A goods as the lists show it: with the number of its other specs. */
    static JsonObject sku(AppServer s, JsonObject goods) {
        JsonObject sku = goods.deepCopy();
        sku.add("skuId", goods.get("id"));
        int others = 0;
        if (goods.has("specGroup")) {
            for (JsonElement e : s.table("goods")) {
                if (goods.get("specGroup").equals(e.getAsJsonObject().get("specGroup"))) {
                    others++;
                }
            }
            others--;
        }
        sku.addProperty("correlativeCount", others);
        return sku;
    }

    static String user(AppServer.Request r) throws AppServer.Refused {
        String restaurantId = r.param("restaurantId");
        if (restaurantId == null || restaurantId.isEmpty()) {
            throw new AppServer.Refused("用户未登录");
        }
        return restaurantId;
    }

    /** The request body: a (DES-encrypted) JSON list of AddShoppingCardBean. */
    static JsonArray lines(AppServer.Request r) throws Exception {
        String text = r.body.trim();
        if (text.startsWith("\"")) {
            text = new Gson().fromJson(text, String.class);
        }
        if (!text.startsWith("[")) {
            text = DESUtil.decrypt(text);
        }
        return JsonParser.parseString(text).getAsJsonArray();
    }

    /** The user's cart line of the same goods, spec, flash-sale offer and combination, or null. */
    static JsonObject line(AppServer s, String restaurantId, JsonObject bean) {
        boolean bundle = bean.has("bundle") && bean.get("bundle").getAsBoolean();
        for (JsonElement e : s.table("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("restaurantId").getAsString().equals(restaurantId)
                    && line.get("skuId").equals(bean.get("skuId"))
                    && line.get("bundle").getAsBoolean() == bundle
                    && String.valueOf(line.get("spikeItemId")).equals(String.valueOf(bean.get("spikeItemId")))
                    && String.valueOf(line.get("comProId")).equals(String.valueOf(bean.get("comProId")))) {
                return line;
            }
        }
        return null;
    }

    static int nextId(JsonArray table) {
        int id = 0;
        for (JsonElement e : table) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** The user's cart: {quantity: the number of goods in it, orderItems: its lines}. */
    static JsonObject cart(AppServer s, String restaurantId) {
        JsonArray items = new JsonArray();
        int quantity = 0;
        for (JsonElement e : s.table("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if (!line.get("restaurantId").getAsString().equals(restaurantId)) {
                continue;
            }
            JsonObject goods = s.find("goods", "id", line.get("skuId").getAsString());
            boolean bundle = line.get("bundle").getAsBoolean();
            JsonObject sku = new JsonObject();
            sku.add("id", goods.get("id"));
            sku.add("name", goods.get("productName"));
            sku.add("mediaFileUrls", goods.get("picUrls"));
            JsonObject item = new JsonObject();
            item.add("id", line.get("id"));
            item.add("sku", sku);
            item.add("quantity", line.get("quantity"));
            item.addProperty("bundle", bundle);
            item.addProperty("price", goods.get(bundle ? "packageSalePrice" : "singleSalePrice").getAsDouble());
            item.add("unit", goods.get(bundle ? "packageUnit" : "singleUnit"));
            item.add("inventoryProductInfo", goods.get("inventoryProductInfo"));
            CartRoutes.kind(s, line, item);
            items.add(item);
            quantity += line.get("quantity").getAsInt();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("quantity", quantity);
        reply.add("orderItems", items);
        return reply;
    }
}
