/*
 * Builds the long-press menu for customer rows: a delete item and a cancel item with id 1.
 */
package com.tc.dragonwell.activity;

import android.view.ContextMenu;
import android.view.View;

class CustomerContextMenuListener implements View.OnCreateContextMenuListener {
    private final MainCustomerActivity activity;

    CustomerContextMenuListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
        // The delete item's id is 2 in search mode and 0 otherwise, so a selection handler can
        // tell the two modes apart by item id.
        menu.add(0, activity.searchMode ? 2 : 0, 0, "删除");
        menu.add(0, 1, 0, "取消");
    }
}
