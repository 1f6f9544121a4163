/*
 * Settings screen that shows the installed version and then whether a newer one exists, shows and
 * clears the cache size, opens password change, and logs out. initView wires the clicks, and
 * initData fills the version and cache size and asks SettingPresenter for the latest version. The
 * presenter answers through the SettingView callbacks getVersion, logoutSuccess, deleteAlias and
 * getError. The cache helpers walk getCacheDir() recursively; clearing deletes its contents and
 * then measures it again.
 */
package com.mirelor.cmyj.ui.activity.user.setting;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.push.umeng.PushManger;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.VersionBean;
import com.mirelor.cmyj.ui.activity.user.forget.ForgetActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.setting.mvp.SettingPresenter;
import com.mirelor.cmyj.ui.activity.user.setting.mvp.SettingView;
import com.mirelor.cmyj.utils.AppUtils;

import java.io.File;

import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.DeleteConfirmDialog;
import net.lll0.bus.db.User;

/**
 * 设置：版本、清除缓存、修改密码、退出登录
 */
public class SettingActivity extends BaseMvpActivity<SettingView, SettingPresenter> implements SettingView {
    private TextView mVersionTv;
    private TextView mCacheSizeTv;
    private DeleteConfirmDialog logoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("设置").setLeftClickFinish(this);
        mVersionTv = findViewById(R.id.tv_version);
        mCacheSizeTv = findViewById(R.id.tv_cache_size);
        // The size is read again after deleting, so the label shows what is left, normally 0 B,
        // instead of the old value.
        findViewById(R.id.ll_clear_cache).setOnClickListener(v -> {
            delete(getCacheDir());
            showCacheSize();
            ToastUtil.showShortToast("缓存已清除");
        });
        findViewById(R.id.tv_change_pwd).setOnClickListener(v -> startActivity(new Intent(mActivity, ForgetActivity.class)));
        View logout = findViewById(R.id.tv_logout);
        // Settings open without a login too; only a logged-in user can log out.
        logout.setVisibility(new UserShareModel().getUser() == null ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(v -> {
            // A new dialog is built on each tap and kept in the field so both button lambdas can
            // dismiss it; confirm dismisses first, then asks the presenter to log out, and success
            // arrives in logoutSuccess.
            logoutDialog = new DeleteConfirmDialog(mActivity, "提示", "确定退出登录吗？", "取消", "确定",
                    view -> logoutDialog.dismiss(),
                    view -> {
                        logoutDialog.dismiss();
                        getPresenter().logout();
                    });
            logoutDialog.show();
        });
    }

    @Override
    protected void initData() {
        mVersionTv.setText("v" + AppUtils.getCurrentVersion(this));
        showCacheSize();
        getPresenter().getVersion();
    }

    private void showCacheSize() {
        mCacheSizeTv.setText(Formatter.formatFileSize(this, size(getCacheDir())));
    }

    /**
     * listFiles() returns null for a plain file, so a file counts its own length and a directory
     * counts the sum of its children; a directory holding files of 100 and 50 bytes plus an empty
     * subdirectory gives 150.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** Deletes what is inside the directory; the directory itself stays. */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before they are deleted, because File.delete() fails on a
                // non-empty directory.
                delete(child);
                child.delete();
            }
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void getVersion(VersionBean versionBean) {
        // A missing reply counts as up to date; a newer version needs a strictly larger code, so
        // server 12 against installed 11 shows the new name, while 11 against 11 shows the current
        // one.
        if (versionBean != null && versionBean.getVersionCode() > AppUtils.getCurrentCode(this)) {
            mVersionTv.setText("发现新版本 v" + versionBean.getVersionName());
        } else {
            mVersionTv.setText("已是最新版本 v" + AppUtils.getCurrentVersion(this));
        }
    }

    @Override
    public void logoutSuccess() {
        Intent intent = new Intent(mActivity, UserLoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back from the login screen
        // cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void deleteAlias(User bean) {
        // Unbinds the user's push alias and then the tag through PushManger.
        PushManger.getInstance().deleteAlias(bean);
        PushManger.getInstance().deleteTag(bean);
    }

    @Override
    public void clearUser() {
    }

    @Override
    public void getError(String errorMsg) {
        ToastUtil.showShortToast(errorMsg);
    }
}
