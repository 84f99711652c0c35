/*
 * Tests the in-app download offered by the update prompt. Each test sets up an update with
 * offerUpdate and the server's updateGame map, reaches the prompt through init and login, and
 * confirms with the dialog's button1. The downloads and their completion broadcasts are driven
 * through Robolectric's DownloadManager shadow. finishDownload ends the most recent request with a
 * given status, creates the file when the status is success, and sends the completion broadcast
 * the update code listens for.
 */
package com.rennevan.sdk.inner.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.request.SDKDemoActivity;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


/** The update prompt's in-app download. */
public class CxGameUpdateDialogTest extends SdkCase {

    @Test
    public void theFirstInAppDownloadAsksForStorageAndIsNamedAfterTheNewVersion() throws Exception {
        // Storage is marked mounted so the download can target external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        offerUpdate(1);
        // On the demo screen the 11 tap inits and the 12 tap logs in, as the frame tests show.
        Host.tap("11");
        Host.tap("12");
        Host.tap("cxwl_ok");
        // The first download asks for storage permission before anything is queued.
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
        // button1 is the positive button of an Android alert dialog.
        Host.tap("button1");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // Scans ids upward from 0 until the shadow returns the one queued request.
        for (long id = 0; request == null; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        String destination = shadowOf(request).getDestination().getPath();
        // The file is named after the version with its dots dropped: game_version "1.2" gives
        // GameUpdate12.apk in the test below.
        assertTrue(destination, destination.endsWith("/my_download/GameUpdate11.apk"));
    }

    @Test
    public void aForcedUpdateWithoutALinkOffersNoDownloadButAWayOn() throws Exception {
        Host.start(SDKDemoActivity.class);
        offerUpdate(1);
        // A forced update with an empty url gives no download button, but the close still leads
        // on.
        Host.server.updateGame.put("update_type", 1);
        Host.server.updateGame.put("update_url", "");
        Host.tap("11");
        Host.tap("12");
        assertTrue(Host.screen(), !Host.screen().contains("立即下载"));
        Host.tap("cxwl_title_close");
    }

    @Test
    public void aNewVersionAfterARedownloadGetsItsOwnNameAndEachDownloadEndsOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = Host.start(GameActivity.class);
        offerUpdate(1);
        // Two rounds; before the second, destroy resets the SDK so login offers the new version
        // again.
        for (String version : new String[] {"1.1", "1.2"}) {
            Host.server.updateGame.put("game_version", version);
            if (version.equals("1.2")) {
                game.call("destroy");
            }
            loginShown(game);
            Host.tap("cxwl_ok");
            Host.tap("cxwl_install_but");
            Host.tap("button1");
            finishDownload(game, DownloadManager.STATUS_SUCCESSFUL);
        }
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request id 1 is the second round's download, so it carries the 1.2 name.
        String destination = shadowOf(shadowOf(downloads).getRequest(1)).getDestination().getPath();
        assertTrue(destination, destination.endsWith("/GameUpdate12.apk"));
        // Both completed downloads unregistered their receivers.
        assertTrue(shadowOf(game.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void aRedownloadedPackageIsNotOfferedForTheNextVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = Host.start(GameActivity.class);
        offerUpdate(1);
        Host.server.updateGame.put("game_version", "1.2");
        loginShown(game);
        Host.tap("cxwl_ok");
        Host.tap("button1");
        finishDownload(game, DownloadManager.STATUS_SUCCESSFUL);
        // Second round on the same version: install, confirm again and download again.
        Host.tap("cxwl_ok");
        Host.tap("cxwl_install_but");
        Host.tap("cxwl_ok");
        Host.tap("button1");
        finishDownload(game, DownloadManager.STATUS_SUCCESSFUL);
        // A newer version after destroy must offer a fresh download, not the 1.2 package on disk.
        Host.server.updateGame.put("game_version", "1.2.1");
        game.call("destroy");
        loginShown(game);
        assertShows("立即下载");
    }

    @Test
    public void onlyItsOwnSuccessfulDownloadOffersTheInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = Host.start(GameActivity.class);
        offerUpdate(1);
        loginShown(game);
        Host.tap("cxwl_ok");
        Host.tap("button1");
        // A completion broadcast for id 9 belongs to some other download, so the dialog keeps
        // showing its progress.
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 9L));
        Host.settle();
        assertShows("下载中");
        finishDownload(game, DownloadManager.STATUS_FAILED);
        // A failed download falls back to opening the browser.
        assertShows("已打开浏览器下载");
        assertTrue(shadowOf(game.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void eachProgressPollClosesItsCursor() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = Host.start(GameActivity.class);
        List<Cursor> cursors = new ArrayList<>();
        // Keeps each cursor that query returns, so the test can check afterwards that it was
        // closed.
        DownloadManager downloads = new DownloadManager(game) {
            @Override
            public Cursor query(Query query) {
                cursors.add(super.query(query));
                return cursors.get(cursors.size() - 1);
            }
        };
        // Routes DOWNLOAD_SERVICE to the recording DownloadManager and passes every other service
        // name to the game.
        Context context = new ContextWrapper(game) {
            @Override
            public Object getSystemService(String name) {
                return DOWNLOAD_SERVICE.equals(name) ? downloads : super.getSystemService(name);
            }
        };
        List<Integer> progress = new ArrayList<>();
        CxDownApkUtil.getInstance().downloadBySelf(context, Host.server.url() + "/game.apk", "GameUpdate11", new CxDownApkUtil.OnDownListener() {
            @Override
            public void onSuccess(String filePath) {
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
            }

            @Override
            public void onProgress(int p, long totalSize, long currSize) {
                progress.add(p);
            }
        });
        // Exactly one progress report arrives during the call, from one poll whose cursor must
        // already be closed.
        assertEquals(1, progress.size());
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void theOwnPlatformHandsTheStorageAnswerToTheUpdate() throws Exception {
        GameActivity game = Host.start(GameActivity.class);
        offerUpdate(1);
        loginShown(game);
        Host.tap("cxwl_ok");
        // Granting the permissions makes the update log its pass line under the cxwl tag.
        Host.answerPermissions(true);
        assertTrue(ShadowLog.getLogsForTag("cxwl").stream().anyMatch(l -> l.msg.endsWith("All permissions is pass")));
    }

    /** The last download ends with the given status; a successful one leaves its file. */
    private static void finishDownload(Context context, int status) throws Exception {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request ids are taken as numbered from 0 in order, so the last one is count minus one.
        long id = shadowOf(downloads).getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        request.setStatus(status);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // An empty file at the destination is enough for code that looks for the downloaded
            // package.
            File apk = new File(request.getDestination().getPath());
            apk.getParentFile().mkdirs();
            apk.createNewFile();
        }
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Host.settle();
    }
}
