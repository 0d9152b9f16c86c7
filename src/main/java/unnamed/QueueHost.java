package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** A host whose owner's worker drains a queue of tasks; QueueRunner runs the drain. */
public class QueueHost {
    public Owner owner;

    public QueueHost(Owner owner) {
        this.owner = owner;
    }

    public static class Owner {
        public Worker worker = new Worker();
    }

    public static class Worker {
        public final TaskQueue queue = new TaskQueue();
    }

    /** Tasks added from any thread, run in order by process(). */
    public static class TaskQueue {
        private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

        public void add(Runnable task) {
            tasks.add(task);
        }

        public void process() {
            Runnable task;
            while ((task = tasks.poll()) != null) {
                task.run();
            }
        }
    }
}
