/*
 * Shows an app-update prompt with the version, the release notes, an optional cancel button and a
 * progress bar. newInstance packs the version, notes and force flag into the arguments, onCreate
 * reads them back, and onCreateView inflates the layout once and binds it in initView. Button taps
 * go to the UpdateAction callback, and the host drives the bar through setProgress and re-enables
 * the buttons through reset. Dismissing a prompt that is not forced sets MainActivity.updateLater.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.main.MainActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Update prompt. When isForce is true the cancel button is hidden, and back sends the user to the
 * home screen instead of only closing.
 */
public class UpdateFragmentDialog extends DialogFragment {

    /**
     * Optional; both button handlers skip the call when it is null.
     */
    private UpdateAction updateAction;
    private String updateVersion;
    private String updateDesc;
    private View viewContent;
    private TextView myupdateTxtTitle;
    private TextView myupdateTxtMainTip;
    private ProgressBar progressHorizontal;
    private TextView myupdateTxtMinorTip;
    private LinearLayout linOtherBtns;
    private Button myupdateBtnAction1;
    private Button myupdateTxtAction2;
    /**
     * Read from the "isFouce" argument; it controls whether the cancel button is shown, how the
     * back key behaves and whether dismiss sets MainActivity.updateLater.
     */
    private boolean isForce;
    int i = 0;
    private int proess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.updateVersion = arguments.getString("updateVersion");
            this.updateDesc = arguments.getString("updateDesc");
            // This key must match the one written in newInstance; any other spelling would quietly
            // yield the default false.
            this.isForce = arguments.getBoolean("isFouce", false);
        }

        /**
         *
         * @param style
         *            The desired dialog style.
         * @param theme
         *            The desired theme, either a specific theme resource or
         *            {@link #THEME_SYSTEM} or {@link #THEME_NO_TITLE_BAR}.
         */
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    /**
     * Use this rather than the constructor so the values are kept in the arguments bundle and
     * survive re-creation of the fragment.
     */
    public static UpdateFragmentDialog newInstance(String updateVersion, String updateDesc, boolean isForce) {
        Bundle bundle = new Bundle();
        bundle.putString("updateVersion", updateVersion);
        bundle.putString("updateDesc", updateDesc);
        bundle.putBoolean("isFouce", isForce);
        UpdateFragmentDialog dialogFragment = new UpdateFragmentDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in viewContent and reused when the view is requested again.
        if (viewContent == null) {
            // 去掉Dialog的标题栏
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            viewContent = inflater.inflate(R.layout.my_update_activity_confirm_dialog, container);

            initView();
        }

        // Binds on every call, so texts and listeners follow the current fields and the key
        // listener is set on the current dialog.
        initView();

        /** 移除子控件 */
        ViewGroup viewGroup = (ViewGroup) viewContent.getParent();
        // A reused view may still be attached to an earlier parent, and Android throws when a view
        // that has a parent is added again, so it is detached first.
        if (viewGroup != null) {
            viewGroup.removeView(viewContent);
        }
        viewContent.postInvalidate();
        return viewContent;
    }

    private void initView() {
        myupdateTxtTitle = viewContent.findViewById(R.id.myupdate_txt_title);
        myupdateTxtMainTip = viewContent.findViewById(R.id.myupdate_txt_main_tip);
        progressHorizontal = viewContent.findViewById(R.id.progress_horizontal);
        myupdateTxtMinorTip = viewContent.findViewById(R.id.myupdate_txt_minor_tip);
        linOtherBtns = viewContent.findViewById(R.id.lin_other_btns);
        myupdateBtnAction1 = viewContent.findViewById(R.id.myupdate_btn_action_1);
        myupdateTxtAction2 = viewContent.findViewById(R.id.myupdate_txt_action_2);

        ScrollView sv = viewContent.findViewById(R.id.sv_content);
        // Counts newline characters, and countMatches gives 0 for null notes. For example, notes
        // with 6 line breaks exceed 5, so the scroll area is fixed at 720 pixels and longer notes
        // scroll inside it.
        int lines = StringUtils.countMatches(updateDesc, "\n");
        if (lines > 5) {
            ViewGroup.LayoutParams param = sv.getLayoutParams();
            param.height = 720;
            sv.setLayoutParams(param);
        }

        if (isForce) {
            myupdateTxtAction2.setVisibility(View.GONE);
        } else {
            myupdateTxtAction2.setVisibility(View.VISIBLE);
        }

        myupdateTxtMainTip.setText(String.format("版本号-> %s", updateVersion));
        myupdateTxtMinorTip.setText(String.format("版本说明:\n%s", updateDesc));

        myupdateBtnAction1.setOnClickListener(v -> {
            // Disabled at once so repeated taps cannot call ok twice; reset enables it again.
            myupdateBtnAction1.setEnabled(false);
            if (null != UpdateFragmentDialog.this.updateAction) {
                UpdateFragmentDialog.this.updateAction.ok();
            }
        });

        myupdateTxtAction2.setOnClickListener(v -> {
            myupdateTxtAction2.setEnabled(false);
            if (null != UpdateFragmentDialog.this.updateAction) {
                UpdateFragmentDialog.this.updateAction.cancel();
            }
        });

        // Returning true consumes the back key, so the dialog's default cancel does not run; other
        // keys return false and pass through.
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            //监听返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                UpdateFragmentDialog.this.dismiss();
                if (isForce) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                }
                return true;
            }
            return false;
        });

    }

    @Override
    public void dismiss() {
        // Records the postponement only for optional updates, so a forced prompt never sets
        // updateLater.
        super.dismiss();
        if (!isForce) {
            MainActivity.updateLater = true;
        }
    }

    /**
     * Enables both buttons and sets the bar to 0; it uses views found in initView, so it must run
     * after onCreateView.
     */
    public void reset() {
        myupdateBtnAction1.setEnabled(true);
        myupdateTxtAction2.setEnabled(true);
        progressHorizontal.setProgress(0);
    }

    public interface UpdateAction {
        void ok();

        void cancel();
    }

    public void setUpdateAction(UpdateAction updateAction) {
        this.updateAction = updateAction;
    }

    public void setProgress(int process) {
        // Calls made before the view is bound are dropped.
        if (progressHorizontal == null) {
            return;
        }
        // Any positive value shows the bar, and 0 or a negative value hides it; for example,
        // setProgress(0) after reset hides it.
        if (process > 0) {
            progressHorizontal.setVisibility(View.VISIBLE);
        } else {
            progressHorizontal.setVisibility(View.GONE);
        }
        // Skips setting an unchanged value; visibility has already been updated above.
        if (progressHorizontal.getProgress() == process) {
            return;
        }

        progressHorizontal.setProgress(process);
    }
}
