/*
 * Keeps one lazily created thread pool per ThreadType behind a process-wide instance; execute
 * picks or creates the pool for the given type and hands it the task.
 */
package cn.fenlanix.hw05.thread;

import cn.fenlanix.hw05.thread.task.GeekThread;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks on one pool of daemon threads per ThreadType.
 */
public class GeekThreadManager {
    private static GeekThreadManager instance;
    private final Map<ThreadType, ExecutorService> pools = new EnumMap<>(ThreadType.class);

    public static synchronized GeekThreadManager getInstance() {
        if (instance == null) {
            instance = new GeekThreadManager();
        }
        return instance;
    }

    /**
     * synchronized, so two first calls for one type cannot both create a pool.
     */
    public synchronized void execute(GeekThread task, ThreadType type) {
        ExecutorService pool = pools.get(type);
        if (pool == null) {
            // A cached pool reuses idle threads and adds more as needed; daemon threads do not
            // keep the process alive.
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "geek-" + type.name().toLowerCase());
                t.setDaemon(true);
                return t;
            });
            pools.put(type, pool);
        }
        pool.execute(task);
    }
}
