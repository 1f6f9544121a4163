// Backend stand-in: the Live area's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Live rooms ("lives"): the room (status, play and push URLs; for a third-party room, type "2",
 * live_url is its recorded video), its viewer count, and its goods ("skus": goods id, spec and
 * quantity, shown with the goods' names and prices).
 */
class LiveRoutes {
    static void install(AppServer s) {
        s.on("GET", "api/app/cus/live/(\\w+)", r -> {
            JsonObject room = room(s, r.groups[0]).deepCopy();
            JsonArray skuList = new JsonArray();
            for (JsonElement e : room.remove("skus").getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject goods = s.find("goods", "id", line.get("skuId").getAsString());
                JsonObject sku = new JsonObject();
                sku.add("id", goods.get("id"));
                sku.add("name", goods.get("productName"));
                JsonArray pics = goods.getAsJsonArray("picUrls");
                sku.addProperty("pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
                sku.add("bundle", line.get("bundle"));
                sku.add("quantity", line.get("quantity"));
                sku.add("single_sale_price", goods.get("singleSalePrice"));
                sku.add("single_unit", goods.get("singleUnit"));
                sku.add("bundle_sale_price", goods.get("packageSalePrice"));
                sku.add("bundle_unit", goods.get("packageUnit"));
                skuList.add(sku);
            }
            room.add("sku_list", skuList);
            return room;
        });
        s.on("GET", "api/app/cus/live/(\\w+)/person", r -> {
            JsonObject reply = new JsonObject();
            reply.add("client_num", room(s, r.groups[0]).get("client_num"));
            return reply;
        });
    }

    static JsonObject room(AppServer s, String liveId) throws AppServer.Refused {
        JsonObject room = s.find("lives", "live_id", liveId);
        if (room == null) {
            throw new AppServer.Refused("直播间不存在");
        }
        return room;
    }
}
