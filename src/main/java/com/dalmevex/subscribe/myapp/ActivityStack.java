/*
 * Tracks open activities in a stack of weak references, with the oldest at the bottom and the
 * current one on top, so gone activities can be collected without explicit removal. One lazily
 * created instance owns the static stack. Each activity is pushed once, and the pop methods both
 * remove references and call finish. Lookups by class or instance skip references whose activity
 * is gone, and the bulk pops drop such references when they reach them.
 */
package com.dalmevex.subscribe.myapp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理Activity的栈类
 * with Weak Reference to ActivityInstance,waitting to free space
 */
public class ActivityStack {
    /**
     * Created by the constructor and recreated by push if null; index 0 is the oldest activity and
     * the last element is the top.
     */
    private static Stack<WeakReference<Activity>> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
        activityStack = new Stack<WeakReference<Activity>>();
    }

    /**
     * Lazy singleton; the stack is created along with it.
     */
    public static ActivityStack get() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 获取指定class的Activity总数
     */
    public int getCountByClass(Class cls) {
        return has(cls);
    }


    /**
     * 获取栈中指定class的Activity个数
     */
    public int has(Class cls) {
        // Counts live activities whose class equals cls exactly; subclasses do not count.
        WeakReference<Activity> actWR = null;
        Activity activity = null;
        int count = 0;
        for (int c = 0; c < activityStack.size(); c++) {
            actWR = activityStack.get(c);
            if (actWR != null && (activity = actWR.get()) != null) {
                if (cls.equals(activity.getClass())) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * 判断是否存在指定的Activity
     */
    public boolean has(Activity activity) {
        // Compares by identity.
        WeakReference<Activity> actWR = null;
        for (int c = 0; c < activityStack.size(); c++) {
            actWR = activityStack.get(c);
            if (actWR == null) continue;
            Activity curActivity = actWR.get();
            if (curActivity != null && curActivity == activity) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出栈指定的Activity
     */
    public void pop(Activity activity) {
        // Removes only the first matching reference, but the activity is finished even if it was
        // never in the stack.
        if (activity != null) {
            WeakReference<Activity> actWR = null;
            for (int c = 0; c < activityStack.size(); c++) {
                actWR = activityStack.get(c);
                if (actWR != null && actWR.get() == activity) {
                    activityStack.remove(actWR);
                    break;
                }
            }
            activity.finish();
        }
    }

    /**
     * 出栈指定class的Activity,出栈成功则返回true，否则返回false
     */
    public boolean popByClass(Class cls) {
        // Searches from the bottom, so the oldest activity of that class is removed and finished
        // while later ones stay.
        if (cls != null) {
            Activity activity = null;
            WeakReference<Activity> actWR = null;
            for (int c = 0; c < activityStack.size(); c++) {
                actWR = activityStack.get(c);
                if (actWR != null && (activity = actWR.get()) != null) {
                    if (activity.getClass().equals(cls)) {
                        activityStack.remove(actWR);
                        activity.finish();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 出当前activity
     */
    public void popCurrent() {
        // A top reference whose activity is already gone is dropped without finishing anything.
        if (!activityStack.isEmpty()) {
            WeakReference<Activity> actWR = activityStack.pop();
            if (actWR != null) {
                Activity activity = actWR.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 退出activity栈直到指定的activity处
     */
    public void popUntil(Class activityCls) {
        if (activityStack == null)
            return;
        if (!activityStack.isEmpty()) {
            Activity top = null;
            // Nothing is popped unless a live activity of that class is in the stack; without this
            // check the loop would empty the stack. Example: with A at the bottom, then B, then C
            // on top, popUntil(A) finishes C and then B and keeps A on top.
            if (has(activityCls) > 0) {
                int c = activityStack.size();
                while (--c >= 0) {
                    WeakReference<Activity> actWR = activityStack.peek();
                    if (actWR != null) {
                        top = actWR.get();
                        if (top != null && top.getClass() == activityCls) {
                            return;
                        }
                        activityStack.pop();
                        if (top != null) {
                            top.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前的activity
     *
     * @return 如果栈中无activity,则返回null
     */
    public Activity current() {
        WeakReference<Activity> actWR = null;
        if (!activityStack.empty()) {
            // The returned activity may be null if its reference has been cleared.
            actWR = activityStack.lastElement();
            if (actWR != null) {
                return actWR.get();
            }
        }
        return null;
    }

    /**
     * get first activitiy with the class cls
     */
    public Activity getActivityByClass(Class clazz) {
        // Returns the oldest live match, searching from the bottom.
        WeakReference<Activity> actWR = null;
        Activity act = null;
        for (int c = 0; c < activityStack.size(); c++) {
            actWR = activityStack.get(c);
            if (actWR == null || (act = actWR.get()) == null)
                continue;
            if (clazz.equals(act.getClass())) {
                return act;
            }
        }
        return null;
    }

    /**
     * The list is ordered oldest first.
     */
    public List<Activity> getActivitiesByClass(Class clazz) {
        List<Activity> list = new ArrayList<>();
        WeakReference<Activity> wa;
        Activity activity;
        for (int index = 0; index < activityStack.size(); index++) {
            wa = activityStack.get(index);
            if (wa != null && (activity = wa.get()) != null && clazz.equals(activity.getClass())) {
                list.add(activity);
            }
        }
        return list;
    }

    /**
     * 入栈指定activity
     *
     * @return if actiivty has been pushed
     */
    public boolean push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<WeakReference<Activity>>();
        }
        // Pushing the same instance twice is refused and returns false, so the stack holds each
        // activity only once.
        if (has(activity)) {
            return false;
        }
        WeakReference<Activity> actWR = new WeakReference<Activity>(activity);
        activityStack.add(actWR);
        return true;
    }


    /**
     * 退出stack中所有的activity
     */
    public void popAll() {
        // A null keep-instance matches no live activity, so every one is removed and finished.
        popAllExceptInstance(null);
    }

    /**
     * 退出stack中除了clazz类activity的所有activity
     */
    public void popAllExceptClass(Class clazz) {
        Activity act = null;
        WeakReference<Activity> exceptItem = null;
        WeakReference<Activity> wi = null;

        // Pops every entry from the top down and finishes those of other classes. Only the deepest
        // live activity of clazz is pushed back: with X1 at the bottom, then Y, then X2 on top, X1
        // is left alone on the stack, and X2 is removed without being finished.
        int c = activityStack.size();
        while (--c >= 0) {
            wi = activityStack.peek();
            if (wi == null) {
                continue;
            }
            act = wi.get();
            activityStack.pop();
            if (act != null && act.getClass() != clazz) {
                act.finish();
            } else if (act != null) {
                exceptItem = wi;
            }
        }
        if (exceptItem != null) {
            activityStack.push(exceptItem);
        }
    }


    /**
     * 退出stack中除了fragmentActivity外的所有activity
     */
    public void popAllExceptInstance(Activity fragmentActivity) {
        Activity act = null;
        // Works from the top down. fragmentActivity is kept in place; cleared references are
        // removed, and every other activity is removed and finished.
        int c = activityStack.size();
        while (--c >= 0) {
            if (activityStack.isEmpty()) {
                return;
            }
            // Indexes from the top down, so remove(c) shifts only entries already visited and the
            // lower indices stay valid.
            WeakReference<Activity> peek = activityStack.get(c);
            if (peek == null) {
                continue;
            }
            act = peek.get();
            if (act == null || act != fragmentActivity) {
                activityStack.remove(c);
                if (act != null) {
                    act.finish();
                }
            }
        }
    }

    /**
     * Counts references whose activity is still alive.
     */
    public int getSizeUseful() {
        int size = 0;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference<Activity> wa = activityStack.get(i);
                if (wa != null && wa.get() != null) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Cleared references still in the stack, found as the total minus the live ones.
     */
    public int getSizeUnUseful() {
        return activityStack.size() - getSizeUseful();
    }
}
