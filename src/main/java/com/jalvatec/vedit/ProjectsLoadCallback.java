/*
 * On a successful load, stores the list on the activity and shows it through a new adapter that
 * shares that list; a null list or an error changes nothing.
 */
package com.jalvatec.vedit;

import com.jalvatec.vedit.service.AsyncProjectsCallback;

import java.util.List;

class ProjectsLoadCallback extends AsyncProjectsCallback {
    final ProjectsActivity activity;

    ProjectsLoadCallback(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProjectsLoaded(List list, Exception e) {
        if (null != list && e == null) {
            activity.projects = list;
            activity.adapter = new ProjectPickerAdapter(activity, activity.getLayoutInflater(), list);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
