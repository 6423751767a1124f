/*
 * Full-screen image viewer that pages through images passed in the launching intent, with a row of
 * dots marking the current page. On setup the title bar is configured, then initViewPager decodes
 * the "imgs" JSON string list and turns each entry into a Uri: a local file or server image when
 * "type" is "path", otherwise a plain URL. It builds one dot per image and hands the Uris, wrapped
 * as maps, to ImagePagerAdapter. The "position" extra picks the first page shown, and each page
 * change re-highlights the matching dot.
 */
package cn.com.teltator.livesdk.activity.renyuan;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.ParentActivity;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.renyuan.DensityUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片查看页面
 */
public class ImagesShowActivity extends ParentActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;//图片滚动
    private List<Map<String, Object>> imageList;
    LinearLayout dotsContainer;//小点的容器

    //**根据position 高亮显示当前页面的 点
    private void higlightCurIndicator(int position) {
        // Walks every dot so only the one at position gets the gray drawable and the rest get
        // white; a position past the dot count leaves all of them white.
        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            dotsContainer.getChildAt(i).setBackgroundResource(
                    position == i ? R.drawable.ic_dot_gray : R.drawable.ic_dot_white);
        }
    }

    //**创建滑动栏的小点，只有一张图片时隐藏
    private void createIndicator(ArrayList<Uri> srcs) {
        // Clears the dots from any earlier call so the dot count matches srcs.
        dotsContainer.removeAllViews();
        // A single image hides the row, but INVISIBLE keeps its space; an empty list leaves the
        // row visible with no dots.
        dotsContainer.setVisibility(srcs.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        for (int i = 0; i < srcs.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.ic_dot_white);
            dotsContainer.addView(dot);
            // The params are read after addView because only then does the dot carry the
            // LinearLayout params this cast needs.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
            // Each dot is a 10dp square, spaced 12dp from its left neighbour.
            lp.height = lp.width = DensityUtils.dp2px(this, 10.0F);
            lp.leftMargin = DensityUtils.dp2px(this, 12.0F);
            dot.setLayoutParams(lp);
        }
    }

    /**** 设置滚动ViewPager ****/
    private void initViewPager() {
        dotsContainer = findView(R.id.activity_imgshow_dots_contain);
        viewPager = findView(R.id.activity_imgshow_viewpager);

        //** 初始化要显示照片
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {}; // 泛型
        ArrayList<Uri> allImgs = new ArrayList<>();
        // Decodes the "imgs" extra, a JSON array of strings, into the source list.
        ArrayList<String> imgs = GsonUtil.fromJson(getIntent().getStringExtra("imgs"), typeToken.getType());
        if ("path".equals(getIntent().getStringExtra("type"))) {
            /**** 路径：以 /images/ 开头的为服务器图片，其余为本地文件 ****/
            for (String path : imgs) {
                // Entries equal to "temp" are skipped and produce neither a page nor a dot.
                if (path.equals("temp")) {
                    continue;
                }
                // Example: "/sdcard/a.jpg" becomes a file Uri, while "/images/a.jpg" is appended
                // to the API file base URL after a slash.
                if (!path.startsWith("/images/")) {
                    allImgs.add(Uri.fromFile(new File(path)));
                } else {
                    allImgs.add(Uri.parse(BuildConfig.API_FILE_URL + "/" + path));
                }
            }
        } else {
            /**** 网络图片直接显示 ****/
            for (String url : imgs) {
                allImgs.add(Uri.parse(url));
            }
        }

        createIndicator(allImgs);
        // Starting page, which defaults to 0 when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        imageList = buildImageMaps(allImgs);

        //**设置照片从哪张开始显示
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(imageList, this);
        viewPager.setAdapter(imagePagerAdapter);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        viewPager.setOnPageChangeListener(this);
        // The listener is attached after setCurrentItem, so the starting dot must be highlighted
        // here by hand.
        higlightCurIndicator(position);
    }

    /**
     * 布局资源文件 activity_imgsshow
     */
    @Override
    protected Object getContentView() {
        return R.layout.activity_imgsshow;
    }

    /**
     * Wraps each Uri in its own map under the key "url", keeping order; null or empty input gives
     * an empty list.
     */
    public List<Map<String, Object>> buildImageMaps(ArrayList<Uri> src) {
        List<Map<String, Object>> imgs = new ArrayList<>();
        if (src != null && src.size() > 0) {
            for (int i = 0; i < src.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("url", src.get(i));
                imgs.add(map);
            }
        }
        return imgs;
    }

    /**
     * 初始化
     */
    @Override
    protected void initView(View view) {
        setupViews();
    }

    protected void setupViews() {
        TextView tv_title = findView(R.id.title);
        tv_title.setText("照片查看");

        findView(R.id.setting).setVisibility(View.GONE);
        initStatusBar();   //** 设置状态栏 **
        //**滚动设置
        initViewPager();
    }

    /**
     * Closes the viewer and returns to the previous screen.
     */
    public void onClickReturn(View view) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot row in step with the page the user swiped to.
        higlightCurIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
