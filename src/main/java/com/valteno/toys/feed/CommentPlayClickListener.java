/*
 * Handles taps on a voice-comment view, using a Boolean kept in the view's tag as its play state.
 * A tap while the tag is true resets the tag and play icon and stops any current playback.
 * Otherwise it marks the view as playing, shows the stop icon, stops whatever the shared
 * AudioController is playing, then starts this comment's text through it with the adapter's
 * context.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.R;
import com.valteno.toys.util.AudioController;

/**
 * Toggles playback of a voice comment.
 */
final class CommentPlayClickListener implements View.OnClickListener {
    private final String commentText;

    CommentPlayClickListener(final JokeSimpleAdapter theAdapter, final String theCommentText) {
        this.adapter = theAdapter;
        this.commentText = theCommentText;
    }

    @Override
    public final void onClick(final View view) {
        Object tag = view.getTag();
        if(tag != null && (Boolean)tag){
            view.setTag(Boolean.valueOf(false));
            view.setBackgroundResource(R.drawable.audio_comment_play);
            AudioController audioController = AudioController.getInstance();
            if (audioController.isPlaying()){
                audioController.stop2();
            }
        }else{
            view.setTag(Boolean.valueOf(true));
            view.setBackgroundResource(R.drawable.audio_comment_stop);
            AudioController audioController = AudioController.getInstance();
            if (audioController.isPlaying()){
                audioController.stop2();
            }
            audioController.play(adapter.context, view, commentText, null, null, null);
        }
    }

    final JokeSimpleAdapter adapter;

}
