/*
 * Builds a two-item context menu for AppointmentPreBookActivity: "删除" with item id 0 and "取消" with
 * item id 1, both in group 0 with order 0, so a selection handler tells them apart by id.
 */
package com.tc.dragonwell.activity;

import android.view.ContextMenu;
import android.view.View;

class DayListContextMenuCreator implements View.OnCreateContextMenuListener {

    final AppointmentPreBookActivity activity;

    DayListContextMenuCreator(final AppointmentPreBookActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "删除");
        menu.add(0, 1, 0, "取消");
    }
}
