/*
 * Runs the live push. initData asks LvbPresenter for the room named by the "param" extra, and when
 * the reply comes, getZhiBo starts the camera preview in the video view and pushes to the room's
 * push_url. onDestroy stops the push, the preview and the view. The pusher is created in initView,
 * before any reply can arrive.
 */
package com.mirelor.cmyj.ui.activity.lvb.camerapush;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.PersonNumResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.RequestBean;
import com.mirelor.cmyj.ui.activity.lvb.mvp.LvbPresenter;
import com.mirelor.cmyj.ui.activity.lvb.mvp.LvbView;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import net.lll0.base.wight.ToastUtil;

/**
 * The host's camera: pushes the stream of the room given in "param" (live id) while the screen
 * is open.
 */
public class CameraPusherActivity extends BaseMvpActivity<LvbView, LvbPresenter> implements LvbView {
    TXLivePusher mLivePusher;
    private TXCloudVideoView mPusherView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pusher;
    }

    @Override
    protected void initView() {
        mPusherView = findViewById(R.id.video_view);
        mLivePusher = new TXLivePusher(this);
    }

    @Override
    protected void initData() {
        RequestBean requestBean = new RequestBean();
        requestBean.setLive_id(getIntent().getStringExtra("param"));
        getPresenter().getZhiBo(requestBean);
    }

    @Override
    public void getZhiBo(LvbResponse lvbResponse) {
        // Without this check the camera would start for a screen that is already torn down.
        if (isDestroyed()) { // left before the room came
            return;
        }
        mLivePusher.startCameraPreview(mPusherView);
        // startPusher returns 0 when it accepts the address. Any other code only shows a toast,
        // and the preview keeps running.
        if (mLivePusher.startPusher(lvbResponse.getPush_url()) != 0) {
            ToastUtil.showShortToast("推流地址无效");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivePusher.stopPusher();
        mLivePusher.stopCameraPreview(true);
        mPusherView.onDestroy();
    }

    /**
     * LvbView requires these two; this screen ignores viewer counts and cart results.
     */
    @Override
    public void personGet(PersonNumResponse personNumResponse) {
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public LvbPresenter createPresenter() {
        return new LvbPresenter(mActivity);
    }
}
