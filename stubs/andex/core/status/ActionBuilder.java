// Stand-in for andex StatusBus (andex.core.status), which is not served: changes to views of a
// status's root view that are made when the status is entered.
package andex.core.status;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionBuilder {
    private final List<Object[]> hints = new ArrayList<>();

    public static ActionBuilder create() {
        return new ActionBuilder();
    }

    /** Sets the hint of the TextView viewId. */
    public ActionBuilder hint(int viewId, String hint) {
        hints.add(new Object[]{viewId, hint});
        return this;
    }

    void apply(View root) {
        for (Object[] h : hints) {
            View v = root.findViewById((Integer) h[0]);
            if (v instanceof TextView) {
                ((TextView) v).setHint((String) h[1]);
            }
        }
    }
}
