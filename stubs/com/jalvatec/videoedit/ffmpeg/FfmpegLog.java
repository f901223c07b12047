// Stand-in for the maker's ffmpeg library's log (not served anywhere): appends plain lines to a file.
package com.jalvatec.videoedit.ffmpeg;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A log file opened for appending; each write is one line naming the writing class.
 */
public final class FfmpegLog {
    private final Writer writer;

    private FfmpegLog(Writer writer) {
        this.writer = writer;
    }

    public static FfmpegLog open(String path) throws IOException {
        return new FfmpegLog(new FileWriter(path, true));
    }

    public void write(Class c, String message) throws IOException {
        writer.write(c.getSimpleName() + ": " + message + "\n");
        writer.flush();
    }
}
