/*
 * Lists the cities where a phone number already has an account, using the data that start packs
 * into the intent. Each row shows a city name and a button that opens login for that phone and
 * city id. The bottom button goes on to RegisteredDetailActivity with the phone and restaurant so
 * the user can register again. The city list and restaurant are read from the intent in
 * getLayoutId, and the phone is read in initView.
 */
package com.mirelor.cmyj.ui.activity.user.registered;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseActivity;
import com.mirelor.cmyj.http.bean.LoginCityBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;

public class UserRegisteredListActivity extends BaseActivity {
    private TitleBar mTitle;
    private RecyclerView mRecyclerView;
    private List<LoginCityBean> mLoginCityBeans;
    private TextView mRegisteredTv;
    private String phone;
    private ActiveRestaurantListResponse restaurant;

    @Override
    protected int getLayoutId() {
        // A missing city list calls finish(), but the layout id is still returned below.
        mLoginCityBeans = getIntent().getParcelableArrayListExtra("citys");
        restaurant = getIntent().getParcelableExtra("restaurant");
        if (mLoginCityBeans==null){
            finish();
        }
        return R.layout.activity_user_registered_list;
    }
    /**
     * 打开已注册城市列表页
     *
     * @param mActivity  上下文
     * @param phone      手机号
     * @param citys      已注册的城市
     * @param restaurant 餐厅信息
     */
    public static void start(Context mActivity, String phone, ArrayList<LoginCityBean> citys,ActiveRestaurantListResponse restaurant) {
        Intent intent = new Intent(mActivity, UserRegisteredListActivity.class);
        intent.putExtra("citys", citys);
        intent.putExtra("phone", phone);
        intent.putExtra("restaurant", restaurant);
        mActivity.startActivity(intent);
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        changeStatusBarTextColor(true);
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("注册").setLeftClickFinish(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRegisteredTv = findViewById(R.id.registered_tv);
        mRegisteredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the phone and restaurant but not loadDefaultCity, unlike the no-cities
                // path in UserRegisteredActivity.
                Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("restaurant", restaurant);
                startActivity(intent);
            }
        });
        initListData();
    }

    /**
     * 初始化列表数据
     */
    private void initListData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the list read in getLayoutId, one item_register_user row per
        // city.
        CommonAdapter<LoginCityBean> loginCityBeanCommonAdapter = new CommonAdapter<LoginCityBean>(this, R.layout.item_register_user, mLoginCityBeans) {
            @Override
            protected void convert(ViewHolder holder, final LoginCityBean loginCityBean, int position) {
                TextView tvName = holder.getView(R.id.tv_name);

                TextView selectBtn = holder.getView(R.id.tv_select_login);

                tvName.setText(StringUtil.empty(loginCityBean.getName()));
                selectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login screen gets the phone from this screen's intent and the id of
                        // the tapped row's city.
                        UserLoginActivity.start(mActivity, phone, loginCityBean.getId(), true);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(loginCityBeanCommonAdapter);
    }
}
