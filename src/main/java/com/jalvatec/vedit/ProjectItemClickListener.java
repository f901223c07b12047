/*
 * Handles taps in the project list, where the adapter adds one trailing cell after the projects.
 */
package com.jalvatec.vedit;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatec.vedit.service.ProjectEntry;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectsActivity activity;

    ProjectItemClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // With 3 projects, positions 0 to 2 open their project by path and position 3 shows the
        // new project dialog.
        if (position == activity.projects.size()) {
            // the last item opens the new project dialog
            activity.showDialog(1);
        } else {
            activity.openProject(((ProjectEntry) activity.projects.get(position))
                    .getPath());
        }
    }
}
