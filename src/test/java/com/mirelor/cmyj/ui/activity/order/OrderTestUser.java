package com.mirelor.cmyj.ui.activity.order;

import com.mirelor.cmyj.TestServer;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import server.AppServer;

/** Starts the stand-in and logs in a seed user (restaurant 501 is in city 1, 503 in city 2). */
public final class OrderTestUser {
    /**
     * Stores a user with the given restaurant and city, so screens treat that restaurant as logged
     * in. The server is returned so tests can read its tables.
     */
    public static AppServer login(String restaurantId, String cityId) throws Exception {
        AppServer server = TestServer.start();
        User user = new User();
        user.setUserRestaurantId(restaurantId);
        user.setCityId(cityId);
        UserManager.getInstance().insert(user);
        return server;
    }
}
