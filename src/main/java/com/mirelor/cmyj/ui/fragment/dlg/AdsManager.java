/*
 * Queues ad beans and shows them one AdsFragmentDialog at a time, lowest grade first. Beans are
 * registered with addBean and keyed by resType. show opens the first bean not yet shown. As each
 * dialog's DismissCallback, this class calls show again on every dismissal, so the queue drains by
 * itself. Once every bean has been shown, a dismissal passes an empty string to the end callback.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import androidx.fragment.app.FragmentManager;
import android.webkit.ValueCallback;

import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsManager implements AdsFragmentDialog.DismissCallback {

    private AdsFragmentDialog ads = null;
    private Map<String, AdsBean> adMap = new HashMap<>();
    /**
     * True while a dialog opened by show is up; dismiss clears it before the next bean is looked
     * up.
     */
    private boolean isShow = false;
    private FragmentManager fragmentManager;
    private ValueCallback<String> endCallback;

    public AdsManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setEndCallback(ValueCallback<String> endCallback) {
        this.endCallback = endCallback;
    }

    public void show() {
        List<AdsBean> arrLt = new ArrayList<>(adMap.values());
        // Sorted ascending by grade, so grade 1 shows before grade 3. Only the first unshown bean
        // is considered per call.
        Collections.sort(arrLt, (o1, o2) -> o1.getGrade() - o2.getGrade());
        //排序后进行迭代
        for (AdsBean bean : arrLt) {
            if (bean.isShow()) {
                continue;
            }
            ads = AdsFragmentDialog.newInstance(bean, this);
            if (!isShow) {
                isShow = true;
                ads.show(fragmentManager, "ads");
                // Flagging through the map marks the same object that the list holds, so later
                // calls skip it.
                adMap.get(bean.getResType()).setShow(true);
                break;
            }
            break;
        }
    }

    @Override
    public void dismiss() {
        isShow = false;
        // isEnd is checked before show, so the end callback fires when a dismissal finds no
        // unshown bean left.
        if (isEnd()) {
            if (endCallback != null) {
                endCallback.onReceiveValue("");
            }
        }
        show();
    }

    /**
     * True when no non-null bean remains unshown, including when the map is empty.
     */
    private boolean isEnd() {
        boolean isEnd = true;
        List<AdsBean> arrLt = new ArrayList<>(adMap.values());
        Collections.sort(arrLt, (o1, o2) -> o1.getGrade() - o2.getGrade());
        for (AdsBean bean : arrLt) {
            if (bean == null) {
                continue;
            }
            if (bean.isShow() == false) {
                return false;
            }
        }
        return isEnd;
    }

    /**
     * The first bean per resType wins, and later beans with the same key are ignored even if their
     * content differs.
     */
    public void addBean(AdsBean bean) {
        if (adMap.get(bean.getResType()) != null) {
            return;
        }
        adMap.put(bean.getResType(), bean);
    }
}
