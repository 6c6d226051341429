/*
 * Keeps a single process-wide stack of weak references to activities, so tracking does not keep
 * them from being collected. addActivity pushes onto the end, which currentActivity treats as the
 * current one. finishActivity and popAllActivityExceptOne finish activities and drop their
 * entries. getActivity and the bulk pop skip references that have been cleared but leave them in
 * the stack. getMetaDataValue is an unrelated static helper that reads a manifest meta-data
 * string.
 */
package com.solrato.base.jputs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * <p>Description: 页面控制，弱引用</p>
 */

public class JPActivityUtil {
    private final Stack<WeakReference<Activity>> mActivityStack;

    private JPActivityUtil() {
        mActivityStack = new Stack<>();
    }

    /**
     * 获取应用程序管理实例
     *
     */
    public static JPActivityUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is built once.
     */
    private static class SingletonHolder {
        private static final JPActivityUtil INSTANCE = new JPActivityUtil();
    }

    /**
     * 添加Activity到堆栈
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // No duplicate check, so adding the same activity twice leaves two entries.
        mActivityStack.add(new WeakReference<>(activity));
    }

    /**
     * 获取指定的Activity
     *
     * @param cls
     * @return
     */
    public Activity getActivity(Class<?> cls) {
        // Walks oldest first, so with two live instances of cls the older one is returned.
        // Matching uses the exact class, so subclasses do not match.
        for (WeakReference<Activity> activityWeakReference : mActivityStack) {
            Activity activity = activityWeakReference.get();
            if (null != activity && activity.getClass() == cls) {
                return activity;
            }
        }

        return null;
    }

    //获取activity堆栈
    public Stack<WeakReference<Activity>> getActivitys() {
        // Returns the live stack itself, not a copy, so caller changes alter the tracker.
        return mActivityStack;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Matches by reference identity and handles only the first match. An untracked activity is
        // neither removed nor finished.
        for (Iterator<WeakReference<Activity>> i = mActivityStack.iterator(); i.hasNext(); ) {
            if (i.next().get() == activity) {
                i.remove();
                activity.finishAndRemoveTask();
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void popAllActivity() {
        // A null class means no activity is spared.
        popAllActivityExceptOne(null);
    }

    /**
     * With stack [A1, B, A2] and cls A, only B is finished and removed; with cls null, every live
     * entry goes. Iterator.remove lets entries be dropped mid-loop without
     * ConcurrentModificationException.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Iterator<WeakReference<Activity>> i = mActivityStack.iterator(); i.hasNext(); ) {
            Activity activity = i.next().get();
            if (null != activity && null != activity.getClass()) {
                if (null == cls) {
                    activity.finishAndRemoveTask();
                    i.remove();
                } else if (activity.getClass() != cls) {
                    activity.finishAndRemoveTask();
                    i.remove();
                }
            }
        }
    }

    /**
     * 获取当前Activity
     */
    public Activity currentActivity() {
        if (!mActivityStack.isEmpty()) {
            // The newest entry can still return null if its activity was collected.
            return mActivityStack.lastElement().get();
        }
        return null;
    }

    public static String getMetaDataValue(Context context, String key) {
        // Stays "" when the lookup throws, including when the app declares no meta-data at all; a
        // missing key instead yields whatever Bundle.getString returns.
        String data = "";
        try {
            @SuppressLint("QueryPermissionsNeeded") ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            data = info.metaData.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
