// Stand-in for the com.hezong.live SDK (a vendor SDK no registry serves): com.hezong.live.tools.OnLiveListener,
// only the members the app uses.
package com.hezong.live.tools;

/** Listeners of the SDK's live and video views. */
public interface OnLiveListener {

    /** What a video view reports: its state code (2006: the video has played to its end). */
    interface OnLiveViewChangeListener {
        void onLiveCallback(int state, Object... objects);
    }
}
