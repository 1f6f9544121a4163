/*
 * Restaurant info editor. initData asks the presenter for the restaurant; getRestaurant then fills
 * the four fields and keeps the restaurant's id. The save button sends that id with the trimmed
 * field values back through the presenter. A successful save shows a toast and closes the screen,
 * and errors are shown as toasts.
 */
package com.mirelor.cmyj.ui.activity.user.manager;

import android.widget.EditText;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.user.manager.mvp.UserInfoManagerPresenter;
import com.mirelor.cmyj.ui.activity.user.manager.mvp.UserInfoManagerView;

import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 餐馆信息：店名、收货人、联系电话、收货地址，修改后保存
 */
public class UserInfoManagerActivity extends BaseMvpActivity<UserInfoManagerView, UserInfoManagerPresenter>
        implements UserInfoManagerView {
    private EditText mNameEt;
    private EditText mConsigneeEt;
    private EditText mPhoneEt;
    private EditText mAddressEt;
    /**
     * Set only by getRestaurant; if the load fails or returns no restaurant, save sends this as
     * null.
     */
    private String restaurantId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_manager;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("餐馆信息").setLeftClickFinish(this);
        mNameEt = findViewById(R.id.et_name);
        mConsigneeEt = findViewById(R.id.et_consignee);
        mPhoneEt = findViewById(R.id.et_phone);
        mAddressEt = findViewById(R.id.et_address);
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Fields are checked in on-screen order and the first blank one stops the save; its
            // hint completes the prompt, so an empty consignee field shows the prompt text
            // followed by that field's hint.
            EditText[] fields = {mNameEt, mConsigneeEt, mPhoneEt, mAddressEt};
            for (EditText field : fields) {
                // isBlank checks the untrimmed text, while the values sent are trimmed by text().
                if (StringUtil.isBlank(field.getText().toString())) {
                    ToastUtil.showShortToast("请输入" + field.getHint());
                    return;
                }
            }
            getPresenter().save(restaurantId, text(mNameEt), text(mConsigneeEt), text(mPhoneEt), text(mAddressEt));
        });
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    protected void initData() {
        getPresenter().getRestaurant();
    }

    @Override
    public UserInfoManagerPresenter createPresenter() {
        return new UserInfoManagerPresenter(this);
    }

    @Override
    public void getRestaurant(ActiveRestaurantListResponse restaurant) {
        // The id is kept for save; the server values overwrite anything typed before the load
        // finished.
        restaurantId = restaurant.getId();
        mNameEt.setText(StringUtil.empty(restaurant.getName()));
        mConsigneeEt.setText(StringUtil.empty(restaurant.getConsignee()));
        mPhoneEt.setText(StringUtil.empty(restaurant.getTelephone()));
        mAddressEt.setText(StringUtil.empty(restaurant.getAddress()));
    }

    @Override
    public void saveSuccess() {
        ToastUtil.showShortToast("保存成功");
        finish();
    }

    @Override
    public void getError(String errorMsg) {
        ToastUtil.showShortToast(errorMsg);
    }
}
