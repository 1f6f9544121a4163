/*
 * Shows an order rating form with three rating bars and a free-text note. For a new review the
 * form is blank; for one already given it is filled from the server and locked. The order id and
 * evaluated flag come from the launching intent, and initData asks the presenter for the stored
 * review only when that flag is set. The presenter answers through getEvaluate or getError.
 * Submitting doubles each star rating into an integer score, puts it in an EvaluateBean for the
 * presenter, and postSuccess closes the screen with a result code.
 */
package com.mirelor.cmyj.ui.activity.evaluation;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.evaluation.bean.EvaluateBean;
import com.mirelor.cmyj.ui.activity.evaluation.mvp.EvaluationPresenter;
import com.mirelor.cmyj.ui.activity.evaluation.mvp.EvaluationView;
import com.mirelor.cmyj.utils.KtStringUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

public class EvaluationActivity extends BaseMvpActivity<EvaluationView, EvaluationPresenter> implements EvaluationView {
    private TitleBar title;
    private MaterialRatingBar rating1;
    private TextView text1;
    private MaterialRatingBar rating2;
    private TextView text2;
    private MaterialRatingBar rating3;
    private TextView text3;
    private EditText yijianTv;
    private TextView submitTv;

    private Long orderId;
    /**
     * Cleared when the intent has no usable order id, so initData makes no network call.
     */
    private boolean isLoad = true;
    /**
     * Defaults to evaluated, so without the extra the form starts locked and the stored review is
     * requested.
     */
    private boolean hasEvaluated = true;//true：已评价，false未评价



    @Override
    protected int getLayoutId() {
        // Reads the launching intent's extras as part of supplying the layout id.
        initIntent();
        return R.layout.activity_evaluation;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            // -1 is the fallback value and is treated below the same as a missing id.
            orderId = intent.getLongExtra("orderId", -1);
        }
        if (intent.hasExtra("hasEvaluated")) {
            hasEvaluated = intent.getBooleanExtra("hasEvaluated", false);
        }
        // With no id or -1, the screen shows a toast, marks itself as not loadable and finishes.
        if (orderId == null || orderId == -1) {
            isLoad = false;
            ToastUtil.showShortToast("请求异常");
            finish();
        }
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        title.setTitle("订单评价").setLeftClickFinish(mActivity);

        rating1 = findViewById(R.id.rating_1);
        text1 = findViewById(R.id.text1);

        rating2 = findViewById(R.id.rating_2);
        text2 = findViewById(R.id.text2);

        rating3 = findViewById(R.id.rating_3);
        text3 = findViewById(R.id.text3);

        yijianTv = findViewById(R.id.yijian_tv);
        submitTv = findViewById(R.id.login_tv);

        // A listener that sees 0 sets the bar back to one star instead of updating the label, so a
        // cleared bar returns to one star; the other two bars work the same way.
        rating1.setOnRatingChangeListener((ratingBar, rating) -> {
            if (rating == 0) {
                rating1.setRating(1.0f);
                return;
            }
            text1.setText(numToStr(rating));
        });

        rating2.setOnRatingChangeListener((ratingBar, rating) -> {
            if (rating == 0) {
                rating2.setRating(1.0f);
                return;
            }
            text2.setText(numToStr(rating));
        });

        rating3.setOnRatingChangeListener((ratingBar, rating) -> {
            if (rating == 0) {
                rating3.setRating(1.0f);
                return;
            }
            text3.setText(numToStr(rating));
        });



        submitTv.setOnClickListener(v -> {
            submit();
        });
        // A new review starts editable with the submit button shown, while an evaluated one starts
        // locked until getEvaluate fills it.
        viewEnable(!hasEvaluated);
    }

    private void submit() {
        float score1 = rating1.getRating();
        float score2 = rating2.getRating();
        float score3 = rating3.getRating();
        String msg = yijianTv.getText().toString().trim();
        // Each bar is checked for an unset rating, and the toast names the criterion that still
        // needs a score.
        if (score1 <= 0) {
            ToastUtil.showShortToast("请为商品质量评分");
            return;
        }
        if (score2 <= 0) {
            ToastUtil.showShortToast("请为送货速度评分");
            return;
        }
        if (score3 <= 0) {
            ToastUtil.showShortToast("请为司机服务评分");
            return;
        }

        EvaluateBean bean = new EvaluateBean();
        bean.setId(orderId);
        // Stars are doubled and truncated to int, so 3.5 stars becomes a score of 7.
        bean.setProductQualityScore((int) (score1 * 2));
        bean.setDeliverySpeedScore((int) (score2 * 2));
        bean.setTrackerServiceScore((int)(score3 * 2));
        bean.setMsg(msg);
        getPresenter().postEvaluate(bean);
    }
    @Override
    protected void initData() {
        // Only an existing review is fetched, because a new one has nothing to load.
        if (isLoad) {
            if (hasEvaluated) {
                getPresenter().getEvaluate(orderId);
            }
        }
    }

    @Override
    public void getError(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(mActivity);
    }

    @Override
    public void postSuccess() {
        ToastUtil.showShortToast("评价提交成功");
        // 1001 is the result code the launching screen receives.
        setResult(1001);
        finish();
    }

    @Override
    public void getEvaluate(EvaluateBean bean) {
        if (bean != null) {
            String msg = bean.getMsg();
            // Integer division undoes the doubling and drops half stars, so a stored 7 shows as 3
            // stars.
            int score1 = bean.getProductQualityScore() / 2;
            int score2 = bean.getDeliverySpeedScore() / 2;
            int score3 = bean.getTrackerServiceScore() / 2;
            yijianTv.setText(KtStringUtils.isBank(msg));
            rating1.setRating(score1);
            rating2.setRating(score2);
            rating3.setRating(score3);
            viewEnable(false);
        }else {
            // A null bean comes from a response that parsed to nothing, so the form opens for a
            // new review.
            viewEnable(true);
        }
    }

    /**
     * true enables the bars and the note and shows submit; false disables them and removes submit
     * from the layout.
     */
    private void viewEnable(boolean b) {
        rating1.setEnabled(b);
        rating2.setEnabled(b);
        rating3.setEnabled(b);
        yijianTv.setEnabled(b);
        if (b) {
            submitTv.setVisibility(View.VISIBLE);
        }else {
            submitTv.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a rating to one of five word bands, each covering (n-1, n]: 3.5 falls in (3, 4] and
     * gets the fourth label. 0 or below gets a placeholder and anything above 5 gets an empty
     * string.
     */
    private String numToStr(float rating ) {
        String str = "";
        if (rating <= 0) {
            str = "(无)";
        }else if (rating > 0 && rating <= 1) {
            str = "非常差";
        }else if (rating > 1 && rating <= 2) {
            str = "差";
        }else if (rating > 2 && rating <= 3) {
            str = "一般";
        }else if (rating > 3 && rating <= 4) {
            str = "好";
        }else if (rating > 4 && rating <= 5) {
            str = "非常好";
        }
        return str;
    }
}
