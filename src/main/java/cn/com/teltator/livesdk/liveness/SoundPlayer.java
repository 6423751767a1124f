/*
 * Keeps one shared MediaPlayer that plays raw sound resources asynchronously; getInstance creates
 * the singleton on first use, and release tears it down so the next getInstance builds a new one.
 */
package cn.com.teltator.livesdk.liveness;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundPlayer {
    
    private MediaPlayer mediaPlayer = null;
    private static SoundPlayer instance = null;
    private static Context appContext = null;
    
    private SoundPlayer() {
        mediaPlayer = new MediaPlayer();
    }
  
    /**
     * 调用获取唯一实例
     */
    public static SoundPlayer getInstance(Context context) {
        // The context is replaced on every call, so play uses the most recently passed one.
        SoundPlayer.appContext = context;
        if (null == instance)
            instance = new SoundPlayer();
        return instance;
    }
  
    /**
     * 释放资源
     */
    public void release() {
        if (null != mediaPlayer) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // Clearing instance lets getInstance create a fresh player after release.
            instance = null;
        }
    }
  
    public void play(int rawid) {
        // After release the player is null, and play returns at once.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.reset();
        try {
            AssetFileDescriptor soundFd = appContext
            .getResources().openRawResourceFd(rawid);
            System.out.println("localAssetFileDescriptor"+soundFd);
            mediaPlayer.setDataSource(
            soundFd.getFileDescriptor(),
            soundFd.getStartOffset(),
            soundFd.getLength());
            soundFd.close();
            // Playback starts in the prepared callback; any failure while opening or setting the
            // resource is printed and skipped.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    /**
     * 获取当前播放实例
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
