// Stand-in for the maker's ffmpeg library's codec query (not served anywhere): asks MediaCodecList.
package com.jalvatec.videoedit.ffmpeg;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Tells whether the device has a hardware H.264 encoder.
 */
public final class FfmpegCodecInfo {
    private FfmpegCodecInfo() {
    }

    /** True when a hardware-accelerated "video/avc" encoder is listed; false before API 29, which cannot tell. */
    public static boolean useHardwareEncoder() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() && info.isHardwareAccelerated()) {
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/avc")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
