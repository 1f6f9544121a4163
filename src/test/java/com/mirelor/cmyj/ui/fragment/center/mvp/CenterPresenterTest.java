package com.mirelor.cmyj.ui.fragment.center.mvp;

import com.mirelor.cmyj.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CenterPresenterTest {
    private String uploaded;

    @Test
    public void uploadedHeadPhotoUrlReachesTheView() throws Exception {
        TestServer.start();
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        CenterPresenter presenter = new CenterPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new CenterView() {
            @Override
            public void updateImaSuccess(String url) {
                uploaded = url;
            }

            @Override
            public void getError(String msg) {
                uploaded = "error " + msg;
            }
        });

        presenter.updateFaceIma(photo.getPath());
        TestServer.waitFor(() -> uploaded != null);
        assertTrue(uploaded, uploaded.matches("upload/\\d+\\.jpg"));
    }
}
