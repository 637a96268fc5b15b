/*
 * Runs a background service whose work is chosen anew by two flags in the "config" preferences on
 * each start command: a thread that keeps an ongoing memory-usage notification up to date, and a
 * screen-off receiver that kills running processes on the black list. The receiver only posts a
 * message to a Handler made with the service, so the killing runs on the thread that created the
 * service, not in the receiver. Thread and receiver are kept in fields so repeated starts reuse
 * them. onDestroy stops the thread, cancels notification 10000 and unregisters the receiver.
 */
package com.calbevex.simpletools.taskmanager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.calbevex.simpletools.common.utils.ApplicationUtils;
import com.calbevex.simpletools.taskmanager.logic.TaskManageLogic;

import java.util.ArrayList;
import java.util.List;

public class CoreService extends Service {
  private NotificationThread notificationThread;
  private ScreenBroadcastReceiver screenBroadcastReceiver;

  // Kills the running processes that are on the black list.
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Context applicationContext = CoreService.this.getApplicationContext();
      ArrayList<String> blackList = TaskManageLogic.getBlackList(applicationContext);
      ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
      int count = 0;
      // Each running process is matched against every black-list entry by its whole trimmed
      // process name, so "com.x:push" does not match an entry "com.x". The inner break gives at
      // most one kill and one count per process, even if the list holds duplicates.
      List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
      for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
        for (String blackAppPackageName : blackList) {
          String packageName = info.processName.trim();
          if (packageName.equals(blackAppPackageName)) {
            activityManager.killBackgroundProcesses(blackAppPackageName);
            count++;
            break;
          }
        }
      }
      System.out.println("----count:" + count);
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Runs on each startService call, so re-reading both flags here lets a changed setting take
   * effect by starting the service again. Both keys default to true when absent.
   */
  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
    boolean notificationEnabl = sp.getBoolean("notification_enable", true);
    System.out.println("notificationEnabl=" + notificationEnabl);
    if (notificationEnabl) {
      // The null check keeps at most one notification thread per service instance.
      if (this.notificationThread == null) {
        this.notificationThread = new NotificationThread();
        this.notificationThread.start();
      }
    } else {
      // Setting stop lets the thread return at its next loop check, which can be up to a minute
      // away while it sleeps. Clearing the field makes a later enable build a fresh thread.
      if (this.notificationThread != null) {
        this.notificationThread.stop = true;
      }
      this.notificationThread = null;
      // Cancelled after the flag is set, so the thread can't read it as unset after the cancel and
      // post the entry again.
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10000);
    }
    boolean autoCleanEnable = sp.getBoolean("auto_clean_enable", true);
    if (autoCleanEnable) {
      System.out.println("1");
      // Registered only once. Unregistering below is guarded because unregistering a receiver that
      // is not registered throws IllegalArgumentException.
      if (this.screenBroadcastReceiver == null) {
        System.out.println("2");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.screenBroadcastReceiver = new ScreenBroadcastReceiver();
        registerReceiver(this.screenBroadcastReceiver, filter);
      }
    } else {
      System.out.println("3");
      if (this.screenBroadcastReceiver != null) {
        System.out.println("4");
        unregisterReceiver(this.screenBroadcastReceiver);
        this.screenBroadcastReceiver = null;
      }
    }
    // With both features off there is nothing to keep running; stopSelf leads to onDestroy, which
    // repeats the cleanup.
    if (!autoCleanEnable && !notificationEnabl) {
      stopSelf();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Same teardown as the disabled branches of onStart, applied to both features at once.
    if (this.notificationThread != null) {
      this.notificationThread.stop = true;
    }
    this.notificationThread = null;
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10000);
    if (this.screenBroadcastReceiver != null) {
      unregisterReceiver(this.screenBroadcastReceiver);
      this.screenBroadcastReceiver = null;
    }
  }

  // Triggers the black list cleanup when the screen turns off.
  private class ScreenBroadcastReceiver extends BroadcastReceiver {
    private ScreenBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // An empty message is enough, since handleMessage ignores its contents.
      CoreService.this.handler.obtainMessage().sendToTarget();
      System.out.println("1");
    }
  }

  // Refreshes the ongoing memory usage notification every minute.
  private class NotificationThread extends Thread {
    private RemoteViews contentView;
    private Notification notification;
    NotificationManager notificationManager;
    /**
     * volatile so a stop written by the service's thread is seen by this loop.
     */
    private volatile boolean stop;

    private NotificationThread() {
      this.stop = false;
      this.notificationManager = (NotificationManager) CoreService.this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void run() {
      while (true) {
        if (!this.stop) {
          long availMen = ApplicationUtils.getAvailableMemory(CoreService.this.getApplicationContext());
          long totalMen = ApplicationUtils.getTotalMemory();
          // Worked example: a total of 2147483648 and 805306368 available give 1342177280 used;
          // the bar then gets a max of 2097152 and progress 1310720.
          long usedMem = totalMen - availMen;
          // Built only on the first pass and then reused; later passes only change the text and
          // bar and re-notify under the same id 10000, which replaces the shown entry.
          if (this.notification == null) {
            this.notification = new Notification();
            this.notification.flags = Notification.FLAG_NO_CLEAR;
            this.contentView = new RemoteViews(CoreService.this.getPackageName(), R.layout.layout_notification);
            this.notification.contentView = this.contentView;
            this.notification.tickerText = CoreService.this.getString(R.string.app_name);
            this.notification.icon = R.drawable.ic_launcher;
            this.notification.contentIntent = PendingIntent.getActivity(CoreService.this.getApplicationContext(), 0, new Intent(CoreService.this.getApplicationContext(), MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
          }
          this.contentView.setTextViewText(R.id.tv_memory_info, CoreService.this.getString(R.string.memory_used, Formatter.formatFileSize(CoreService.this.getApplicationContext(), usedMem), Formatter.formatFileSize(CoreService.this.getApplicationContext(), totalMen)));
          // Both ends of the bar in kB, one scale that fits an int.
          this.contentView.setProgressBar(R.id.progress_memory, (int) (totalMen / 1024), (int) (usedMem / 1024), false);
          // stop is checked again because it may have been set while memory was read, so a stopped
          // thread does not post the entry once more.
          if (!this.stop) {
            this.notificationManager.notify(10000, this.notification);
          } else {
            this.notificationManager.cancel(10000);
          }
          // An interrupt is only logged and the loop goes on, so only the stop flag ends the
          // thread.
          try {
            Thread.sleep(60000L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        } else {
          return;
        }
      }
    }
  }
}
