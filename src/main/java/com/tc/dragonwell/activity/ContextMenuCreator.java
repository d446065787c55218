/*
 * Builds MainMessageActivity's context menu with two items: id 0 labelled delete and id 1 labelled
 * cancel, the ids a selection handler receives.
 */
package com.tc.dragonwell.activity;

import android.view.ContextMenu;
import android.view.View;

class ContextMenuCreator implements View.OnCreateContextMenuListener {
    final MainMessageActivity activity;

    ContextMenuCreator(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "删除");
        menu.add(0, 1, 0, "取消");
    }
}
