/*
 * Tracks open Activity objects in a shared static Stack, pushed in order so that the last element
 * is the foreground one. The singleton accessor and the static stack are independent: ensureStack
 * creates the stack lazily on the first push or getActivities, and the other methods read that
 * same static field. finishAll walks the stack from bottom to top, asks each live activity to
 * finish, and then empties the stack; removeActivity drops a single entry.
 */
package app.activity;

import android.app.Activity;

import com.dravano.platform.base.BaseApplication;

import java.util.Stack;

public class ActivityStack {
    public static ActivityStack instance;

    /**
     * 获取单例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 堆栈中暂存的Activity
     */
    public static Stack<Activity> activities;

    /**
     * 初始化堆栈
     */
    public static void ensureStack() {
        if (activities == null) {
            activities = new Stack<>();
        }
    }


    public static Stack<Activity> getActivities() {
        ensureStack();
        return activities;
    }

    /**
     * 是否有两个或两个以上
     */
    public static boolean hasMultipleActivities() {
        // False both before the stack exists and when it holds zero or one entry; a size of 2
        // gives true.
        return activities != null && activities.size() > 1;
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        ensureStack();
        activities.add(activity);
    }

    public void finishAllSafely() {
        try {
            finishAll();
        } catch (Exception e) {
            activities.clear();
            e.printStackTrace();
        }
    }

    public boolean isAppActive() {
        return !BaseApplication.isInBackgroundState();
    }

    public void finishActivity(Activity activity) {
        // Skips activities already finishing, so finish() is not issued to them twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 获取当前Activity
     */
    public Activity currentActivity() {
        // Returns null rather than throwing when nothing has been pushed yet.
        if (activities == null || activities.size() == 0) {
            return null;
        } else {
            return activities.lastElement();
        }
    }


    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // Size is read once before the loop, and the stack is cleared only after every non-null
        // entry has been asked to finish.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                finishActivity(activities.get(i));
            }
        }
        activities.clear();
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
