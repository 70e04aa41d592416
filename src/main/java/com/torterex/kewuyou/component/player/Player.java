/*
 * Plays songs stored as app resources, taking them from a PlayList one after another through one
 * shared MediaPlayer. getInstance lazily creates the single instance with double-checked locking.
 * play() resets the player, points it at the current song's resource URI and prepares it
 * synchronously before starting. onCompletion, registered as the completion listener, then
 * advances to the next song, or after the last index releases the player and swaps in an empty
 * list. The next play() call rebuilds a released player.
 */
package com.torterex.kewuyou.component.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * 音乐播放器
 */
public class Player implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "Player";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile Player sInstance = null;
    private MediaPlayer mPlayer;
    private PlayList mPlayList; // play list
    private Context mContext;

    private Player(Context context) {
        mPlayer = new MediaPlayer();
        mPlayList = new PlayList();
        mPlayer.setOnCompletionListener(this);
        mContext = context;
    }

    /**
     * Only the first caller's Context is kept; contexts passed on later calls are ignored.
     */
    public static Player getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Player.class) {
                if (sInstance == null) {
                    sInstance = new Player(context);
                }
            }
        }
        return sInstance;
    }


    public boolean play() {
        boolean result = false;
        if (mPlayList.prepare()) {
            Song song = mPlayList.getCurrentSong();
            // releasePlayer nulls the player after the last song, so it is rebuilt here with the
            // listener attached again.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(this);
            }
            try {
                // reset returns the player to the idle state, which setDataSource needs after an
                // earlier song.
                mPlayer.reset();
                mPlayer.setDataSource(
                        mContext,
                        Uri.parse("android.resource://" + mContext.getPackageName() + "/" + song.getResId()));
                mPlayer.prepare();
                mPlayer.start();
                Log.i(TAG, "is playing " + song.getName());
                result = true;
            } catch (IOException e) {
                // ignore
            }
        }
        // Stays false when prepare() on the list fails or loading throws IOException.
        return result;
    }

    public void setPlayList(PlayList playList) {
        if (playList == null) {
            mPlayList = new PlayList();
        } else {
            mPlayList = playList;
        }
    }

    public void addSong(Song song) {
        if (song != null) {
            mPlayList.addSong(song);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mPlayList.getPlayingIndex() == mPlayList.getNumOfSong() - 1) {
            releasePlayer();
        } else {
            boolean result = mPlayList.hasNext(true);
            if (result) {
                mPlayList.next();
                play();
            }
        }
    }

    private void releasePlayer() {
        mPlayer.reset();
        mPlayer.release();
        mPlayList = new PlayList();
        mPlayer = null;
    }
}
