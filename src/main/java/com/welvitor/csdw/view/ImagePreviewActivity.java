/*
 * Shows one image full screen on black, loaded by Glide from the "imagePath" extra, with the
 * optional "imageName" extra as the title. A tap on the image closes the screen.
 */
package com.welvitor.csdw.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 大图预览：显示 imagePath（本地路径或网络地址）的图片，点击关闭
 */
public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        Bundle extras = getIntent().getExtras();
        // With no extras or no path the view stays plain black, and a tap still closes it.
        String imagePath = extras == null ? null : extras.getString("imagePath");
        String imageName = extras == null ? null : extras.getString("imageName");
        if (imageName != null) {
            setTitle(imageName);
        }
        if (imagePath != null) {
            Glide.with(this).load(imagePath).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
