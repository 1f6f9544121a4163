/*
 * Shows the invite screen. On start it fires two independent requests, one for the share texts and
 * one for the shop's QR code, and fills the views as each reply arrives, in either order. The
 * share button builds an invite link from the logged-in user's id and shares it with the texts
 * from the last invite reply.
 */
package com.mirelor.cmyj.ui.activity.invite;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.share.ShareManager;
import com.mirelor.cmyj.ui.activity.invite.mvp.InviteBean;
import com.mirelor.cmyj.ui.activity.invite.mvp.InvitePresenter;
import com.mirelor.cmyj.ui.activity.invite.mvp.InviteView;
import com.mirelor.cmyj.ui.activity.invite.mvp.StoreBean;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

/**
 * 邀请好友：邀请文案、店铺二维码，分享邀请链接
 */
public class InviteActivity extends BaseMvpActivity<InviteView, InvitePresenter> implements InviteView {
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mDescTv;
    private ImageView mQrcodeIv;
    /**
     * Null until getInvite runs; the share button needs it.
     */
    private InviteBean inviteBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("邀请好友").setLeftClickFinish(this);
        mTitleTv = findViewById(R.id.tv_invite_title);
        mContentTv = findViewById(R.id.tv_invite_content);
        mDescTv = findViewById(R.id.tv_invite_desc);
        mQrcodeIv = findViewById(R.id.iv_store_qrcode);
        findViewById(R.id.tv_invite).setOnClickListener(v -> {
            // The user is read at click time, not cached.
            User user = UserManager.getInstance().select();
            // Before the invite reply arrives, or with no user, a tap does nothing.
            if (inviteBean == null || user == null) {
                return;
            }
            // Example: user id 42 gives BASE_URL followed by "cmyj/?shareId=42&channel=invite".
            String url = BaseApi.BASE_URL + "cmyj/?shareId=" + user.getUserId() + "&channel=invite";
            ShareManager.share(mActivity, null, inviteBean.getShareTitle(), inviteBean.getShareContent(), url, "");
        });
    }

    @Override
    protected void initData() {
        // Both requests start at once, and neither waits for the other.
        getPresenter().getInviteInfo();
        getPresenter().getStoreInfo();
    }

    @Override
    public InvitePresenter createPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    public void getInvite(InviteBean inviteBean) {
        this.inviteBean = inviteBean;
        mTitleTv.setText(inviteBean.getShareTitle());
        mContentTv.setText(inviteBean.getShareContent());
        mDescTv.setText(inviteBean.getShareDesc());
    }

    @Override
    public void getStoreInfo(StoreBean storeBean) {
        // A missing store or an empty QR address leaves the image view as it was.
        if (storeBean != null && !TextUtils.isEmpty(storeBean.getQrcode())) {
            GlideApp.with(this).load(storeBean.getQrcode()).into(mQrcodeIv);
        }
    }

    @Override
    public void getError(String errorMsg) {
        // Errors from both requests surface as a short toast.
        ToastUtil.showShortToast(errorMsg);
    }
}
