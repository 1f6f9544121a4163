/*
 * Dialog listing contact phone entries by their description and returning the telephone of the one
 * tapped. The list from the constructor is loaded when the dialog is created, and setData can
 * replace it afterwards. Tapping a row hands its telephone string to the listener and closes the
 * dialog, while the cancel text just closes it.
 */
package com.mirelor.cmyj.weight.dlg;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.ContactPhoneBean;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.app.BaseDialog;

/**
 * 联系电话选择dialog
 */
public class ContactDialog extends BaseDialog {

    private LinearLayout mDatewheelChildview;
    private RecyclerView mRecyclerView;
    private RelativeLayout mDatewheelContainer;

    private ContactListener listener = null;
    private RecyclerViewNotHeadFootAdapter adapter = null;
    private Context context;
    private TextView tvContactCancel;
    /**
     * Entries shown by the adapter. Binding and clicks both index into this field, so it has to
     * hold the same list the adapter was last given.
     */
    private List<ContactPhoneBean> list;

    public ContactDialog(Context context, List<ContactPhoneBean> list, ContactListener listener) {
        super(context);
        this.context = context;

        this.list = list;


        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_select);
        initView();
    }


    private void initView() {

        tvContactCancel = findViewById(R.id.tv_contact_cancel);
        mDatewheelContainer = findViewById(R.id.datewheel_container);
        mDatewheelChildview = findViewById(R.id.datewheel_childview);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvContactCancel.setOnClickListener((view) -> {
            ContactDialog.this.dismiss();
        });

        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        // The constructor's list is handed to the adapter only now, once the views exist.
        adapter.addList(list);
        setDismissLoyoutOut(R.id.datewheel_container, R.id.datewheel_childview);

    }


    /**
     * Needs the adapter built by initView, so call this only after the dialog has been created.
     * The field is replaced first so that binding reads the new entries.
     */
    public void setData(List<ContactPhoneBean> list) {
        this.list = list;
        adapter.addList(list);
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<ContactPhoneBean>(list, context) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(ContactDialog.this.context, LayoutInflater.from(ContactDialog.this.context).inflate(R.layout.app_item_contact_select, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {

                ContactPhoneBean cityListBean = ContactDialog.this.list.get(position);
                if (cityListBean != null) {
                    // Only the description is shown; the telephone stays hidden until a row is
                    // chosen.
                    holder.setText(R.id.text, KtStringUtils.isBank(cityListBean.getDescription()));

                }

            }
        };

        adapter.setOnItemClickListener((view, position) -> {
            ContactPhoneBean cityListBean = list.get(position);
            if (cityListBean != null) {
                // Without a listener, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onClick(cityListBean.getTelephone());
                    dismiss();
                }
            }

        });


    }

    /**
     * Receives the chosen entry's telephone through the parameter named year.
     */
    public interface ContactListener {
        void onClick(String year);
    }
}
