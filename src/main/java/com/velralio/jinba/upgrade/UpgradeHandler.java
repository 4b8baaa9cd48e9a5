/*
 * Turns download events posted by UpgradeService into notification updates on the handler's
 * thread. Start and progress messages redraw one progress notification. Completion removes it and
 * opens the installer, and failure removes it and shows a long toast. All cases reuse notification
 * id 0, so each update replaces the previous one.
 */
package com.velralio.jinba.upgrade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velralio.jinba.R;
import com.velralio.jinba.utils.MainApplication;
import com.velralio.jinba.utils.ToastUtils;

class UpgradeHandler extends Handler {
    public static final int UPGRADE_COMPLETED = 0;
    public static final int UPGRADE_FAILED = 1;
    public static final int UPGRADE_START = 2;
    public static final int UPGRADE_PROGRESS = 3;

    /**
     * Reads the service's notificationManager and notificationBuilder directly, so
     * setupNotification must have run before any message arrives.
     */
    final UpgradeService service;

    UpgradeHandler(UpgradeService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case UPGRADE_START:
                // progress 0 of 100 with the percent text
                service.notificationBuilder.setProgress(100, 0, false)
                        .setContentText(String.format(service.getString(R.string.notif_contenttext), 0) + "%");
                service.notificationManager.notify(0, service.notificationBuilder.build());
                break;
            case UPGRADE_COMPLETED:
                service.notificationManager.cancel(0);
                UpgradeService.openApk();
                break;
            case UPGRADE_FAILED:
                service.notificationManager.cancel(0);

                ToastUtils.show(MainApplication.getContext(), service.getString(R.string.notif_download_failed), Toast.LENGTH_LONG);
                break;
            case UPGRADE_PROGRESS:
                // arg1 carries the percent out of 100. For example, arg1 42 draws the bar at 42 of
                // 100 and formats the content string with 42 before appending "%".
                service.notificationBuilder.setProgress(100, msg.arg1, false)
                        .setContentText(String.format(service.getString(R.string.notif_contenttext),
                                msg.arg1) + "%");
                service.notificationManager.notify(0, service.notificationBuilder.build());
                break;
        }
    }
}
