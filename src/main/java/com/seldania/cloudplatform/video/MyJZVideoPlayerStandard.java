package com.seldania.cloudplatform.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Course video player. It reports playback progress and the end of playback to a listener, and
 * can lock seeking so that a course must be watched through: then neither the progress bar nor a
 * horizontal swipe (full screen only) moves the position.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    private boolean seekBarClickable = true;
    private OnPlayProcessChangedListener listener;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarClickable(boolean seekBarClickable) {
        this.seekBarClickable = seekBarClickable;
        progressBar.setEnabled(seekBarClickable);
    }

    public void setListener(OnPlayProcessChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A locked player drops the seek a horizontal swipe would make when the finger lifts.
        if (!seekBarClickable && event.getAction() == MotionEvent.ACTION_UP) {
            mChangePosition = false;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimePosition) {
        if (seekBarClickable) {
            super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimePosition);
        }
    }

    /**
     * Full screen plays in a new player of this class, which takes over the lock and the listener.
     */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        JZVideoPlayer fullscreen = JZVideoPlayerManager.getSecondFloor();
        if (fullscreen instanceof MyJZVideoPlayerStandard) {
            ((MyJZVideoPlayerStandard) fullscreen).setSeekBarClickable(seekBarClickable);
            ((MyJZVideoPlayerStandard) fullscreen).setListener(listener);
        }
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        if (listener != null) {
            listener.onPlayProcessChanged(progress, position, duration);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (listener != null) {
            listener.onCourseLearnComplete();
        }
    }

    public interface OnPlayProcessChangedListener {
        /**
         * progress is a percentage; position and duration are in milliseconds.
         */
        void onPlayProcessChanged(int progress, long position, long duration);

        void onCourseLearnComplete();
    }
}
