/*
 * Dialog fragment that presents one AdsBean in one of three layouts: an image ad, a text message
 * or a coupon-expiry notice. The layout is chosen by which fields of the bean are filled. The bean
 * travels through the fragment arguments, while newInstance sets the dismiss callback directly on
 * the instance. Tapping the image or the coupon_but view routes through jumpPage, which maps the
 * bean's numeric type to a target screen and records a tracking event. The dismiss override
 * forwards each call to the callback, so an owner such as AdsManager can chain the next ad.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.coupon.MyCouponActivity;
import com.mirelor.cmyj.ui.activity.coupon.center.CouponCenterActivity;
import com.mirelor.cmyj.ui.activity.message.MessageContentActivity;
import com.mirelor.cmyj.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import com.mirelor.cmyj.ui.activity.shopping.newShopping.NewShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.pack.PackActivity;
import com.mirelor.cmyj.ui.activity.shopping.select.SelectShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.self.SelfOperatedActivity;
import com.mirelor.cmyj.ui.activity.shopping.sell.SellWellActivity;
import com.mirelor.cmyj.ui.activity.shopping.zhuan.ZhuanActivity;
import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.MessagesBean;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.JumpUtils;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.HashMap;
import java.util.Map;

import net.lll0.base.db.manager.MessageManager;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.web.JsWebSiteActivity;
import net.lll0.bus.db.User;

import org.greenrobot.eventbus.EventBus;

public class AdsFragmentDialog extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the AdsBean and from which onCreate reads it back.
     */
    private static final String ARG_ADS_BEAN = "infoUrl";
    private View viewContent;
    private RelativeLayout ima;
    private ImageView dialogAdsIma;
    private LinearLayout text;
    private TextView title;
    private TextView context;
    private TextView dialogCloseTv;

    private LinearLayout mTextCoupon;
    private LinearLayout mText;
    private RelativeLayout mIma;
    private ImageView mDialogAdsIma;
    private LinearLayout mCouponBut;
    private TextView mTitle;
    private TextView mContext;
    private TextView mDialogCloseTv;
    private TextView mTitleCoupon, mContextCoupon;

    /**
     * Read from the arguments in onCreate. It stays null if none were given, and then initView
     * dismisses at once.
     */
    AdsBean adsBean = null;
    /**
     * Held only on this instance and not in the arguments Bundle, so a fragment that the system
     * recreates starts with no callback.
     */
    DismissCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if(arguments != null)
            adsBean = arguments.getParcelable(ARG_ADS_BEAN);
        // setStyle takes effect only before the dialog is built, which is why it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    /**
     * Factory that puts the bean into the arguments so it can be restored, and attaches the
     * dismiss callback.
     */
    public static AdsFragmentDialog newInstance(AdsBean adsBean, DismissCallback dismissCallback) {
        Bundle args = new Bundle();
        AdsFragmentDialog f = new AdsFragmentDialog();
        args.putParcelable(ARG_ADS_BEAN, adsBean);
        f.setCallback(dismissCallback);
        f.setArguments(args);
        return f;
    }

    public DismissCallback getCallback() {
        return callback;
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, and the no-title feature is
        // requested only on the first inflation.
        if (viewContent == null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewContent = inflater.inflate(R.layout.fragment_ads_dialog, container);
        }
        // initView runs on every call, so views, listeners and visibility are rebound against the
        // current bean each time.
        initView();
        // A cached view may still be attached to a previous parent, and it must be detached before
        // it is returned because a view can have only one parent.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        viewContent.postInvalidate();
        return viewContent;
    }

    /**
     * Chooses the layout by priority. A non-empty image URL wins, then non-empty context text,
     * then a positive count of expiring coupons. With none of these the dialog dismisses itself.
     */
    private void initView() {
        ima = viewContent.findViewById(R.id.ima);
        dialogAdsIma = viewContent.findViewById(R.id.dialog_ads_ima);
        text = viewContent.findViewById(R.id.text);
        title = viewContent.findViewById(R.id.title);
        context = viewContent.findViewById(R.id.context);

        mTextCoupon = viewContent.findViewById(R.id.text_coupon);
        mTitleCoupon = viewContent.findViewById(R.id.title_coupon);
        mContextCoupon = viewContent.findViewById(R.id.context_coupon);
        mCouponBut = viewContent.findViewById(R.id.coupon_but);
        // The coupon button and the ad image share the same navigation through jumpPage.
        mCouponBut.setOnClickListener(view -> {
            jumpPage();
        });

        dialogCloseTv = viewContent.findViewById(R.id.dialog_close_tv);
        // Without a bean there is nothing to show. dismiss also notifies the callback so the owner
        // can move on, and the early return skips the close-button wiring.
        if(adsBean == null){
            dismiss();
            return;
        }
        // All three values are read up front, and their emptiness or sign decides the branch
        // below.
        int expire = adsBean.getCouponToExpire();
        String imgUrl = adsBean.getImgUrl();
        String text1 = adsBean.getContext();
        if (!TextUtils.isEmpty(imgUrl)) {
            ima.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            mTextCoupon.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(getActivity(), "" + imgUrl, dialogAdsIma);
            // The picture gets a click listener only in the image layout.
            dialogAdsIma.setOnClickListener(view -> {
                jumpPage();
            });
        } else if (!TextUtils.isEmpty(text1)) {
            ima.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            mTextCoupon.setVisibility(View.GONE);
            title.setText(KtStringUtils.isBank(adsBean.getTitle()));
            String content = KtStringUtils.isBank(adsBean.getContext());
            // Long bodies are cut to 60 characters plus an ellipsis, so 75 characters become the
            // first 60 followed by ……. The detail screen still receives the full getContext text.
            if (content.length() > 60) {
                content = content.substring(0, 60) + "……";
            }
            context.setText(content);
            View checkDetail = viewContent.findViewById(R.id.ll_check_detail);
            // Only beans whose type is the string "-1000" get the detail link, and its handler
            // treats the bean id as a message id.
            if (String.valueOf(-1000).equals(adsBean.getType())){
                checkDetail.setVisibility(View.VISIBLE);
                checkDetail.setOnClickListener(v -> {
                    // Precondition: getId must hold a decimal long, because it is parsed with
                    // Long.parseLong inside a handler that has no catch.
                    MessageManager.getInstance().setMessageRead(Long.parseLong(adsBean.getId()));
                    Intent intent = new Intent(getActivity(), MessageContentActivity.class);
                    intent.putExtra("title", adsBean.getTitle());
                    intent.putExtra("content", adsBean.getContext());
                    startActivity(intent);
                    // Posted after the message is marked read, so subscribers that react to the
                    // event see the updated state.
                    EventBus.getDefault().post(new MessagesBean.MessageReadState(-1));
                    dismiss();
                });
            } else {
                checkDetail.setVisibility(View.GONE);
            }
        } else if (expire > 0) {
            ima.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            mTextCoupon.setVisibility(View.VISIBLE);
            mTitleCoupon.setText("温馨提示");
            mContextCoupon.setText(String.format("尊敬的顾客：\n您有%d张优惠券即将过期！", expire));
        } else {
            dismiss();
        }
        // Wired on every path except a null bean, including the branch that has just dismissed.
        dialogCloseTv.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * The close button, the detail link, an empty bean and several jumpPage cases all route here.
     * The callback runs after super.dismiss, so this dialog is already closing when the owner asks
     * for the next one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    /**
     * Maps the bean's type string to a destination. A type that is not an int, or that matches no
     * case, opens nothing, and any exception is caught and printed. The tracking bean starts empty
     * and is sent after the switch on every non-throwing path, so cases 11 to 14 and unknown types
     * send an empty bean.
     */
    private void jumpPage() {
        try {
            int type = Integer.parseInt(adsBean.getType());
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            switch (type) {
                // Cases 1 to 7 open a shopping screen and tag the msg banner type with a fixed
                // banner id and label. They leave the dialog open, and case 6 passes no type
                // extra.
                case 1:
                    Intent intent11 = new Intent(getActivity(), NewShoppingActivity.class);
                    intent11.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent11);
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    buriedPointBean.setEtc("新品");
                    buriedPointBean.setBannerid(5);
                    break;
                case 2:
                    Intent intent22 = new Intent(getActivity(), SpecialOfferActivity.class);
                    intent22.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent22);
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannerid(6);
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    buriedPointBean.setEtc("特惠");
                    break;
                case 3:
                    Intent intent33 = new Intent(getActivity(), PackActivity.class);
                    intent33.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent33);
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    buriedPointBean.setBannerid(10);
                    buriedPointBean.setEtc("套餐");
                    break;
                case 4:
                    // Case 4 opens ZhuanActivity with typeId and the image URL. The same id string
                    // is then parsed as the banner id, so a non-numeric id throws after the screen
                    // opens and tracking is skipped.
                    Intent intent44 = new Intent(getActivity(), ZhuanActivity.class);
                    String id = String.valueOf(adsBean.getTypeId());
                    intent44.putExtra("id", "" + id);
                    intent44.putExtra("ima", adsBean.getImgUrl());
                    intent44.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent44);
                    buriedPointBean = new BuriedPointBean();
                    if (id != null) {
                        buriedPointBean.setBannerid(Integer.parseInt(id));
                    }
                    buriedPointBean.setEtc(id);
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    break;
                case 5:
                    Intent intent55 = new Intent(getActivity(), SellWellActivity.class);
                    intent55.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent55);
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    buriedPointBean.setBannerid(7);
                    buriedPointBean.setEtc("热销");
                    break;
                case 6:
                    Intent intent66 = new Intent(getActivity(), SelectShoppingActivity.class);
                    startActivity(intent66);
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    buriedPointBean.setBannerid(8);
                    buriedPointBean.setEtc("严选");
                    break;
                case 7:
                    Intent intent77 = new Intent(getActivity(), SelfOperatedActivity.class);
                    intent77.putExtra("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    startActivity(intent77);
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannerid(9);
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey());
                    buriedPointBean.setEtc("自营");
                    break;
                // Cases 11 and 13 delegate to JumpUtils and close the dialog. Case 11 passes its
                // own type with id 0, while 13 passes jump type 12 with the bean's typeId and live
                // flag.
                case 11: {
                    Map extras = new HashMap();
                    extras.put("type", BuriedPointBean.BANNER_TYPE.msg.getKey());
                    JumpUtils.jump(getActivity(), type, 0, extras);
                    dismiss();
                    break;
                }
                case 12: {
                    // Case 12 opens the bean's URL in JsWebSiteActivity with a session string
                    // built from the stored HSC_COOKIE_ID and the user's restaurant id. With no
                    // user or a failed read, restaurantid is left empty in that string.
                    String hsc_cookie_id = SimplePreference.getPreference(getActivity())
                            .getString("HSC_COOKIE_ID", "");
                    Intent infoIntent = new Intent(getActivity(), JsWebSiteActivity.class);
                    infoIntent.putExtra("param_wap_url", adsBean.getUrl());
                    infoIntent.putExtra("param_wap_is_share", "1");
                    String restaurantId = "";
                    User user = UserManager.getInstance().select();
                    if (user != null) {
                        try {
                            restaurantId = user.getUserRestaurantId();
                        } catch (Exception e) {
                            restaurantId = "";
                        }
                    }
                    infoIntent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android&s=%s", StringUtil.sessionid(restaurantId), restaurantId,
                            hsc_cookie_id));
                    getActivity().startActivity(infoIntent);
                    dismiss();
                }
                break;
                case 13: {
                    Map extras = new HashMap();
                    extras.put("is_live", adsBean.isLive());
                    JumpUtils.jump(getActivity(), 12, adsBean.getTypeId(), extras);
                    dismiss();
                    break;
                }
                case 14: {
                    startActivity(new Intent(getActivity(), CouponCenterActivity.class));
                    dismiss();
                }
                break;
                // Type 10000 opens the user's coupon list and tags the msg banner type with a -2
                // suffix and no banner id. The dialog stays open.
                case 10000:
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                    buriedPointBean = new BuriedPointBean();
                    buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.msg.getKey() + "-2");
                    buriedPointBean.setEtc("红包");
                    break;
            }
            BuriedPointUtils.instance().exec(buriedPointBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the owner to learn that this dialog was closed through its dismiss override.
     */
    public interface DismissCallback {
        void dismiss();
    }
}
