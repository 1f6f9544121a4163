// Stand-in for StickyDecoration (com.gavin.com.library), which is not served: names the group of a
// row and gives the header view of a group.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
