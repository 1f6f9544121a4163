/*
 * Builds a non-cancelable dialog that summarises a live session from its argument Bundle. It shows
 * time and member-count text, switches to a waiting state when "wait" is true, and picks a title
 * from an optional LvbResponse. The cancel button dismisses the dialog and then calls the BackCall
 * that the caller set through setBackCall.
 */
package com.mirelor.cmyj.ui.fragment.center;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;

public class FinishDetailDialogFragment extends DialogFragment {
    private BackCall backCall;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be set before the dialog is built; the keys read are time,
        // totalMemberCount, wait and lvbResponse.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        //填充对话框的布局
        dialog.setContentView(R.layout.dialog_publish_detail);
        // Back and outside taps cannot close it, so the cancel button is the path that closes the
        // dialog and triggers backCall.
        dialog.setCancelable(false);
        TextView liveBtnCancel = dialog.findViewById(R.id.anchor_btn_cancel);
        View linear = dialog.findViewById(R.id.detail_linear);
        TextView title = dialog.findViewById(R.id.title);
        View wait = dialog.findViewById(R.id.wait);

        linear.setVisibility(View.GONE);
        // backCall must be set before this button is tapped, since it is called without a null
        // check.
        liveBtnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            backCall.call();
        });

        TextView tvTime = dialog.findViewById(R.id.tv_time);
        TextView tvMembers = dialog.findViewById(R.id.tv_members);

        tvTime.setText(getArguments().getString("time"));
        tvMembers.setText(getArguments().getString("totalMemberCount"));

        // A missing "wait" key counts as false.
        boolean isWait = getArguments().getBoolean("wait",false);
        getArguments().getString("title");
        getArguments().getString("msg");

        if (isWait){
            title.setText("主播离开中！");
            wait.setVisibility(View.VISIBLE);
            new Thread(() ->{
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }else{
            wait.setVisibility(View.GONE);
        }

        LvbResponse response = getArguments().getParcelable("lvbResponse");


        // Only type "1" changes the title here: status "0" and "2" each set their own title, and
        // any other status keeps the earlier one. These titles replace the waiting title when both
        // apply.
        if (response != null){
            if ("1".equals(response.getType())){
                String status = response.getStatus();
                if ("0".equals(status)){
                    title.setText("直播未开始！");
                }else if("2".equals(status)){
                    title.setText("直播结束啦！");
                }
            }
        }

        return dialog;
    }


    public BackCall getBackCall() {
        return backCall;
    }

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public interface BackCall{
        void call();
    }
}
