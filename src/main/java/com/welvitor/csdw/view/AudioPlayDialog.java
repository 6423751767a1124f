package com.welvitor.csdw.view;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvitor.csdw.util.record.TimeUtils;

/**
 * 录音播放对话框：打开即播放 url 指向的录音，可暂停/继续、拖动进度，关闭时释放播放器
 */
public class AudioPlayDialog extends Dialog {

    private String url;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView tvTime;
    private Button btnPlay;
    private final Handler handler = new Handler();
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                tvTime.setText(TimeUtils.long2String(mediaPlayer.getCurrentPosition()) + "/"
                        + TimeUtils.long2String(mediaPlayer.getDuration()));
                handler.postDelayed(this, 500);
            }
        }
    };

    public AudioPlayDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("录音播放");
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        seekBar = new SeekBar(getContext());
        tvTime = new TextView(getContext());
        tvTime.setGravity(Gravity.CENTER);
        tvTime.setText("加载中…");
        btnPlay = new Button(getContext());
        btnPlay.setText("暂停");
        btnPlay.setEnabled(false);
        layout.addView(seekBar);
        layout.addView(tvTime);
        layout.addView(btnPlay);
        setContentView(layout);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btnPlay.setText("播放");
                } else {
                    mediaPlayer.start();
                    btnPlay.setText("暂停");
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        play();
    }

    private void play() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekBar.setMax(mp.getDuration());
                    btnPlay.setEnabled(true);
                    mp.start();
                    handler.post(progressTask);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnPlay.setText("播放");
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.setText("录音无法播放");
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.dismiss();
    }
}
