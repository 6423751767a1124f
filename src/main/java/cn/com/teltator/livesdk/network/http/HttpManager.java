/*
 * Keeps a static registry of cancelable tasks grouped by a string key, so that every task under
 * one key, or every task at once, can be cancelled together. Tasks are held through weak
 * references, so the registry does not keep them alive; cleared references are skipped on cancel
 * and pruned during remove. Object tags become keys through key(), which HttpTask.tag also uses,
 * so the same tag reaches the same group. Each add, cancel and remove runs under one static lock.
 */
package cn.com.teltator.livesdk.network.http;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpManager {

    /**
     * Guards each check-then-act sequence on queue, since containsKey followed by get or put is
     * not atomic on the map alone.
     */
    private static final Object lock = new Object();
    private static final ConcurrentHashMap<String, List<WeakReference<Cancelable>>> queue = new ConcurrentHashMap<>();

    /**
     * 添加到队列中
     *
     * @param key      取消KEY
     * @param cancable 可取消的任务
     */
    protected static void addTask(String key, Cancelable cancable) {
        if (key == null) return;
        if (cancable == null) return;
        synchronized (lock) {
            // A weak reference lets a finished task be collected even if remove is never called
            // for it.
            WeakReference<Cancelable> task = new WeakReference<Cancelable>(cancable);
            if (queue.containsKey(key)) {
                queue.get(key).add(task);
            } else {
                List<WeakReference<Cancelable>> tasks = Collections.synchronizedList(new ArrayList<WeakReference<Cancelable>>());
                tasks.add(task);
                queue.put(key, tasks);
            }
        }
    }

    /**
     * 取消任务
     *
     * @param tag 标记
     */
    protected static void cancel(Object tag) {
        // Going through key() means cancel(5) and cancel("5") reach the same group.
        cancel(key(tag));
    }

    /**
     * 取消任务
     *
     * @param tag 标记
     */
    protected static void cancel(String tag) {
        if (tag == null) return;
        synchronized (lock) {
            if (queue.containsKey(tag)) {
                List<WeakReference<Cancelable>> tasks = queue.get(tag);
                if (tasks != null && tasks.size() > 0) {
                    for (WeakReference<Cancelable> task : tasks) {
                        Cancelable cancelable = task.get();
                        if (cancelable != null) {
                            cancelable.cancel();
                        }
                    }
                }
                tasks.clear();
                // The whole group is dropped, so a later addTask with this key starts a fresh
                // list.
                queue.remove(tag);
            }
        }
    }

    /**
     * 取消所有异步任务
     */
    protected static void cancelAll() {
        synchronized (lock) {
            for (Map.Entry<String, List<WeakReference<Cancelable>>> entry : queue.entrySet()) {
                List<WeakReference<Cancelable>> tasks = entry.getValue();
                if (tasks != null && tasks.size() > 0) {
                    for (WeakReference<Cancelable> task : tasks) {
                        Cancelable cancelable = task.get();
                        if (cancelable != null) {
                            cancelable.cancel();
                        }
                    }
                }
                tasks.clear();
            }
            // Runs once every group has been cancelled, leaving the registry empty.
            queue.clear();
        }
    }

    /**
     * 获取Tag对应的key
     *
     * @param tag 标记
     * @return 返回tag对应的String类型的key
     */
    protected static String key(Object tag) {
        // A null tag gives a null key, which addTask, cancel and remove treat as a no-op.
        return tag == null ? null : String.valueOf(tag);
    }

    /**
     * 从队列中移除
     *
     * @param key      取消KEY
     * @param cancable 可取消的任务
     */
    protected static void remove(String key, Cancelable cancable) {
        if (key == null) return;
        if (cancable == null) return;
        synchronized (lock) {
            if (queue.containsKey(key)) {
                List<WeakReference<Cancelable>> tasks = queue.get(key);
                if (tasks != null && tasks.size() > 0) {
                    for (int i = 0; i < tasks.size(); i++) {
                        Cancelable c = tasks.get(i).get();
                        if (c == null) {
                            tasks.remove(i);
                            // Steps back so the element shifted into slot i is checked next; for
                            // [cleared, t], index 0 is removed, i becomes -1 then 0, and t is
                            // examined.
                            i--;
                        } else if (cancable.equals(c)) {
                            tasks.remove(i);
                            // Only the first matching entry goes, so a task added twice under one
                            // key needs two removes.
                            break;
                        }
                    }
                }
            }
        }
    }
}
