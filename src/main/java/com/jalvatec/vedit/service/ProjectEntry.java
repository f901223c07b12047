/*
 * Immutable entry built by ProjectsLoadTask, where duration is image count times
 * ApiService.IMAGE_DURATION, so two images give 6000 as ProjectsActivityTest expects.
 */
package com.jalvatec.vedit.service;

/**
 * One saved project: its folder, its name and its length in milliseconds.
 */
public class ProjectEntry {
    private final String path;
    private final String name;
    private final long duration;

    public ProjectEntry(String path, String name, long duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
