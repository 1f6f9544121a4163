/*
 * Registration form for a new restaurant. The phone, prefilled restaurant fields and two flags
 * come from extras. A StatusBus switches between city and cloud-store mode, and each mode sets its
 * hint and resets the chosen id through changeCityType. The city row opens CitySelectDialog, which
 * writes its choice into cityId, and the receive times load in initData with the first one
 * becoming the default. The door photo is taken or picked, cropped when picked, then compressed
 * and uploaded, and the returned url goes into the request. submit checks the fields in order and
 * sends a RegisteredRequest; success opens RegisterWaitActivity with from 1 and closes this
 * screen.
 */
package com.mirelor.cmyj.ui.activity.user.registeredDetail;

import andex.core.status.ActionBuilder;
import andex.core.status.StatusBus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.user.api.bean.request.RegisteredRequest;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityListBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.TimeArrayBean;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.UserRegisteredView;
import com.mirelor.cmyj.utils.LocationHelper;
import com.mirelor.cmyj.weight.dlg.CitySelectDialog;

import java.io.File;
import java.util.List;

import net.lll0.base.utils.PhotoPickHelperUtil;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.SelectPhotoDialog;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

/**
 * 注册：填写餐厅信息（名称、联系人、地址、城市或云店、收货时间、门头照片），提交后等待审核。
 * 状态 "city"/"cloud" 由 CitySelectDialog 的切换同步过来。
 */
public class RegisteredDetailActivity extends BaseMvpActivity<UserRegisteredView, UserRegisteredPresenter> implements UserRegisteredView {
    /**
     * Request codes for camera capture, gallery pick and the crop step, matched in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_PICK = 3002;
    private static final int REQUEST_CROP = 3003;

    private String phone;
    /**
     * When true, initData requests the city list so that getCityList can select the default city
     * once the list arrives.
     */
    private boolean loadDefaultCity;
    private EditText mEtName;
    private EditText mEtConsignee;
    private EditText mEtAddress;
    private TextView mTvCityLabel;
    private TextView mTvCity;
    private TextView mTvReceiveTime;
    private ImageView mIvDoorPhoto;
    private CitySelectDialog cityDialog;
    private PhotoPickHelperUtil photoPick;
    /**
     * 1 城市，2 云店
     */
    private int cityType = 1;
    /**
     * 0 means nothing is chosen; submit rejects any value of 0 or below, and changeCityType resets
     * it to 0.
     */
    private long cityId;
    private List<TimeArrayBean> times;
    /**
     * Empty until the user picks a time or one is set as the default; submit rejects an empty
     * value.
     */
    private String receiveTime = "";
    /**
     * Url from the last successful upload; it stays empty if no photo was uploaded and is sent as
     * is, because submit doesn't require a photo.
     */
    private String doorPhoto = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered_detail;
    }

    @Override
    protected void initView() {
        phone = StringUtil.empty(getIntent().getStringExtra("phone"));
        loadDefaultCity = getIntent().getBooleanExtra("loadDefaultCity", false);
        boolean isRegisterNewCloud = getIntent().getBooleanExtra("isRegisterNewCloud", false);
        photoPick = new PhotoPickHelperUtil(mActivity);
        TitleBar title = findViewById(R.id.title);
        title.setTitle("填写注册信息").setLeftClickFinish(mActivity);
        mEtName = findViewById(R.id.et_restaurant_name);
        mEtConsignee = findViewById(R.id.et_consignee);
        mEtAddress = findViewById(R.id.et_address);
        mTvCityLabel = findViewById(R.id.tv_city_label);
        mTvCity = findViewById(R.id.tv_city);
        mTvReceiveTime = findViewById(R.id.tv_receive_time);
        mIvDoorPhoto = findViewById(R.id.iv_door_photo);

        // Only name, consignee and address are taken from a passed restaurant; the city and the
        // receive time must still be chosen.
        ActiveRestaurantListResponse restaurant = getIntent().getParcelableExtra("restaurant");
        if (restaurant != null) {
            mEtName.setText(StringUtil.empty(restaurant.getName()));
            mEtConsignee.setText(StringUtil.empty(restaurant.getConsignee()));
            mEtAddress.setText(StringUtil.empty(restaurant.getAddress()));
        }

        StatusBus statusBus = StatusBus.newInstance(RegisteredDetailActivity.class, mActivity, getWindow().getDecorView());
        statusBus.status("city")
                .in(ActionBuilder.create().hint(R.id.tv_city, "请选择城市"))
                .in(() -> changeCityType(1, "所在城市"));
        statusBus.status("cloud")
                .in(ActionBuilder.create().hint(R.id.tv_city, "请选择云店"))
                .in(() -> changeCityType(2, "所在云店"));
        // The state posted here is cloud mode when isRegisterNewCloud is set, and city mode
        // otherwise.
        statusBus.post(isRegisterNewCloud ? "cloud" : "city");

        mTvCity.setOnClickListener(v -> {
            // A new dialog is built on each tap with the current cityType, so a mode switch takes
            // effect; the field keeps it so getCityList can pass data to it while it is showing.
            cityDialog = new CitySelectDialog(mActivity, cityType, getPresenter(), bean -> {
                cityId = bean.getId();
                mTvCity.setText(StringUtil.empty(bean.getName()));
            }, phone);
            cityDialog.show();
        });
        mTvReceiveTime.setOnClickListener(v -> {
            // Before the times have loaded, or if the list is empty, tapping does nothing.
            if (times == null || times.isEmpty()) {
                return;
            }
            String[] names = new String[times.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = StringUtil.empty(times.get(i).getName());
            }
            // which is the tapped row index, so with three times, tapping the second row sets
            // names[1].
            new AlertDialog.Builder(mActivity).setItems(names, (dialog, which) -> setReceiveTime(names[which])).show();
        });
        mIvDoorPhoto.setOnClickListener(v -> {
            // The one-element array lets the click lambda reach the dialog it is passed to: a
            // local used in a lambda must be effectively final, and the dialog isn't built yet
            // when the lambda is created.
            SelectPhotoDialog[] photoDialog = new SelectPhotoDialog[1];
            photoDialog[0] = new SelectPhotoDialog(mActivity, view -> {
                photoDialog[0].dismiss();
                if (view.getId() == R.id.selectpop_take_photo) {
                    photoPick.getPicFromCapture(REQUEST_CAMERA);
                } else if (view.getId() == R.id.selectpop_pick_photo) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
                }
            });
            photoDialog[0].show();
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // The receive-time list is always loaded, but the city list only when loadDefaultCity is
        // set, using the current cityType.
        getPresenter().getReceiveTimes();
        if (loadDefaultCity) {
            getPresenter().getCityList(cityType);
        }
    }

    /**
     * Switching mode clears the chosen id and its text, so an id chosen in one mode isn't
     * submitted in the other.
     */
    private void changeCityType(int type, String label) {
        cityType = type;
        mTvCityLabel.setText(label);
        cityId = 0;
        mTvCity.setText("");
    }

    private void setReceiveTime(String time) {
        receiveTime = time;
        mTvReceiveTime.setText(time);
    }

    /**
     * Checks run in form order and stop at the first failure; the photo is not checked.
     */
    private void submit() {
        String name = mEtName.getText().toString().trim();
        String consignee = mEtConsignee.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入餐厅名称");
            return;
        }
        if (TextUtils.isEmpty(consignee)) {
            ToastUtil.showShortToast("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast("请输入详细地址");
            return;
        }
        // The message names a city or a cloud store to match cityType.
        if (cityId <= 0) {
            ToastUtil.showShortToast(cityType == 1 ? "请选择城市" : "请选择云店");
            return;
        }
        if (TextUtils.isEmpty(receiveTime)) {
            ToastUtil.showShortToast("请选择收货时间");
            return;
        }
        RegisteredRequest request = new RegisteredRequest();
        request.setTelephone(phone);
        request.setRestaurantName(name);
        request.setConsignee(consignee);
        request.setAddress(address);
        request.setCityId(cityId);
        request.setReceiveTime(receiveTime);
        request.setDoorPhoto(doorPhoto);
        getPresenter().registerAction(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Camera output is uploaded directly; a picked image first goes through the crop intent,
        // whose result returns as REQUEST_CROP and is then uploaded.
        if (requestCode == REQUEST_CAMERA) {
            upload(photoPick.getPhotoFile());
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            startActivityForResult(photoPick.getCropImageIntent(data.getData()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            upload(photoPick.getCropFIle());
        }
    }

    private void upload(File file) {
        if (file == null) {
            return;
        }
        // The preview and the upload happen only when compressImage produces a file; the upload
        // uses that file's path.
        Bitmap bitmap = photoPick.compressImageFromFile(file.getPath());
        File compressed = photoPick.compressImage(bitmap);
        if (compressed != null) {
            mIvDoorPhoto.setImageBitmap(bitmap);
            getPresenter().updateUserHeadIma(compressed.getPath());
        }
    }

    @Override
    public UserRegisteredPresenter createPresenter() {
        return new UserRegisteredPresenter(mActivity);
    }

    /**
     * 城市列表：选择框打开时交给它；否则在需要时选中默认城市
     */
    @Override
    public void getCityList(List<CityListBean> cityListBeanList) {
        // While the dialog is open the list is handed to it and no default is applied.
        if (cityDialog != null && cityDialog.isShowing()) {
            cityDialog.setData(cityListBeanList);
            return;
        }
        // The default applies only while no city is chosen, comparing ids as strings with
        // LocationHelper's default, so a bean id of 12 matches "12"; the loop doesn't break, so if
        // ids repeat the last match wins.
        if (loadDefaultCity && cityId == 0 && cityListBeanList != null) {
            String defaultCityId = LocationHelper.getInstance(mActivity).getDefaultCityId();
            for (CityListBean bean : cityListBeanList) {
                if (String.valueOf(bean.getId()).equals(defaultCityId)) {
                    cityId = bean.getId();
                    mTvCity.setText(StringUtil.empty(bean.getName()));
                }
            }
        }
    }

    @Override
    public void getReceiveTimes(List<TimeArrayBean> timeArrayBeanList) {
        times = timeArrayBeanList;
        // The first entry becomes the default only when nothing is chosen yet, so a reload doesn't
        // overwrite the user's choice.
        if (times != null && !times.isEmpty() && TextUtils.isEmpty(receiveTime)) {
            setReceiveTime(StringUtil.empty(times.get(0).getName()));
        }
    }

    @Override
    public void registerActionSuccess() {
        Intent intent = new Intent(mActivity, RegisterWaitActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("phone", phone);
        // Phone and cityId are passed on so the review screen can request its contacts with them.
        intent.putExtra("cityId", cityId);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateImaSuccess(String url) {
        // A later upload replaces the previous url.
        doorPhoto = StringUtil.empty(url);
    }

    @Override
    public void userNotUse() {
    }

    @Override
    public void getSms() {
    }

    @Override
    public void checkSmsStatus() {
    }

    @Override
    public void loginStatus() {
    }

    @Override
    public void setAlias(User user) {
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }
}
