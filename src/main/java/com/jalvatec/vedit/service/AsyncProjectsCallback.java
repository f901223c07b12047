/*
 * Base for listeners of project loading and export progress; subclasses override only the
 * callbacks they need, and ProjectsLoadTask calls onProjectsLoaded directly with its result.
 */
package com.jalvatec.vedit.service;

import java.util.List;

/**
 * Results of ApiService's background work, delivered on the main thread. Each method does nothing
 * until a subclass overrides it.
 */
public abstract class AsyncProjectsCallback {
    /**
     * On success list holds ProjectEntry items and e is null; on failure list is null and e holds
     * the cause.
     */
    public void onProjectsLoaded(List list, Exception e) {
    }

    public void onExportProgress(String projectPath, String filename, int progress) {
    }

    public void onExportComplete(String projectPath, String filename, Exception error,
            boolean cancelled) {
    }
}
