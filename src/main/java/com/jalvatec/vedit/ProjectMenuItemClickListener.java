/*
 * Runs an action from a project's popup menu, finding the project by the list position captured at
 * long-press time.
 */
package com.jalvatec.vedit;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalvatec.vedit.service.ProjectEntry;

class ProjectMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ProjectItemLongClickListener owner;
    private final int position;

    ProjectMenuItemClickListener(ProjectItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_remove_project: {
                final Bundle args = new Bundle();
                // The stored position is read only now, so the list must still hold the same entry
                // at that index when the item is chosen.
                final ProjectEntry project = (ProjectEntry) owner.activity.projects.get(position);
                // The path reaches the remove confirmation dialog under the "path" key.
                args.putString("path", project.getPath());
                // 2: remove project confirmation dialog
                owner.activity.showDialog(2, args);
                break;
            }
        }
        return true;
    }
}
