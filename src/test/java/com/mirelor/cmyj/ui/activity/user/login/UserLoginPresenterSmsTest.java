/*
 * Tests UserLoginPresenter's SMS code and login calls directly, with an anonymous UserLoginView
 * that records each callback as a string in events. next runs one presenter call, waits until a
 * new event arrives and returns the first event added after the call, so each assertion names the
 * first view callback that the call produced. code reads the code the server stored for a phone.
 * The tests cover an unknown phone, a wrong code, an account under review, and a phone with two
 * cities where the chosen city is the one stored.
 */
package com.mirelor.cmyj.ui.activity.user.login;

import android.webkit.ValueCallback;

import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.http.HttpUtils;
import com.mirelor.cmyj.http.bean.LoginCityBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.WxLoginResponse;
import com.mirelor.cmyj.ui.activity.user.login.mvp.UserLoginPresenter;
import com.mirelor.cmyj.ui.activity.user.login.mvp.UserLoginView;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;

/**
 * The SMS login branches at the presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginPresenterSmsTest {
    /**
     * Callback names in arrival order; callbacks with a message append it after a space, as in
     * "error " plus the text.
     */
    private final List<String> events = new ArrayList<>();
    private AppServer server;
    private UserLoginPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new UserLoginView() {
            public void loginStatus() { events.add("loginStatus"); }
            public void setAlias(User user) { events.add("setAlias"); }
            public void getLoginSmsSuccess() { events.add("smsSent"); }
            public void getLoginSmsFail(String msg) { events.add("smsFail " + msg); }
            public void getLoginSmsUnregistered() { events.add("notRegistered"); }
            public void getLoginSmsUnbinding() { events.add("unbinding"); }
            public void wxFirstLogin(WxLoginResponse response) { events.add("wxFirst"); }
            public void underReview() { events.add("underReview"); }
            public void userNotUse() { events.add("userNotUse"); }
            public void getError(String err) { events.add("error " + err); }
        });
    }

    /**
     * Only the first new event is returned; later ones, such as setAlias after loginStatus, stay
     * in events for direct checks.
     */
    private String next(Runnable call) throws Exception {
        int before = events.size();
        call.run();
        TestServer.waitFor(() -> events.size() > before);
        return events.get(before);
    }

    private String code(String phone) {
        return server.find("smsCodes", "phone", phone).get("code").getAsString();
    }

    @Test
    public void unknownPhoneWrongCodeAndUnderReview() throws Exception {
        // An unregistered number gets notRegistered instead of a sent code. The last argument is 0
        // here and 2 in the two-city test, where it becomes the stored city id.
        assertEquals("notRegistered", next(() -> presenter.getLoginSms("13800000099", 0)));
        assertEquals("smsSent", next(() -> presenter.getLoginSms("13800000004", 0)));
        assertEquals("error 验证码错误", next(() -> presenter.login("13800000004", "wrong", 0)));
        // The right code for 13800000004 leads to underReview rather than loginStatus, so that
        // account is not logged in.
        assertEquals("underReview", next(() -> presenter.login("13800000004", code("13800000004"), 0)));
    }

    @Test
    public void severalCitiesAreListedAndTheChosenOneLogsIn() throws Exception {
        List<List<LoginCityBean>> cities = new ArrayList<>();
        // Reads the city list through HttpUtils directly; the callback adds each delivered list,
        // so the first entry is the reply.
        HttpUtils.getLoginCityList("13800000002", (ValueCallback<List<LoginCityBean>>) cities::add);
        TestServer.waitFor(() -> !cities.isEmpty());
        assertEquals(2, cities.get(0).size());
        assertEquals("重庆", cities.get(0).get(1).getName());

        assertEquals("smsSent", next(() -> presenter.getLoginSms("13800000002", 2)));
        // Login with city 2 reports loginStatus first and setAlias last, and the stored user then
        // carries city id "2".
        assertEquals("loginStatus", next(() -> presenter.login("13800000002", code("13800000002"), 2)));
        assertEquals("setAlias", events.get(events.size() - 1));
        assertEquals("2", UserManager.getInstance().select().getCityId());
    }
}
