/*
 * Background service that downloads the app package and starts its install. An "action_download"
 * intent starts a download of UrlConfig.appDownloadUrl into Jinba/jinba.apk on external storage,
 * with the service itself as listener. Download callbacks are posted as messages to
 * UpgradeHandler, which updates a progress notification and finally calls openApk on the same
 * file. The path in openApk must stay equal to the one download writes.
 */
package com.velralio.jinba.upgrade;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.velralio.jinba.R;
import com.velralio.jinba.upgrade.download.DefaultRetryPolicy;
import com.velralio.jinba.upgrade.download.DownloadListener;
import com.velralio.jinba.upgrade.download.DownloadManager;
import com.velralio.jinba.upgrade.download.DownloadRequest;
import com.velralio.jinba.upgrade.download.Priority;
import com.velralio.jinba.utils.Logger;
import com.velralio.jinba.utils.MainApplication;
import com.velralio.jinba.utils.UrlConfig;

import java.io.File;

public class UpgradeService extends IntentService implements DownloadListener {
    private UpgradeHandler handler;

    public UpgradeService() {
        super("upgradeService");
    }

    /**
     * Static so UpgradeHandler can call it. It starts an activity from the application context,
     * which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static void openApk() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//FLAG_ACTIVITY_NEW_TASK
        intent.setAction(Intent.ACTION_VIEW);
        // new File(dir, "/jinba.apk") resolves to the same Jinba/jinba.apk that download writes.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jinba", "/jinba.apk"));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        MainApplication.getContext().startActivity(intent);
    }

    public static void download(String url, DownloadListener listener) {
        Uri uri = Uri.parse(url);
        // Without mounted external storage nothing is downloaded and the listener is never called.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String _fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jinba";
            File fileDir = new File(_fileDir);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            _fileDir = _fileDir + "/jinba.apk";
            File apkFile = new File(_fileDir);
            Logger.showInfo("apkFile:" + apkFile.getAbsolutePath());
            // A file left from an earlier download is deleted before the new request is queued.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            Uri destinationUri = Uri.parse(fileDir.getAbsolutePath() + "/jinba.apk");

            DownloadRequest request = new DownloadRequest(uri)
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setDestinationUri(destinationUri)
                    .setPriority(Priority.HIGH);
            // A null listener still downloads, just without callbacks.
            if (listener != null) {
                request.setDownloadListener(listener);
            }

            new DownloadManager().add(request);
        }
    }

    /**
     * Built by setupNotification in onCreate and package-private so UpgradeHandler can reach them.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    private void setupNotification() {
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // notification builder for the download progress
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setTicker(getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
    }

    @Override
    public void onComplete(DownloadRequest downloadRequest) {
        handler.obtainMessage(UpgradeHandler.UPGRADE_COMPLETED).sendToTarget();
    }

    @Override
    public void onFailure(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        handler.obtainMessage(UpgradeHandler.UPGRADE_FAILED).sendToTarget();
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        handler.obtainMessage(UpgradeHandler.UPGRADE_PROGRESS, progress, 0, null).sendToTarget();
    }

    /**
     * The handler is created here, on the thread that runs onCreate. Its messages therefore run on
     * that thread, not on the worker thread of onHandleIntent.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setupNotification();
        handler = new UpgradeHandler(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent must carry an action, since getAction() is dereferenced directly; other
        // actions are ignored.
        if (intent.getAction().equals("action_download")) {
            String url = UrlConfig.appDownloadUrl;
            download(url, this);
            // UPGRADE_START is queued after the download request is added, and is sent even when
            // storage was not mounted.
            handler.obtainMessage(UpgradeHandler.UPGRADE_START).sendToTarget();
        }
    }
}
