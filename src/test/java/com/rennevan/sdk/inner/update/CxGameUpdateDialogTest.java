package com.rennevan.sdk.inner.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.request.SDKDemoActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The update prompt's in-app download. */
public class CxGameUpdateDialogTest extends SdkCase {

    @Test
    public void theFirstInAppDownloadAsksForStorageAndIsNamedAfterTheNewVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        Map<String, Object> update = new HashMap<>();
        update.put("update_content", "新版本上线");
        update.put("update_url", Host.server.url() + "/game.apk");
        update.put("update_open_type", 1);
        update.put("update_type", 2);
        update.put("game_version", "1.1");
        Host.server.updateGame = update;
        try {
            Host.tap("11");
            Host.tap("12");
            Host.tap("cxwl_ok");
            assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
            Host.tap("button1");
        } finally {
            Host.server.updateGame = null;
        }
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        String destination = shadowOf(request).getDestination().getPath();
        assertTrue(destination, destination.endsWith("/my_download/GameUpdate11.apk"));
    }
}
