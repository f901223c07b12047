package com.jalvatec.vedit;

/**
 * The Share button rebuilt after a rotation; it shares the movie the same way.
 */
class ShareButtonRelayoutListener extends ShareButtonClickListener {
    ShareButtonRelayoutListener(ExportProgressActivity activity) {
        super(activity);
    }
}
