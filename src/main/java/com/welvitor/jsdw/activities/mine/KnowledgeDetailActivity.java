package com.welvitor.jsdw.activities.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.jsdw.R;

import java.net.URL;

/**
 * Shows one knowledge entry passed in the intent extras. The message body is HTML, and its images
 * are fetched from their URLs.
 */
public class KnowledgeDetailActivity extends AppCompatActivity  {

    private TextView title,time,content,author;
    private LinearLayout back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        // The policy only logs disk and network access on this thread; imgGetter opens its network
        // streams on the thread initData starts.
        struct();
        initView();
        initData();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Expects the four string extras put by KnowledgeActivity. getExtras() returns null if the
        // activity is started without any.
        Bundle bundle = intent.getExtras();

        String s_title = bundle.getString("title");
        String createtime = bundle.getString("createtime");
        String author_str = bundle.getString("author");
        String messge_str = bundle.getString("knowledgemessage");
        title.setText(s_title);
        time.setText(createtime);
        author.setText(author_str);


        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Replaces the scrolling method set just above. LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls and links become clickable.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml calls imgGetter synchronously, and imgGetter downloads each image, so the
        // HTML is built on its own thread and then shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned html = Html.fromHtml(messge_str, imgGetter, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content.setText(html);
                    }
                });
            }
        }).start();

    }

    /**
     * ImageGetter接口用来取得内容中的图片，可以通过调用它分别调用不同的方法取得本地或是网络图
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {

        // 这个方法只是起到一个过渡的作用, 返回的Drawable添加到TextView之后, 可以显示图片, 不过记住要设置图片的大小
        @Override
        public Drawable getDrawable(String source) {
            LogUtil.i("RG", "source---?>>>" + source);
            Drawable drawable = null;
            URL url = null;
            // Any failure to parse the URL, open the stream or decode an image from it returns null
            // to Html for that image.
            try {
                /**
                 * 设置图片url
                 */
                url = new URL(source);
                LogUtil.i("RG", "url---?>>>" + url);
                /**
                 * 通过Drawable的createFromStream来读取图片流
                 */
                drawable = Drawable.createFromStream(url.openStream(), "");
                if (drawable == null) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            /**
             * 获取当前屏幕的大小
             */
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int height = getWindowManager().getDefaultDisplay().getHeight();
            LogUtil.e("getDefaultDisplay", "screenWidth=" + width + "; screenHeight=" + height);
            /**
             * 设置图片显示的大小
             */
            int width2 =  4 * width / 5;
            int width3 = drawable.getIntrinsicWidth();
            int hight3 = drawable.getIntrinsicHeight() * width2;
            try {
                // An intrinsic width of 0 makes the division throw ArithmeticException. The catch
                // shows a toast on the UI thread, and the drawable is returned without these bounds.
                drawable.setBounds(0, 0, width2, hight3 / width3);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(KnowledgeDetailActivity.this, "无法获取图片", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            LogUtil.i("RG", "url---?>>>" + url);
            return drawable;
        }
    };

    /**
     * 设置 StrictMode 的线程策略和虚拟机策略
     */
    public static void struct() {
        // This thread policy only logs disk and network access on the calling thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog() // prints logcat, other options:penaltyFlashScreen(),penaltyDeath()
                .build());

        // The VM policy is process-wide: a leaked SQLite object anywhere in the app is logged and
        // then kills the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.knowledge_detail_back);
        title = (TextView) findViewById(R.id.knowledge_detail_title);
        time = (TextView) findViewById(R.id.knowledge_detail_time);
        content = (TextView) findViewById(R.id.knowledge_detail_content);
        author = (TextView) findViewById(R.id.knowledge_detail_author);
    }
}
