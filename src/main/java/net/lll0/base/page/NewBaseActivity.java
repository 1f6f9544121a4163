// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import net.lll0.base.utils.title.StatusBarUtil;

/** Activity template: onCreate sets getLayoutId() as the content, then initView(), initData(). */
public abstract class NewBaseActivity extends AppCompatActivity {

    public Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** dark = true gives dark status bar text and icons (for a light status bar). */
    public void changeStatusBarTextColor(boolean dark) {
        StatusBarUtil.setStatusBarDark(getWindow(), dark);
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm == null) {
            return;
        }
        View target = focus != null ? focus : getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
