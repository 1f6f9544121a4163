/*
 * Launch screen that puts a privacy dialog in front of the app, then either shows a three-page
 * guide or waits two seconds before leaving. The guide appears when the version code stored under
 * welcome_first_flag differs from the current one, which covers first install and every upgrade.
 * Once consent is stored under splash_dialog, tryDialog runs its callback at once; until then it
 * runs only after the user agrees. Every exit goes through forward, which opens login or the main
 * screen and finishes this activity.
 */
package com.mirelor.cmyj.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.dlg.SplashDialog;
import com.mirelor.cmyj.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.framwork.permission.PermissionListener;
import net.lll0.base.framwork.permission.PermissionUtil;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.autoscrollviewpager.CirclePageIndicator;

public class WelcomeActivity extends AppCompatActivity {

    private List<View> viewPagerData = new ArrayList<>();
    private RelativeLayout mWelcomeViewPagerRelative;
    private ViewPager mWelcomePagerView;
    private CirclePageIndicator mWelcomeIndicator;
    private RelativeLayout mWelcomeRelative;
    private int welcomeDelaySeconds = 2;
    private TextView mTvCountdown;
    private ImageView mWelcomeImg;
    private CountDownTimer countTimer;
    private AutoViewPagerAdapter madapter;
    /**
     * True while the guide pages are the active mode; it is set by the version check in initView.
     */
    private boolean isFirstIntoPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relaunching from the launcher while the task already has screens would stack a second
        // splash. Finishing returns the user to the existing task. action may be null for intents
        // that are not from the launcher, so the constant's equals is called.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mWelcomeViewPagerRelative = findViewById(R.id.welcome_view_pager_relative);
        mWelcomePagerView = findViewById(R.id.welcome_pager_view);
        mWelcomeIndicator = findViewById(R.id.welcome_indicator);
        mWelcomeRelative = findViewById(R.id.welcome_relative);
        mWelcomeImg = findViewById(R.id.welcome_img);
        mTvCountdown = findViewById(R.id.tv_countdown);
        // All view setup waits for the consent callback, so on first launch the views keep their
        // layout defaults behind the dialog.
        tryDialog(() -> {
            mTvCountdown.setOnClickListener(v -> forward());
            // A stored 0 (never saved) against current code 12 shows the guide; a stored 12
            // against 12 takes the timed path, where the countdown text is hidden.
            if (SimplePreference.getPreference(this).getInt("welcome_first_flag", 0) != AppUtils.getCurrentCode(this)) {
                isFirstIntoPage = true;
                mWelcomeViewPagerRelative.setVisibility(View.VISIBLE);
                mWelcomeRelative.setVisibility(View.GONE);
            } else {
                isFirstIntoPage = false;
                mWelcomeViewPagerRelative.setVisibility(View.GONE);
                mTvCountdown.setVisibility(View.GONE);
                mWelcomeRelative.setVisibility(View.VISIBLE);
                startTiming();
            }


            // The guide adapter is built only in guide mode; on the timed path the pager stays
            // hidden and gets no adapter.
            if (isFirstIntoPage) {
                //第一次进入加载这部分
                madapter = new AutoViewPagerAdapter();
                viewPagerData = getViewPagerData();
                madapter.setDatas(viewPagerData);
                mWelcomePagerView.setAdapter(madapter);
                mWelcomeIndicator = findViewById(R.id.welcome_indicator);
                mWelcomeIndicator.setViewPager(mWelcomePagerView);
                mWelcomeIndicator.hideEndIndex(true);
                mWelcomeIndicator.setMargin(6);
            }
        });
    }

    private void startTiming() {
        // Fires onFinish once after 2000 ms, with an empty tick each 1000 ms, and then leaves
        // through forward; the field lets onDestroy cancel it.
        countTimer = new CountDownTimer(2 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                forward();
            }
        };
        countTimer.start();
    }

    private void tryDialog(Callback callback) {
        // The flag defaults to false, so a fresh install always shows the dialog.
        boolean accepted = SimplePreference.getPreference(this).getBoolean("splash_dialog", false);
        if (accepted) {
            callback.onConfirmed();
            return;
        }
        SplashDialog dialog = new SplashDialog();
        // Not cancelable, so back presses and outside taps cannot close it; only its callbacks do.
        dialog.setCancelable(false);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "splashDialog");
            dialog.setPrivacyCallback(new SplashDialog.PrivacyCallback() {
                @Override
                public void onYes() {
                    // Here, application initialisation runs only after consent.
                    MyApplication.init(MyApplication.instances);
                    // Storing the choice lets tryDialog skip the dialog on later launches.
                    SimplePreference.getPreference(WelcomeActivity.this).saveBoolean("splash_dialog", true);
                    callback.onConfirmed();
                    dialog.dismiss();
                    // Permissions are requested only on this consent path, so later launches do
                    // not ask from here.
                    initPermission();
                }

                @Override
                public void onNo() {
                    // Refusing only shows a toast and the dialog stays up, so agreeing is the only
                    // way forward.
                    ToastUtil.showLongToast("点击同意方可使用本软件");
                }
            });
        } else {
            callback.onConfirmed();
        }
    }

    /**
     * 权限申请
     */
    public void initPermission() {
        // Only a denial is acted on, with a toast; the welcome flow continues whatever the result.
        new PermissionUtil(this).requestPermissions(
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastUtil.showShortToast("你拒绝了重要权限");
                    }

                    @Override
                    public void onShouldShowRationale(List<String> deniedPermission) {

                    }
                });
    }

    /**
     * 跳转
     */
    private void forward() {
        gotoMain();
    }

    /**
     * 跳转到主页
     */
    private void gotoMain() {
        // Records whether a user was stored at the moment of leaving, for other code to read
        // through AppUtils.
        AppUtils.startWithLogin = UserManager.getInstance().select() != null;
        int currentCode = AppUtils.getCurrentCode(this);
        // Saving the current version code makes later launches of this version skip the guide.
        SimplePreference.getPreference(this).saveInt("welcome_first_flag", currentCode);
        if (UserManager.getInstance().select() == null) {
            UserLoginActivity.start(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash, so pressing back from login or the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the guide path ran, since only startTiming creates the timer; cancelling stops
        // a pending onFinish from forwarding after the activity is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    //欢迎页适配器
    class AutoViewPagerAdapter extends PagerAdapter {
        /**
         * The adapter's own copy of the page list, filled by setDatas with addAll.
         */
        private List<View> datas = new ArrayList<>();

        /**
         * Null or empty input leaves zero pages; notifyDataSetChanged makes the pager call
         * getCount again.
         */
        public void setDatas(List<View> newDatas) {
            datas.clear();
            if (newDatas != null && newDatas.size() > 0) {
                datas.addAll(newDatas);
            }
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page is one prebuilt view, so it must be removed here before instantiateItem
            // can add it again.
            container.removeView((View) object);

        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            View itemView = datas.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface Callback {
        void onConfirmed();
    }

    //获取viewpagerdata
    private List<View> getViewPagerData() {
        // Builds three guide pages from the same layout with different images. Only the third
        // shows its button, and tapping the third image leaves through forward, because the guide
        // runs no timer.
        List<View> viewData = new ArrayList<>();
        View view1 = getLayoutInflater().inflate(R.layout.fragment_welcome, null);
        final ImageView pictureImg = view1.findViewById(R.id.frwelcome_img);
        pictureImg.setImageResource(R.mipmap.guide1);
        pictureImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view1.findViewById(R.id.frwelcome_but).setVisibility(View.INVISIBLE);
        View view2 = getLayoutInflater().inflate(R.layout.fragment_welcome, null);
        final ImageView pictureImg2 = view2.findViewById(R.id.frwelcome_img);
        pictureImg2.setImageResource(R.mipmap.guide2);
        pictureImg2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view2.findViewById(R.id.frwelcome_but).setVisibility(View.INVISIBLE);
        View view3 = getLayoutInflater().inflate(R.layout.fragment_welcome, null);
        final ImageView pictureImg3 = view3.findViewById(R.id.frwelcome_img);
        pictureImg3.setImageResource(R.mipmap.guide3);
        pictureImg3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view3.findViewById(R.id.frwelcome_but).setVisibility(View.INVISIBLE);
        view3.findViewById(R.id.frwelcome_but).setVisibility(View.VISIBLE);
        pictureImg3.setOnClickListener(view -> forward());
        viewData.add(view1);
        viewData.add(view2);
        viewData.add(view3);
        return viewData;
    }


}
