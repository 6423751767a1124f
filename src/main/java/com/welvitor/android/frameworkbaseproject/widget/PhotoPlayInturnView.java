/*
 * Shows a list of images as swipeable ViewPager pages that advance on their own every 3000 ms,
 * with a row of dots marking the current page. The caller sets the list, the flags and the click
 * callback, then calls initPhoto. initPhoto builds one ImageView per entry, hands them to the
 * inner adapter, queues the first tick, builds the dots and attaches the page and touch listeners.
 * mHandler keeps the cycle going by reposting its own SHOW_PHOTO message. Touch events and window
 * attach/detach remove or repost that message to pause and resume autoplay.
 */
package com.welvitor.android.frameworkbaseproject.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welvitor.android.frameworkbaseproject.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个轮播图组件，点击回调只需要实现OnImageViewClick这个接口就行
 *
 *
 *      PhotoPlayInturnView photoView = (PhotoPlayInturnView)findViewById(R.id.number);
 *      List adList = new ArrayList();
 *      adList.add(R.drawable.fragment_home_ad_one);
 *      adList.add(R.drawable.fragment_home_ad_two);
 *
 *      //设置广告条图片
 *      photoView.setPhotoList(adList);
 *
 *      //可点击时要设置点击回调，否则无法获取点击位置
 *      photoView.setOnImageViewClick(new PhotoPlayInturnView.OnImageViewClick() {
 *          @Override
 *          public void onClick(int position) {
 *          }
 *      });
 *
 *      //初始化
 *      photoView.initPhoto();
 */
public class PhotoPlayInturnView extends LinearLayout {

    /**
     * Holds drawable resource ids (Integer) or, when isUrl is set, values whose string form is a
     * URL. It is a raw List, so instantiateItem casts or stringifies each item.
     */
    private List photoInfoDtoList;//装图片的集合

    /**
     * Holds one ImageView per entry, built in initPhoto. The adapter indexes it by page position,
     * so its size matches photoInfoDtoList.
     */
    private List<ImageView> imageViewList;//装imageView的集合
    private ViewPager viewPager;
    private LinearLayout Indicator;//导航栏
    private functionInstructionAdapter adapter;//适配器

    /**
     * The only message code mHandler acts on; removing messages with this code is how autoplay is
     * paused.
     */
    public static final int SHOW_PHOTO = 1;//状态

    private LayoutInflater inflater;

    /**
     * Like isCanClick, this is read only when initPhoto builds the adapter, so changing it later
     * has no effect until initPhoto runs again.
     */
    private boolean isUrl;  //是不是图片URL,默认不是

    private boolean isCanClick = false;

    private Context mContext;

    private OnImageViewClick onImageViewClick;

    /**
     * The photo_play_in_turn layout must contain homeViewPage and Indicator, because both are
     * looked up right after inflating into this view.
     */
    public PhotoPlayInturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);

        mContext = context;
        inflater.inflate(R.layout.photo_play_in_turn,this);

        viewPager = (ViewPager)findViewById(R.id.homeViewPage);
        Indicator = (LinearLayout)findViewById(R.id.Indicator);
    }

    /**
     * 设置对应的图片
     *
     */
    public void setPhotoList(List photoInfoDto){
        // Stores the reference as given. initPhoto reads it, and the handler reads it on every
        // tick, so it must be set before initPhoto.
        this.photoInfoDtoList = photoInfoDto;
    }

    /**
     * 图片点击回调
     * @param onImageViewClick
     */
    public void setOnImageViewClick(OnImageViewClick onImageViewClick){
        // Only called from a page click, and page clicks are wired only if isCanClick was true
        // when initPhoto ran.
        this.onImageViewClick = onImageViewClick;
    }

    /**
     * 设置是否可以点击
     * @param isCanClick
     */
    public void setIsCanClick(boolean isCanClick){
          this.isCanClick = isCanClick;
    }

    /**
     * 设置轮播图是否为图片URL
     * @param isUrl
     */
    public void setIsUrl(boolean isUrl){
        this.isUrl = isUrl;
    }

    /**
     * 初始化轮播图
     */
    public void initPhoto(){
        // Rebuilt on every call, so pages never reuse views from an earlier init.
        imageViewList = new ArrayList<>();
        // photoInfoDtoList must already be set here. An empty list gives an empty pager and no
        // dots.
        for (int i=0;i<photoInfoDtoList.size();i++){
            imageViewList.add(getImageView());
        }

        // The adapter copies both flags at this moment.
        adapter = new functionInstructionAdapter(mContext,imageViewList,photoInfoDtoList,isCanClick,isUrl);
        viewPager.setAdapter(adapter);
        //设置默认为第一张图
        viewPager.setCurrentItem(0);


        //三秒后开始轮播
        mHandler.sendEmptyMessageDelayed(SHOW_PHOTO, 3000);

        //创建一个位图对象,用于确定小圆点的大小
        final Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dot_one);
        //清空小圆点的布局
        Indicator.removeAllViews();
        //创建几个小圆点,添加到布局中
        for (int i = 0; i < imageViewList.size(); i++) {
            // Each dot takes the pixel size of the dot_one bitmap plus an 11 px right margin. Dots
            // are added in page order, so child i is page i, which onPageSelected relies on.
            ImageView view = new ImageView(mContext);
            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(dotBitmap.getWidth(), dotBitmap.getHeight());
            layoutP.setMargins(0, 0, 11, 0);
            view.setLayoutParams(layoutP);
            view.setBackgroundResource(R.drawable.dot_one);
            Indicator.addView(view);
            // Highlights the first dot to match the pager starting at item 0.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_two);
            }
        }

        //导航栏的监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //获取当前被选择的位置的那个小圆点
                ImageView imgBWhite = (ImageView) Indicator.getChildAt(position);
                //当前位置的小圆点设为dot_two,其他位置设为dot_one
                for (int i = 0; i < Indicator.getChildCount(); i++) {
                    // Resets every dot and highlights only the selected one. For example,
                    // selecting page 2 of 4 leaves children 0, 1 and 3 as dot_one.
                    if (i != position) {
                        ImageView imgBBlack = (ImageView) Indicator.getChildAt(i);
                        imgBBlack.setBackgroundResource(R.drawable.dot_one);
                    } else if (i == position) {
                        ImageView imgBBlack = (ImageView) Indicator.getChildAt(i);
                        imgBBlack.setBackgroundResource(R.drawable.dot_two);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        //触摸ViewPager时,停止广告条轮播
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE drop the pending tick so the pager cannot jump while the finger
                // drags it. UP and CANCEL repost the tick, so autoplay resumes 3 s after release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //消息队列中有没有轮播的任务,有的话就移除掉,让手动的优先显示
                    mHandler.removeMessages(SHOW_PHOTO);//防止手动操作的情况下也在轮播
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mHandler.removeMessages(SHOW_PHOTO);//防止手动操作的情况下也在轮播
                    //手指抬起时继续广告条轮播
                    mHandler.sendEmptyMessageDelayed(SHOW_PHOTO, 3000);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mHandler.removeMessages(SHOW_PHOTO);//防止手动操作的情况下也在轮播
                }
                // Returning false leaves the event to ViewPager, so swiping still works.
                return false;
            }
        });





    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is non-null only after initPhoto, so attaching before init does not start
        // the timer. Removing first avoids queuing a second tick.
        if (adapter != null) {
            mHandler.removeMessages(SHOW_PHOTO);
            mHandler.sendEmptyMessageDelayed(SHOW_PHOTO, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops queued ticks so the pager is not advanced while the view is off the window.
        mHandler.removeMessages(SHOW_PHOTO);
        super.onDetachedFromWindow();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this view, normally
     * the UI thread, so handleMessage can touch the pager.
     */
    public Handler mHandler = new Handler() {
        /*
         * 三秒之后执行
         */
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SHOW_PHOTO) {
                //在这里判断当前有没有图片
                if (photoInfoDtoList == null || photoInfoDtoList.isEmpty()) {
                    return;
                }

                // The modulo wraps the last page back to the first. With size 3 and current 2,
                // (2+1) % 3 = 0.
                int size = photoInfoDtoList.size();  //图片个数
                int currentItem = viewPager.getCurrentItem(); //当前位置
                //重点代码,核心代码
                viewPager.setCurrentItem((currentItem+1) % size);

                // Clears any other queued tick before reposting, so this loop keeps a single
                // pending message.
                mHandler.removeMessages(SHOW_PHOTO);
                //再次延时,循环轮播,这么做的好处,就是mHandler.removeMessages可以停止轮播
                sendEmptyMessageDelayed(SHOW_PHOTO, 3000);
            }
        };
    };

    private ImageView getImageView(){
        ImageView imageView = new ImageView(mContext);
        // The ImageView fills its page. FIT_XY stretches the image to those bounds without keeping
        // its aspect ratio.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Receives the 0-based page position of the clicked image.
     */
    public interface OnImageViewClick{
         void onClick(int position);
    }

    /**
     * 轮播图的适配器
     */
    public class functionInstructionAdapter extends PagerAdapter{

        private Context mContext;
        private List<ImageView> imageViewList;
        private List photoInfoDtoList;

        private boolean isUrl;
        private boolean isCanClick = false;

        public functionInstructionAdapter(Context context,
                                          List<ImageView> imageViewList,
                                          List photoInfoDtoListUltimate,
                                          boolean isCanClick,
                                          boolean isUrl){
            this.mContext = context;
            this.imageViewList = imageViewList;
            this.photoInfoDtoList = photoInfoDtoListUltimate;
            this.isCanClick = isCanClick;
            this.isUrl = isUrl;

        }


        @Override
        public int getCount() {

            // When no list was given, the page count falls back to the number of prepared
            // ImageViews.
            if (photoInfoDtoList == null) {
                return imageViewList.size();
            }else {
                return photoInfoDtoList.size();
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        /**
         * Removes the cached view for this position. The same ImageView is added back if the page
         * is instantiated again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //每次滑动的时候就移除上一个窗口
            container.removeView(imageViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the view prepared for this position instead of creating a new one.
            ImageView imageItem = imageViewList.get(position);

            if (photoInfoDtoList != null) {

                //设置图片
                if(isUrl){
                    // The ""+ concatenation turns any entry into its string form before Glide
                    // loads it.
                    Glide.with(mContext).load(""+photoInfoDtoList.get(position)).into(imageItem);
                }else{
                    // The cast needs an Integer entry; any other type throws ClassCastException.
                    imageItem.setImageResource((int)photoInfoDtoList.get(position));
                }


                // The listener captures the final position, so the callback reports the page
                // index, not the current item.
                if (isCanClick)
                imageItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageViewClick.onClick(position);
                    }
                });
            }
            container.addView(imageItem);
            return imageItem;
        }
    }



}
