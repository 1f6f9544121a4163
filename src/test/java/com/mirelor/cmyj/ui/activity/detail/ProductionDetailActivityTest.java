/*
 * Tests the regular goods detail screen for restaurant 602. setUp starts the server and stores the
 * user; open launches the screen for a sku and waits until the recommendations section has rows,
 * taking that as a fully loaded page. cart reads 602's lines from the server as "bundle x
 * quantity" strings, and add taps add, fills the quantity dialog and waits for the expected line
 * count and the success toast. The tests cover specs, prices and stock, switching between single
 * and package, goods without a detail row, package stock when single is out, an unknown sku and
 * the picture viewer.
 */
package com.mirelor.cmyj.ui.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductionDetailActivityTest {
    /**
     * Set before each test in setUp; cart() reads its cartItems table.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        User user = new User();
        user.setUserRestaurantId("602");
        user.setCityId("1");
        UserManager.getInstance().insert(user);
    }

    private ProductionDetailActivity open(String skuID) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductionDetailActivity.class).putExtra("skuID", skuID);
        ProductionDetailActivity activity = Robolectric.buildActivity(ProductionDetailActivity.class, intent).setup().get();
        // Both the "为你推荐" title and at least one recommended row must be present, so loading has
        // gone past the main detail.
        TestServer.waitFor(() -> texts(activity).contains("为你推荐") && ((ViewGroup) activity.findViewById(R.id.detail_xinqu_recycler)).getChildCount() > 0);
        return activity;
    }

    private static List<String> texts(ProductionDetailActivity activity) {
        return TestServer.texts(activity.getWindow().getDecorView());
    }

    /** The user's cart lines as "bundle x quantity". */
    private List<String> cart() {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : server.table("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("restaurantId").getAsString().equals("602")) {
                // Only the bundle flag and quantity are kept, in table order, which the list
                // equality below depends on.
                lines.add(line.get("bundle").getAsBoolean() + " x " + line.get("quantity").getAsInt());
            }
        }
        return lines;
    }

    private void add(ProductionDetailActivity activity, String num, int lines) throws Exception {
        activity.findViewById(R.id.add_card_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.num_et)).setText(num);
        dialog.findViewById(R.id.num_ok_tv).performClick();
        // The line count is what makes a second add wait, since the success toast from the first
        // add is already the latest toast.
        TestServer.waitFor(() -> cart().size() == lines && "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheGoodsAndAddsSingleAndPackage() throws Exception {
        ProductionDetailActivity activity = open("1101");
        List<String> texts = texts(activity);
        assertTrue(texts.contains("土豆 黄心"));
        assertTrue(texts.contains("每斤（约200克/个）"));
        assertTrue(texts.contains("每袋(50斤)（50斤/袋）"));
        // The package is selected first: ¥80 for a 50-斤 bag is 80 / 50 = 1.6 per 斤.
        assertTrue(texts.contains("¥ 1.6/斤"));
        assertTrue(texts.contains("¥ 80"));
        assertTrue(texts.contains("剩余20袋(50斤)"));
        assertTrue(texts.contains("产地: 四川凉山"));
        assertTrue(texts.contains("土豆 白心"));

        // Switching to single shows its own price and stock before the add.
        activity.findViewById(R.id.ll_single_production).performClick();
        assertTrue(texts(activity).contains("¥ 1.8"));
        assertTrue(texts(activity).contains("剩余200斤"));
        add(activity, "3", 1);
        activity.findViewById(R.id.ll_bundle_production).performClick();
        add(activity, "1", 2);
        // A single line of 3 and a package line of 1 are kept as separate cart lines.
        assertEquals(List.of("false x 3", "true x 1"), cart());
    }

    @Test
    public void goodsWithoutADetailRowShowsSpecsFromItsUnits() throws Exception {
        ProductionDetailActivity activity = open("1103");
        List<String> texts = texts(activity);
        // Without a detail row the specs are built from the units, 1斤 and a 25斤 bag, and no text
        // may read "null".
        assertTrue(texts.containsAll(List.of("每斤（1斤）", "每袋(25斤)（25斤/袋）", "¥ 1.12/斤")));
        assertEquals("该商品支持次日达 由菜买优家配送", ((TextView) activity.findViewById(R.id.tv_service_delivery)).getText().toString());
        assertFalse(String.join(" ", texts).contains("null"));
    }

    @Test
    public void packageStockIsShownWhenOnlySingleIsOut() throws Exception {
        // Sku 2103 is out of stock as single, so the package stock of 3 boxes is shown and no
        // restock label appears.
        List<String> texts = texts(open("2103"));
        assertTrue(texts.contains("剩余3箱(20斤)"));
        assertTrue(texts.contains("/箱(20斤)"));
        assertFalse(texts.contains("补货中"));
    }

    @Test
    public void shareWaitsForTheDetail() throws Exception {
        // Sku 9999 does not exist; open is not used because the page never loads its
        // recommendations.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductionDetailActivity.class).putExtra("skuID", "9999");
        ProductionDetailActivity activity = Robolectric.buildActivity(ProductionDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> ShadowToast.showedToast("商品不存在"));
        // Sharing before any detail has loaded must not show a failure toast, and the single
        // option stays hidden.
        activity.findViewById(R.id.share_ima).performClick();
        assertFalse(ShadowToast.showedToast("分享失败"));
        assertFalse(activity.findViewById(R.id.ll_single_production).isShown());
    }

    @Test
    public void tappingADetailPictureShowsItFullSize() throws Exception {
        ProductionDetailActivity activity = open("1101");
        ((ViewGroup) activity.findViewById(R.id.detail_ima)).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2/2", TestServer.texts(dialog.getWindow().getDecorView()).get(0));
    }
}
