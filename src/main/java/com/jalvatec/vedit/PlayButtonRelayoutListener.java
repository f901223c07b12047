package com.jalvatec.vedit;

/**
 * The Play button rebuilt after a rotation; it plays the movie the same way.
 */
class PlayButtonRelayoutListener extends PlayButtonClickListener {
    PlayButtonRelayoutListener(ExportProgressActivity activity) {
        super(activity);
    }
}
