// Stand-in for the maker's ffmpeg renderer (not served anywhere): writes a plain text render list
// to the output file instead of a movie; it checks that each image is readable.
package com.jalvatec.videoedit.ffmpeg;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Renders a project's images (3 s each) and its title overlay into outputFile.
 */
public final class FfmpegExporter {
    private static final int IMAGE_DURATION_MS = 3000;

    /** Told the progress; asked whether to stop. */
    public interface Listener {
        void onProgress(int percent);

        boolean isCancelled();
    }

    private final String projectPath;
    private final List<String> images;
    private final String title;
    private final String subtitle;
    private final int overlayType;
    private final int height;
    private final int bitrate;
    private final String outputFile;

    public FfmpegExporter(String projectPath, List<String> images, String title, String subtitle,
            int overlayType, int height, int bitrate, String outputFile) {
        this.projectPath = projectPath;
        this.images = images;
        this.title = title;
        this.subtitle = subtitle;
        this.overlayType = overlayType;
        this.height = height;
        this.bitrate = bitrate;
        this.outputFile = outputFile;
    }

    /**
     * Writes the render list, reporting the percent of images done after each one. Returns early
     * when the listener is cancelled; fails (reason in exporterr.log) on no image or an unreadable one.
     */
    public void export(Listener listener) throws IOException {
        if (images.isEmpty()) {
            fail("no images to export");
        }
        final File output = new File(outputFile);
        output.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(output)) {
            writer.write("movie height=" + height + " bitrate=" + bitrate + "\n");
            for (int i = 0; i < images.size(); i++) {
                if (listener.isCancelled()) {
                    return;
                }
                final String image = images.get(i);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image, options);
                if (options.outWidth <= 0) {
                    fail("unreadable image: " + image);
                }
                writer.write("image " + IMAGE_DURATION_MS + "ms " + image + "\n");
                listener.onProgress((i + 1) * 100 / images.size());
            }
            writer.write("title type=" + overlayType + " title=" + title + " subtitle=" + subtitle + "\n");
        }
    }

    private void fail(String reason) throws IOException {
        try (Writer writer = new FileWriter(new File(projectPath, "exporterr.log"))) {
            writer.write(reason + "\n");
        }
        throw new IOException(reason);
    }
}
