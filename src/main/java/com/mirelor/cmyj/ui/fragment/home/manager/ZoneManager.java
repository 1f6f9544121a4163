/*
 * Keeps one promotion SKU response per zone id and returns them as a list. It also holds an
 * integer count that callers set and read themselves.
 */
package com.mirelor.cmyj.ui.fragment.home.manager;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专区管理类
 */
public class ZoneManager {

    private int count = 0;

    /**
     * A LinkedHashMap keeps the order in which ids were first put. Putting an existing id again
     * replaces its response without moving it, so getListBeans keeps that first-insertion order.
     */
    private Map<String, PromotionListSkuResponse> zoneMap = new LinkedHashMap<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setZoneMap(String id, PromotionListSkuResponse response) {
        zoneMap.put(id, response);
    }

    /**
     * Builds a new list on each call, so callers can change it without touching the map. With no
     * stored zones it returns an empty list, never null.
     */
    public List<PromotionListSkuResponse> getListBeans() {
        List<PromotionListSkuResponse> listBeans = new ArrayList<>();
        if (zoneMap != null && zoneMap.size() > 0) {
            for (String mapKey : zoneMap.keySet()) {
                listBeans.add(zoneMap.get(mapKey));
            }
        }

        return listBeans;
    }

}
