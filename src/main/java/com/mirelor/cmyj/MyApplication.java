package com.mirelor.cmyj;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mirelor.cmyj.push.umeng.PushManger;

import net.lll0.base.app.BaseApplication;
import net.lll0.base.utils.SimplePreference;

public class MyApplication extends BaseApplication {

    public static Application instances;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so code run during init can already reach the application through
        // instances.
        instances = this;
        // init waits for the privacy consent; once it was given, every launch runs it.
        if (SimplePreference.getPreference(this).getBoolean("splash_dialog", false)) {
            init(this);
        }
    }

    /**
     * Work that needs the user's consent: the notification channel of the push messages and the push agent.
     */
    public static void init(Context context) {
        // Notification channels exist only from Android 8.0; creating the same id again on later
        // launches updates it rather than adding one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("mirelor",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PushManger.getInstance().startPush(context);
    }
}
