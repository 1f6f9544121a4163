/*
 * Dialog for choosing a city or a cloud store from a grouped, searchable list. Two StatusBus
 * states, "city" and "cloud", tie together the tab strip, the search hint and the presenter
 * request (type 1 or 2), and the constructor's type picks the first state. Results arrive through
 * setData, which moves registered entries into a top group, sorts the rest by pinyin initial,
 * keeps the full list in temp and then reapplies the search text through filterData. Tapping an
 * ordinary row hands its bean to the listener and closes the dialog; rows in the top group instead
 * offer a login button.
 */
package com.mirelor.cmyj.weight.dlg;

import andex.core.status.ActionBuilder;
import andex.core.status.StatusBus;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityListBean;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.app.BaseDialog;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.wight.ToastUtil;

/**
 * 城市选择dialog
 */
public class CitySelectDialog extends BaseDialog {
    /**
     * Serves both as the header text of the top group and as the marker, stored in py, that tells
     * binding and click handling a row belongs to that group.
     */
    private static final String GROUP_TOP_KEY = "已注册的供应商";

    private LinearLayout mDatewheelChildview;
    private RecyclerView mRecyclerView;
    private RelativeLayout mDatewheelContainer;

    private int type;
    private DateWheelClickListener listener = null;
    /**
     * The list currently shown. Binding, clicks and group headers all index into this field, so it
     * must be replaced before the adapter is handed new data.
     */
    List<CityListBean> list = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter adapter = null;
    Context context;
    String phone;

    private UserRegisteredPresenter userRegisteredPresenter;
    private EditText etFilter;
    private TabLayout tlType;

    private StatusBus statusBus;

    public CitySelectDialog(Context context, int type, UserRegisteredPresenter userRegisteredPresenter, DateWheelClickListener listener, String phone) {
        super(context);
        this.context = context;
        this.type = type;
        this.userRegisteredPresenter = userRegisteredPresenter;
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_select);
        // Created after setContentView so the status actions can find et_filter in the decor view.
        statusBus = StatusBus.newInstance(getClass(), context, getWindow().getDecorView());
        initView();
    }


    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            CitySelectDialog.this.dismiss();
        });

        mDatewheelContainer = (RelativeLayout) findViewById(R.id.datewheel_container);
        mDatewheelChildview = (LinearLayout) findViewById(R.id.datewheel_childview);
        mRecyclerView = findViewById(R.id.recycler_view);
        // initAdapter also attaches the group decoration to mRecyclerView, so the view must be
        // looked up before this call.
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        setDismissLoyoutOut(R.id.datewheel_container, R.id.datewheel_childview);

        etFilter = findViewById(R.id.et_filter);

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, using the whole text.
                filterData(s.toString());
            }
        });

        tlType = findViewById(R.id.tl_type);
        tlType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The registered-detail screen's bus gets the same status so that screen follows
                // the tab switch.
                StatusBus busRegisteredDetailActivity = StatusBus.getInstance(RegisteredDetailActivity.class);
                if (tab.getPosition() == 0) {
                    // Posting triggers the status set up below, which selects this tab again.
                    // Because the tab is already selected, that counts as a reselect, so
                    // onTabSelected does not loop.
                    statusBus.post("city");
                    busRegisteredDetailActivity.post("city");

                } else {
                    statusBus.post("cloud");
                    busRegisteredDetailActivity.post("cloud");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each status changes the filter hint, selects its tab and asks the presenter for list
        // type 1 (city) or 2 (cloud), passing the phone number.
        statusBus.status("city")
                .in(ActionBuilder.create().hint(R.id.et_filter, "输入城市名称或者关键字"))
                .in(() -> {
                    tlType.getTabAt(0).select();
                    userRegisteredPresenter.getRegisterCityList(1, phone);
                });


        statusBus.status("cloud")
                .in(ActionBuilder.create().hint(R.id.et_filter, "输入云店名称或者关键字"))
                .in(() -> {
                    tlType.getTabAt(1).select();
                    userRegisteredPresenter.getRegisterCityList(2, phone);
                });

        if (type == 1) {
            statusBus.post("city");
        } else {
            statusBus.post("cloud");
        }

    }

    /**
     * Keeps entries whose name contains the text, matching case-sensitively anywhere in the name.
     * When nothing matches, a toast is shown and the full list returns; an empty query also shows
     * everything.
     */
    private void filterData(String s) {
        List<CityListBean> list2 = new ArrayList<>();
        for (CityListBean bean : temp) {
            if (bean.getName().contains(s)) {
                list2.add(bean);
            }
        }
        if (list2.size() > 0) {
            list = list2;
        } else {
            ToastUtil.showShortToast("未查到");
            list = temp;
        }
        if (TextUtils.isEmpty(s)) {
            list = temp;
        }
        adapter.addList(list);
    }

    /**
     * Full, grouped and sorted list from the latest setData; filterData always filters from this
     * list, never from an already filtered one.
     */
    private List<CityListBean> temp = new ArrayList<>();

    public void setData(List<CityListBean> list) {
        this.list = list;
        if (this.list != null) {
            List<CityListBean> groupExists = new ArrayList<>();
            List<CityListBean> temp2 = new ArrayList<>();
            for (CityListBean bean : this.list) {
                // A registered value of 1 goes to the top group and 2 to the alphabetical part;
                // any other value is left out of the result.
                if (bean.getRegistered() == 1) {
                    bean.setPy(GROUP_TOP_KEY);
                    groupExists.add(bean);
                } else if (bean.getRegistered() == 2) {
                    temp2.add(bean);
                }
            }

            //排序
            Collator instance = Collator.getInstance(Locale.CHINA);
            // Sorting by name with a Chinese collator first means that, after the stable sort by
            // initial below, names within each letter stay in collator order.
            Collections.sort(temp2, (Comparator<CityListBean>) (k1, k2) -> instance.compare(k1.getName(), k2.getName()));
            // Replaces the library's readings of the two mapped names with the listed syllables,
            // and through them sets those names' initials.
            Pinyin.init(Pinyin.newConfig()
                    .with(new PinyinMapDict() {
                        @Override
                        public Map<String, String[]> mapping() {
                            HashMap<String, String[]> map = new HashMap<>();
                            map.put("重庆", new String[]{"CHONG", "QING"});
                            map.put("长春", new String[]{"CHANG", "CUN"});
                            return map;
                        }
                    }));

            for (CityListBean bean : temp2) {
                if (bean != null) {
                    String zm = "#";
                    String name = bean.getName();
                    // Example: a name read as BEI,JING gets initial B; if the result is empty, the
                    // entry keeps #.
                    String pinyin = Pinyin.toPinyin(name, ",");
                    if (pinyin != null && pinyin.length() > 0) {
                        zm = String.valueOf(pinyin.charAt(0));
                    }
                    MyLog.e("zm : " + zm);
                    bean.setPy(zm);
                }
            }
            // Initials are compared with the same collator, so the order of the groups follows
            // that collator.
            Collections.sort(temp2, (Comparator<CityListBean>) (k1, k2) -> instance.compare(k1.getPy(), k2.getPy()));

            List<CityListBean> result = new ArrayList<>(temp2);
            // Registered entries are placed ahead of all lettered groups, in the order they
            // arrived.
            result.addAll(0, groupExists);

            this.list = result;
        }
        temp = this.list;

        // Reapplying the current search text keeps an active filter in place when new data
        // arrives.
        filterData(etFilter.getText().toString());
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<CityListBean>(list, context) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(CitySelectDialog.this.context, LayoutInflater.from(CitySelectDialog.this.context).inflate(R.layout.app_item_city_select, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {

                CityListBean cityListBean = CitySelectDialog.this.list.get(position);
                TextView loginView = holder.getTextView(R.id.tv_select_login);
                // Reset on each bind because holders are reused; the login button is shown only
                // for top-group rows.
                loginView.setVisibility(View.GONE);
                if (cityListBean != null) {

                    holder.setText(R.id.text, KtStringUtils.isBank(cityListBean.getName()));

                    loginView.setVisibility(GROUP_TOP_KEY.equals(cityListBean.getPy()) ? View.VISIBLE : View.GONE);
                }

                loginView.setOnClickListener(v -> {
                    // Opens the login screen for that entry's id, passing the dialog's phone
                    // number.
                    UserLoginActivity.start(CitySelectDialog.this.context, phone, cityListBean.getId().intValue(), true);
                });
            }
        };

        adapter.setOnItemClickListener((view, position) -> {
            CityListBean cityListBean = list.get(position);
            // Top-group rows do not select; with no listener set, the dialog also stays open.
            if (cityListBean != null && !GROUP_TOP_KEY.equals(cityListBean.getPy())) {
                if (listener != null) {
                    listener.onClick(cityListBean);
                    dismiss();
                }
            }

        });


        // Consecutive rows with the same py share one header, so the list must stay ordered by
        // group as setData arranges it. Non-sticky headers scroll away with their rows.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(
                new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return list.get(position).getPy();
                    }

                    @Override
                    public View getGroupView(int position) {
                        // A fresh header view is inflated on every call, showing the group key,
                        // for example B or the top-group label.
                        View headerView = getLayoutInflater().inflate(R.layout.item_city_select_group,null,false);
                        TextView textView = headerView.findViewById(R.id.tv);
                        textView.setText(list.get(position).getPy());
                        //获取自定定义的组View

                        return headerView;
                    }
                })
                .setSticky(false)
                .build();

        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Receives the bean of the row the user picked.
     */
    public interface DateWheelClickListener {
        void onClick(CityListBean cityBean);
    }
}
