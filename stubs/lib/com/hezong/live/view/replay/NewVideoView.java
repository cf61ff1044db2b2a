// Plain stand-in for the com.hezong.live SDK's video view (a vendor SDK no registry serves, and no video
// can be played here): it shows its cover and, once play() is called, reports the end of play (state 2006).
package com.hezong.live.view.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hezong.live.tools.OnLiveListener;

public class NewVideoView extends FrameLayout {
    /** The state reported when the video has played to its end. */
    public static final int STATE_END = 2006;
    private final ImageView cover;
    private final Runnable end = this::reportEnd;
    private OnLiveListener.OnLiveViewChangeListener listener;
    private String url;

    public NewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The cover image, for the caller to load. */
    public ImageView setFm() {
        return cover;
    }

    public void setVisFM(boolean visible) {
        cover.setVisibility(visible ? VISIBLE : GONE);
    }

    /** No effect here: the stand-in plays each video once. */
    public void setIsLoop(boolean loop) {
    }

    /** No effect here: the stand-in has no play controls. */
    public void setVisButControl(boolean visible) {
    }

    public void setData(String url) {
        this.url = url;
    }

    public void setOnLiveViewChangeListener(OnLiveListener.OnLiveViewChangeListener listener) {
        this.listener = listener;
    }

    /** Plays the video set with setData: here it ends at once, reported on the main thread. */
    public void play() {
        if (url != null && !url.isEmpty()) {
            post(end);
        }
    }

    public void clearPlay() {
        removeCallbacks(end);
    }

    private void reportEnd() {
        if (listener != null) {
            listener.onLiveCallback(STATE_END, url);
        }
    }
}
