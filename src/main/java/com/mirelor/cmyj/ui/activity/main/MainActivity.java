/*
 * Hosts the app's five bottom tabs. Each tab is a fragment created the first time it is selected
 * and then kept, and selectTab hides or shows it. A tab changes on a tap, on the "fragment" intent
 * extra, on a posted TabChangeEvent, or when a tab fragment calls showSort or switchToHome. On
 * creation the activity also asks the server for the latest version and may show an update dialog.
 * It stays registered with EventBus until it is destroyed, and it opens the screen of a push
 * message carried by the launching intent or a later one. While the discover tab is shown, the
 * back key goes first to the handler that tab registers.
 */
package com.mirelor.cmyj.ui.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.push.umeng.PushManger;
import com.mirelor.cmyj.push.umeng.UmengUtil;
import com.mirelor.cmyj.ui.fragment.car.OfterUseFragment;
import com.mirelor.cmyj.ui.fragment.center.BackHandleInterface;
import com.mirelor.cmyj.ui.fragment.center.CenterFragment;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.VersionBean;
import com.mirelor.cmyj.ui.fragment.dlg.UpdateFragmentDialog;
import com.mirelor.cmyj.ui.fragment.home.HomeFragment;
import com.mirelor.cmyj.ui.fragment.my.MyFragment;
import com.mirelor.cmyj.ui.fragment.sort.main.SortFragment;
import com.mirelor.cmyj.utils.AppUtils;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.PushMessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The tab host: home, sort, discover, often-bought and my. Extra "fragment" picks the tab.
 */
public class MainActivity extends AppCompatActivity {
    /** Set when the user put off a (not forced) update: no more prompts until the app restarts. */
    public static boolean updateLater = false;
    /**
     * Tab buttons in tab order. A tab's index here is also its index in fragments and the value
     * used by selectTab, the "fragment" extra and TabChangeEvent.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_sort, R.id.tab_find, R.id.tab_often, R.id.tab_my};
    /**
     * Filled lazily by selectTab; an entry stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1 so that the first selectTab call never matches it and always builds a tab,
     * whatever its index.
     */
    private int currentTab = -1;
    /**
     * Set together with fenleiId by showSort, and read through isSortCategoryChosen and
     * getFenleiId.
     */
    private boolean sortCategoryChosen = false;
    private int fenleiId = -1;
    private BackHandleInterface backHandleInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        // A missing extra gives 0, the home tab. An out-of-range value makes selectTab return
        // early, so no tab is shown.
        selectTab(getIntent().getIntExtra("fragment", 0));
        checkVersion();
        EventBus.getDefault().register(this);
        // The launch intent may itself carry a tapped push message.
        doPush(getIntent());
    }

    /** Prompts for the update when the server has a newer version than this app. */
    private void checkVersion() {
        // Static, so the value holds for the whole process, across recreated activities.
        if (updateLater) {
            return;
        }
        new UserModel().getVersion(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // The reply content is decrypted and then parsed as JSON. Any failure here
                    // goes to the catch and is only logged.
                    VersionBean version = GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), VersionBean.class);
                    // Only a strictly higher server version code prompts: a server at 12 against
                    // an installed 12 returns here. The isFinishing check keeps the late reply
                    // from showing a dialog on an activity that is going away.
                    if (version.getVersionCode() <= AppUtils.getCurrentCode(MainActivity.this) || isFinishing()) {
                        return;
                    }
                    UpdateFragmentDialog dialog = UpdateFragmentDialog.newInstance(version.getVersionName(),
                            version.getDescription(), version.isForce());
                    dialog.setUpdateAction(new UpdateFragmentDialog.UpdateAction() {
                        @Override
                        public void ok() {
                            // Hands the download URL to whatever app handles ACTION_VIEW for it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "update");
                } catch (Exception e) {
                    MyLog.e("version: " + e);
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Posted by other screens (e.g. "use" on a coupon) to switch the tab. */
    public static class TabChangeEvent {
        final int tab;

        public TabChangeEvent(int tab) {
            this.tab = tab;
        }
    }

    @Subscribe
    public void onTabChange(TabChangeEvent event) {
        selectTab(event.tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        // Unlike onCreate, a missing extra keeps the current tab instead of going to home.
        if (intent.hasExtra("fragment")) {
            selectTab(intent.getIntExtra("fragment", 0));
        }
        doPush(intent);
    }

    /** A tapped push message, forwarded by PushActivity: open its screen. */
    private void doPush(Intent intent) {
        PushMessageEntity entity = (PushMessageEntity) intent.getSerializableExtra(UmengUtil.PUSH_VALUE);
        // Acts only on intents that have the handle-push action and a PushMessageEntity extra;
        // anything else, such as a plain launch, passes through.
        if (UmengUtil.HANDLE_PUSH_ACTION.equals(intent.getAction()) && entity != null) {
            PushManger.getInstance().doJumpByPushBean(this, entity.getType(), entity.getUrl(), entity);
        }
    }

    public void selectTab(int index) {
        // Out-of-range indexes and the tab already shown are ignored, so repeated taps do nothing.
        if (index < 0 || index >= TAB_IDS.length || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment built so far, the current one included, before the target is shown.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // On the first visit the fragment is created and added, which also shows it. Later visits
        // only show the kept instance, so its state survives.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_container, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through after state has been saved, for
        // example from an event or onNewIntent, where commit would throw.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    /** The discover tab's handler of the back key, asked first while that tab is shown. */
    public void setBackHandleInterface(BackHandleInterface backHandleInterface) {
        this.backHandleInterface = backHandleInterface;
    }

    @Override
    public void onBackPressed() {
        // Index 2 is the discover tab. Its handler returns true when it has consumed the key;
        // otherwise back is handled as usual.
        if (currentTab == 2 && backHandleInterface != null && backHandleInterface.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Whether the sort tab is to open the first-level category getFenleiId() (set by showSort). */
    public boolean isSortCategoryChosen() {
        return sortCategoryChosen;
    }

    public int getFenleiId() {
        return fenleiId;
    }

    /** Opens the sort tab at the first-level category (a home common category). */
    public void showSort(int categoryId) {
        // Set before the switch so the sort tab can read them. If the sort tab is already shown,
        // selectTab does nothing and only these values change.
        sortCategoryChosen = true;
        fenleiId = categoryId;
        selectTab(1);
    }

    /** Back to the home tab (the often-bought tab's "去逛逛"). */
    public void switchToHome() {
        selectTab(0);
    }

    /**
     * Asks for the storage permissions (the My tab calls this before its entries use them).
     */
    public void initPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    /**
     * Each tab's fragment.
     */
    private Fragment newTab(int index) {
        // Cases follow the order of TAB_IDS. The range check in selectTab keeps default from being
        // reached, and selectTab skips a null anyway.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SortFragment();
            case 2:
                return CenterFragment.getInstance(null);
            case 3:
                return new OfterUseFragment();
            case 4:
                return new MyFragment();
            default:
                return null;
        }
    }
}
