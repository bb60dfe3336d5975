package com.peltedex.playnumbers.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.peltedex.playnumbers.R;

import java.io.IOException;

/**
 * Manager for music player
 */
public class MusicManager {
    private MediaPlayer player;
    private AssetFileDescriptor musicFd;
    private Context context;


    /**
     * Manage the lifecycle of music player
     * Primary to create a music player object and assign sounds and handle events
     * (e.g. playback parameters)
     */
    public void playMusic() {


        // setContext must be called first, because context is dereferenced when the asset is
        // opened and when messages are logged.
        try {

            musicFd = context.getAssets().openFd(context.getText(R.string.assets_background_music_1).toString());
            // Each call builds a new player and releases the previous one, so that only the
            // latest plays and stopMusic stops it.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(musicFd.getFileDescriptor(), musicFd.getStartOffset(), musicFd.getLength());
            // The player keeps its own copy of the descriptor, so the asset's can close now.
            musicFd.close();
            player.setLooping(true);
            // Playback starts in the prepared callback because prepareAsync returns before the
            // player is ready to start.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    Log.d("MusicManager", context.getText(R.string.d_bg_music_start).toString());
                }
            });
            player.prepareAsync();
        } catch (IOException io) {
            io.printStackTrace();
            Log.e("MusicManager", context.getText(R.string.e_io_exception) + io.getMessage());
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void stopMusic() {
        // The null check covers a stop before any successful playMusic or right after another stop.
        if(player != null) {
            player.stop();
            // Released, so its native resources go; the next playMusic builds a new player.
            player.release();
            player = null;
            Log.d("MusicManager", context.getText(R.string.d_bg_music_stop).toString());
        }
    }

}
