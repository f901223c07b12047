/*
 * Handles long presses: the trailing cell shows the new project dialog, and a project cell gets a
 * popup menu anchored to it whose actions go to ProjectMenuItemClickListener.
 */
package com.jalvatec.vedit;

import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

class ProjectItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Package-visible, which lets ProjectMenuItemClickListener reach the activity through its
     * owner field.
     */
    final ProjectsActivity activity;

    ProjectItemLongClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (position == activity.projects.size()) {
            // the last item opens the new project dialog
            activity.showDialog(1);
        } else {
            final PopupMenu popup = new PopupMenu(activity, view);
            final MenuInflater menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.project_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new ProjectMenuItemClickListener(this, position));
            popup.show();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
