/*
 * Feedback screen. The presenter fills a radio group with feedback types. Each photo the user
 * picks or captures is uploaded at once, and the id the server returns is collected. Submit sends
 * the checked type's id, the trimmed text and all collected ids. The presenter reports back
 * through the view methods here, and a successful submit clears the form and the id list. The
 * title bar's right button opens FankuiListActivity.
 */
package com.mirelor.cmyj.ui.activity.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackListBean;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackTypeBean;
import com.mirelor.cmyj.ui.activity.server.mvp.ServerCenterPresenter;
import com.mirelor.cmyj.ui.activity.server.mvp.ServerCenterView;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.PhotoPickHelperUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.SelectPhotoDialog;
import net.lll0.base.wight.ToastUtil;

/**
 * 服务中心：选择反馈类型，填写内容，添加图片后提交；右上角进入我的反馈
 */
public class ServerCenterActivity extends BaseMvpActivity<ServerCenterView, ServerCenterPresenter> implements ServerCenterView {
    /**
     * These request codes tell onActivityResult whether a result came from the camera or the
     * gallery. They only need to differ from each other and from any other codes this activity
     * uses.
     */
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_PICK = 2002;

    private RadioGroup typeGroup;
    private EditText contentEt;
    private TextView imaNumTv;
    private PhotoPickHelperUtil mPhotoPick;
    private SelectPhotoDialog photoDialog;
    /**
     * Ids of the images uploaded so far, in upload order. The list grows in updateImaSuccess and
     * is emptied only by a successful submit, so after a failed submit the ids stay for the next
     * try.
     */
    private final List<Long> imageIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_center;
    }

    @Override
    protected void initView() {
        TitleBar title = findViewById(R.id.title);
        title.setTitle("服务中心").setLeftClickFinish(mActivity);
        title.setRightTextAndBgButton("我的反馈", v -> startActivity(new Intent(mActivity, FankuiListActivity.class)));
        typeGroup = findViewById(R.id.type_group);
        contentEt = findViewById(R.id.content_et);
        imaNumTv = findViewById(R.id.ima_num_tv);
        mPhotoPick = new PhotoPickHelperUtil(mActivity);
        // The dialog is dismissed before the choice is acted on. Taking a photo is left to
        // PhotoPickHelperUtil, while picking one starts the system pick intent for images.
        photoDialog = new SelectPhotoDialog(mActivity, v -> {
            photoDialog.dismiss();
            if (v.getId() == R.id.selectpop_take_photo) {
                mPhotoPick.getPicFromCapture(REQUEST_CAMERA);
            } else if (v.getId() == R.id.selectpop_pick_photo) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        findViewById(R.id.add_ima_tv).setOnClickListener(v -> photoDialog.show());
        findViewById(R.id.submit_tv).setOnClickListener(v -> submit());
    }

    private void submit() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) then
        // gives null, which the first branch catches.
        RadioButton checked = findViewById(typeGroup.getCheckedRadioButtonId());
        String remark = contentEt.getText().toString().trim();
        if (checked == null) {
            ToastUtil.showShortToast("请选择反馈类型");
        } else if (TextUtils.isEmpty(remark)) {
            ToastUtil.showShortToast("请填写反馈内容");
        } else {
            // The tag holds the Long type id set in getTypeList, and the live imageIds list itself
            // is handed over.
            getPresenter().submitFeedback((Long) checked.getTag(), remark, imageIds);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is dropped silently, with no toast.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is taken from mPhotoPick's file rather than from the intent, so
            // data may be null on this path.
            file = mPhotoPick.getPhotoFile();
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            // try-with-resources closes the stream. Any exception while opening, decoding or
            // compressing leaves file null, which leads to the failure toast below.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                file = mPhotoPick.compressImage(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (file != null) {
            // Only the path is passed on; the upload's id comes back later through
            // updateImaSuccess.
            getPresenter().updateIma(file.getPath());
        } else {
            ToastUtil.showShortToast("图片读取失败");
        }
    }

    @Override
    protected void initData() {
        getPresenter().getTypeList();
    }

    @Override
    public ServerCenterPresenter createPresenter() {
        return new ServerCenterPresenter(mActivity);
    }

    @Override
    public void getTypeList(List<FeedbackTypeBean> content) {
        // Old buttons are removed first so that a repeated load does not stack duplicates. A null
        // list leaves the group empty, and submit then asks for a type.
        typeGroup.removeAllViews();
        if (content == null) {
            return;
        }
        for (FeedbackTypeBean type : content) {
            RadioButton button = new RadioButton(mActivity);
            // A generated unique id lets the RadioGroup track the checked button and lets submit
            // find it with findViewById.
            button.setId(View.generateViewId());
            button.setText(type.getName());
            button.setTag(type.getId());
            typeGroup.addView(button);
        }
    }

    @Override
    public void updateImaSuccess(Long id) {
        imageIds.add(id);
        // For example, after the second successful upload the label reads 已添加2张图片.
        imaNumTv.setText(String.format("已添加%d张图片", imageIds.size()));
    }

    @Override
    public void getFeedbackSuccess() {
        ToastUtil.showShortToast("提交成功");
        // Every input is reset so that the next feedback starts empty.
        typeGroup.clearCheck();
        contentEt.setText("");
        imageIds.clear();
        imaNumTv.setText("");
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void getCategoryListStatus(List<ListBean> categoryListStatus) {
    }

    @Override
    public void getList(FeedbackListBean mData) {
    }
}
