/*
 * Builds a long-press menu for customer rows. Its delete item always has id 2, the id
 * CustomerContextMenuListener uses in search mode, and its cancel item has id 1.
 */
package com.tc.dragonwell.activity;

import android.view.ContextMenu;
import android.view.View;

class CustomerSecondaryContextMenuListener implements View.OnCreateContextMenuListener {
    private final MainCustomerActivity activity;

    CustomerSecondaryContextMenuListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 2, 0, "删除");
        menu.add(0, 1, 0, "取消");
    }
}
