/*
 * Android activity whose creation step only runs the base class setup with the saved state and
 * shows nothing of its own.
 */
package com.calvevik.com.calvevik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class MainActivity extends AppCompatActivity{

    private ImageView iv_print;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
