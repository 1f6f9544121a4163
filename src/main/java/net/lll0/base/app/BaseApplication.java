// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application base: a static handle on the application, and mActivity, the activity most
 * recently created or resumed (cleared when that activity is destroyed).
 */
public class BaseApplication extends Application {
    private static BaseApplication application;

    public Activity mActivity;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication works from the lifecycle callbacks and later code. It
        // returns null before onCreate.
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed set it, so it follows the screen that comes to the
                // front.
                mActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears it only if the destroyed activity is still the current one. A finishing
                // screen behind does not wipe the front one.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
    }
}
