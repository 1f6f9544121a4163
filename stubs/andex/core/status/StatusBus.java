// Stand-in for andex StatusBus (andex.core.status), which is not served: named statuses of a
// screen, one bus per key class. post(name) enters a status (entering the current one again does
// nothing) and runs its actions in the order they were added.
package andex.core.status;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusBus {
    private static final Map<Class<?>, StatusBus> buses = new HashMap<>();

    private final View root;
    private final Map<String, Status> statuses = new LinkedHashMap<>();
    private String current;

    private StatusBus(View root) {
        this.root = root;
    }

    public static StatusBus newInstance(Class<?> key, Context context, View root) {
        StatusBus bus = new StatusBus(root);
        buses.put(key, bus);
        return bus;
    }

    /** The bus last made for the key; null when none was made. */
    public static StatusBus getInstance(Class<?> key) {
        return buses.get(key);
    }

    public Status status(String name) {
        Status status = statuses.get(name);
        if (status == null) {
            status = new Status();
            statuses.put(name, status);
        }
        return status;
    }

    public void post(String name) {
        if (name.equals(current)) {
            return;
        }
        current = name;
        Status status = statuses.get(name);
        if (status != null) {
            status.enter(root);
        }
    }

    public class Status {
        private final List<Object> actions = new ArrayList<>();

        public Status in(ActionBuilder builder) {
            actions.add(builder);
            return this;
        }

        public Status in(Runnable action) {
            actions.add(action);
            return this;
        }

        void enter(View root) {
            for (Object a : actions) {
                if (a instanceof ActionBuilder) {
                    ((ActionBuilder) a).apply(root);
                } else {
                    ((Runnable) a).run();
                }
            }
        }
    }
}
