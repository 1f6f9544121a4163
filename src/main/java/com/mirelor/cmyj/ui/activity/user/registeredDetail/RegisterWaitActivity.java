/*
 * Registration review screen. It reads the phone, cityId and from extras, shows a message chosen
 * by from, and in initData asks RegisterWaitPresenter for the review status and contact phones.
 * getContactPhone shows the audit status and stores the contact list. The contact button opens
 * ContactDialog, where picking a number opens the dialer with it. The login button starts the
 * password login screen and closes this one.
 */
package com.mirelor.cmyj.ui.activity.user.registeredDetail;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.ContactPhoneBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.RegContactResponse;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.RegisterWaitPresenter;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.RegisterWaitView;
import com.mirelor.cmyj.weight.dlg.ContactDialog;

import java.util.List;

import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 注册审核中：显示审核状态，可选择电话联系。
 * extras: from 1 注册提交后，2 验证码登录时；phone；cityId
 */
public class RegisterWaitActivity extends BaseMvpActivity<RegisterWaitView, RegisterWaitPresenter> implements RegisterWaitView {
    private TextView mTvStatus;
    private String phone;
    private long cityId;
    /**
     * Stays null until getContactPhone delivers a list, so until then the contact button shows a
     * toast instead of the dialog.
     */
    private List<ContactPhoneBean> contacts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_wait;
    }

    @Override
    protected void initView() {
        phone = StringUtil.empty(getIntent().getStringExtra("phone"));
        cityId = getIntent().getLongExtra("cityId", 0);
        // A missing "from" defaults to 1; only 2 selects the under-review wording.
        int from = getIntent().getIntExtra("from", 1);
        TitleBar title = findViewById(R.id.title);
        title.setTitle("注册审核").setLeftClickFinish(mActivity);
        mTvStatus = findViewById(R.id.tv_status);
        ((TextView) findViewById(R.id.tv_message)).setText(from == 2 ? "您的注册信息正在审核中，审核通过后即可登录" : "注册信息已提交，请等待审核");
        ((TextView) findViewById(R.id.tv_phone)).setText("注册手机号：" + phone);
        findViewById(R.id.tv_contact).setOnClickListener(v -> {
            if (contacts == null || contacts.isEmpty()) {
                ToastUtil.showShortToast("暂无联系电话");
                return;
            }
            // ACTION_DIAL only fills the dialer with the chosen number; the user still places the
            // call.
            new ContactDialog(mActivity, contacts, tel -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)))).show();
        });
        findViewById(R.id.tv_to_login).setOnClickListener(v -> {
            UserLoginActivity.start(mActivity);
            finish();
        });
    }

    @Override
    protected void initData() {
        // cityId is sent as text, so a missing extra is sent as "0".
        getPresenter().getContactPhone(phone, String.valueOf(cityId));
    }

    @Override
    public RegisterWaitPresenter createPresenter() {
        return new RegisterWaitPresenter(mActivity);
    }

    @Override
    public void getContactPhone(RegContactResponse response) {
        // A null response leaves the status text and the contact list unchanged.
        if (response != null) {
            mTvStatus.setText(StringUtil.empty(response.getAuditStatus()));
            contacts = response.getContactList();
        }
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }
}
