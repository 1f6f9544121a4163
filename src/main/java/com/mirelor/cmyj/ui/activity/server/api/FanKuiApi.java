/*
 * Wraps the feedback endpoints. Each instance builds its own Retrofit FanKuiServer, fills in the
 * restaurant id and a fixed page size where an endpoint needs them, and passes each Observable and
 * its AbsObserver to RxJavaUtils. Image uploads are sent as multipart form data built from a file
 * path.
 */
package com.mirelor.cmyj.ui.activity.server.api;

import com.mirelor.cmyj.base.BaseApi;

import java.io.File;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FanKuiApi extends BaseApi {
    /**
     * Feedback pages are always asked for 10 at a time; callers choose only the page.
     */
    private static final int PAGE_SIZE = 10;
    FanKuiServer server = null;

    public FanKuiApi(String url) {
        super(url);
        server = retrofit.create(FanKuiServer.class);
    }

    public static FanKuiApi getInstance(String url) {
        return new FanKuiApi(url);
    }

    public void updateUserHeadIma(AbsObserver observer, String filePath) {
        File file = new File(filePath);
        // The part is named file and is always labelled image/jpeg, whatever the file's real
        // format. RequestBody.create reads the file only when the request is written, so a missing
        // file fails at send time rather than here.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RxJavaUtils.getInstense().toSubscribeOriginal(server.updateUserHeadIma(part), observer);
    }

    public void getFeedbackTypes(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getFeedbackTypes(), observer);
    }

    public void submitFeedback(AbsObserver observer, String body) {
        // restaurantId() comes from BaseApi and is read each time a submit is made.
        RxJavaUtils.getInstense().toSubscribeOriginal(server.submitFeedback(restaurantId(), body), observer);
    }

    public void getFeedbackList(AbsObserver observer, String pageIndex) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getFeedbackList(restaurantId(), pageIndex, PAGE_SIZE), observer);
    }
}
