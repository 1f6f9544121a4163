/*
 * Shows a consent dialog in a transparent window, with links to the service agreement and privacy
 * policy and yes/no buttons. onCreateView builds the text, turns the two titles into red clickable
 * spans and sends both buttons to onClick, which passes the choice to the PrivacyCallback set by
 * the host. Each link opens JsWebSiteActivity with the page URL and a query-style session string
 * built from the stored user, if there is one.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.web.JsWebSiteActivity;
import net.lll0.bus.db.User;

public class SplashDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Receives the yes/no choice; it must be set through setPrivacyCallback before either button
     * is tapped, because onClick calls it without a null check.
     */
    private PrivacyCallback privacyCallback;
    /**
     * The dialog text contains these titles, and the link positions are found by searching for
     * them, so the text and these constants must stay in sync.
     */
    public static final String SER = "《味之云用户服务协议》", PRI = "《味之云隐私政策》";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootView = inflater.inflate(R.layout.dialog_splash, container);

        TextView tvContent = rootView.findViewById(R.id.tv_content);

// a friendly warning to the user
        SpannableStringBuilder spannableString = new SpannableStringBuilder()
                .append("尊敬的用户您好，欢迎使用味之云APP! \n\n请您在使用我们的产品/服务前，务必仔细阅读 " + SER + " 及 " + PRI + " 。在阅读" + SER + "时请您重点" +
                        "关注以加粗字体标识出的关于味之云及您重大的权益规则，该等规则可能涉及相关方的责任免除与限制、法律使用与争议解条款。在阅读" + PRI + "时请您重点关注" +
                        "涉及味之云手机、使用、保护您个人信息等加粗的条款。 \n\n请您在使用味之云APP之前确认对以上协议的内容及各项服务均已知晓、理解并接受，" +
                        "并同意将其作为确定双方权利义务的依据。");

// 定义点击事件
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MyLog.e("味之云用户服务协议");
                // Opens the service agreement page in the in-app web view, passing the share flag
                // "1" and the session string as extras.
                Intent intent = new Intent(getActivity(), JsWebSiteActivity.class);
                intent.putExtra("param_wap_url", BaseApi.SERVICE_CLAUSE);
                intent.putExtra("param_wap_is_share", "1");
                User current = UserManager.getInstance().select();
                // Stays empty when no user is stored or when reading the restaurant id throws, so
                // the link still opens without a logged-in user.
                String restaurantid = "";
                if (current != null) {
                    try {
                        restaurantid = current.getUserRestaurantId();
                    } catch (Exception e) {
                    }
                }
                // For restaurant id "12" this gives "sessionid=" + StringUtil.sessionid("12") +
                // "&restaurantid=12&platform=android"; with no user, both values come from the
                // empty string.
                String sessionID = String.format("sessionid=%s&restaurantid=%s&platform=android",
                        StringUtil.sessionid(restaurantid), restaurantid);
                intent.putExtra("sessionID", sessionID);
                startActivity(intent);
            }
        };

        // 定义点击事件
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MyLog.e("味之云隐私政策");
                // Same flow as the agreement link, but it opens BaseApi.PRIVACY.
                Intent intent = new Intent(getActivity(), JsWebSiteActivity.class);
                intent.putExtra("param_wap_url", BaseApi.PRIVACY);
                intent.putExtra("param_wap_is_share", "1");
                User current = UserManager.getInstance().select();
                String restaurantid = "";
                if (current != null) {
                    try {
                        restaurantid = current.getUserRestaurantId();
                    } catch (Exception e) {
                    }
                }
                String sessionID = String.format("sessionid=%s&restaurantid=%s&platform=android",
                        StringUtil.sessionid(restaurantid), restaurantid);
                intent.putExtra("sessionID", sessionID);
                startActivity(intent);
            }
        };

        String text = "尊敬的用户您好，欢迎使用味之云APP! \n\n请您在使用我们的产品/服务前，务必仔细阅读 " + SER + " 及 " + PRI + " 。在阅读" + SER + "时请您重点" +
                "关注以加粗字体标识出的关于味之云及您重大的权益规则，该等规则可能涉及相关方的责任免除与限制、法律使用与争议解条款。在阅读" + PRI + "时请您重点关注" +
                "涉及味之云手机、使用、保护您个人信息等加粗的条款。 \n\n请您在使用味之云APP之前确认对以上协议的内容及各项服务均已知晓、理解并接受，" +
                "并同意将其作为确定双方权利义务的依据。";

        // indexOf returns the first match, so only the first mention of each title (in the
        // "务必仔细阅读" sentence) becomes a link and later mentions stay plain; if a title were removed
        // from the text, the start would be -1 and setSpan would reject the range.
        int ser = text.indexOf(SER);
        int serend = ser + SER.length();
        int pri = text.indexOf(PRI);
        int priend = pri + PRI.length();

        SpannableString spannableString2 = new SpannableString(text);

        // The click span and the color span cover the same range, so the colored part is exactly
        // the part that can be tapped; EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text
        // inserted at their edges.
        spannableString2.setSpan(clickSpan1, ser, serend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(clickSpan2, pri, priend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5638")), ser, serend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5638")), pri, priend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// 使文本中的链接可点击
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Without the LinkMovementMethod set just above, the ClickableSpans would be drawn but
        // taps on them would be ignored.
        tvContent.setText(spannableString2);

        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        rootView.findViewById(R.id.tv_yes).setOnClickListener(this);
        rootView.findViewById(R.id.tv_no).setOnClickListener(this);

        return rootView;
    }

    public PrivacyCallback getPrivacyCallback() {
        return privacyCallback;
    }

    public void setPrivacyCallback(PrivacyCallback privacyCallback) {
        this.privacyCallback = privacyCallback;
    }

    @Override
    public void onClick(View view) {
        // Only notifies the callback and does not dismiss the dialog, so closing it is left to the
        // callback.
        if (view.getId() == R.id.tv_yes) {
            privacyCallback.onYes();
        } else if (view.getId() == R.id.tv_no) {
            privacyCallback.onNo();
        }
    }

    public interface PrivacyCallback {
        void onYes();

        void onNo();
    }
}
