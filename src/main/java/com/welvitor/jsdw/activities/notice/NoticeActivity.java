/*
 * Shows two paged lists in a two-page ViewPager, one filled by queries of type 1 and the other by
 * type 2, and opens NoticeDetailActivity for a tapped row. Every load goes through
 * MessageInf.queryNotice, which replies to MyHandler. The handler picks the target list by the
 * noticeType of the first returned row, appends the rows, rebuilds that list's adapter and
 * advances its page counter. The tab labels, swipes and the two "more" links all start such
 * queries. Selecting a page resets both counters and the accumulated lists before loading page one
 * of that tab.
 */
package com.welvitor.jsdw.activities.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.MessageAdapter;
import com.welvitor.jsdw.adapter.NoticeAdapter;
import com.welvitor.jsdw.interfaces.MessageInf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back;
    private TextView message;
    private TextView notice;
    private TextView line1;
    private TextView line2;
    private ViewPager viewPager;
    private ArrayList<View> pageview;
    private View view1;
    private View view2;
    private TextView more1;
    private TextView more2;
    /**
     * Sent unchanged with every query; nothing in this class changes it.
     */
    private String status = "ALL";
    /**
     * Rows of the latest successful reply only; each success message replaces it.
     */
    private List<Map<String,Object>> list;
    /**
     * All rows loaded so far for the first page's list; cleared on every page selection.
     */
    private List<Map<String,Object>> appendlist;
    /**
     * All rows loaded so far for the second page's list; cleared on every page selection.
     */
    private List<Map<String,Object>> appendlist2;
    /**
     * Static, so shared by every instance of this activity; init and page selection reset it to 1,
     * and each successful load of type 1 increments it, so after a load it names the next page to
     * request.
     */
    private static int pageIndex1 = 1;
    /**
     * Same as pageIndex1, but counts pages of type 2 rows.
     */
    private static int pageIndex2 = 1;
    private ListView listView1;
    private ListView listView2;
    private NoticeAdapter noticeAdapter;
    private MessageAdapter messageAdapter;
    private MyHandler myHandler;
    private int currIndex = 0;//当前页的index

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // Must run before the listeners below, since it binds every view they are attached to.
        init();
        back.setOnClickListener(this);
        message.setOnClickListener(this);
        notice.setOnClickListener(this);
        more1.setOnClickListener(this);
        more2.setOnClickListener(this);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // Rows are the maps from a reply's "lists"; each must carry title, effectTime,
                // content and id, or toString throws on the missing key.
                Map<String,Object> itemData = (Map<String,Object>)noticeAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", itemData.get("title").toString());
                bundle.putString("effectTime", itemData.get("effectTime").toString());
                bundle.putString("content", itemData.get("content").toString());
                // The id goes through its string form, so it must read as a plain integer for
                // parseInt.
                bundle.putInt("noticeId", Integer.parseInt(itemData.get("id").toString()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // Same handling as the first list, but rows come from messageAdapter, which backs
                // the second page.
                Map<String,Object> itemData = (Map<String,Object>)messageAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", itemData.get("title").toString());
                bundle.putString("effectTime", itemData.get("effectTime").toString());
                bundle.putString("content", itemData.get("content").toString());
                bundle.putInt("noticeId", Integer.parseInt(itemData.get("id").toString()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Requests page pageIndex1 (1 here) of type 1 for the first page; the reply arrives in
        // myHandler.
        new MessageInf(this, myHandler).queryNotice(1, pageIndex1, status);
    }

    private void init() {
        back = (LinearLayout)findViewById(R.id.notice_back);
        message = (TextView)findViewById(R.id.message);
        notice = (TextView)findViewById(R.id.notice);
        line1 = (TextView)findViewById(R.id.nl1);
        line2 = (TextView)findViewById(R.id.nl2);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        LayoutInflater inflater=LayoutInflater.from(this);
        // Inflated with no parent because the pager adapter adds and removes these views itself.
        view1 = inflater.inflate(R.layout.viewpage_notice1, null);
        more1 = (TextView)view1.findViewById(R.id.notice1_more);
        view2 = inflater.inflate(R.layout.viewpage_notice2, null);
        more2 = (TextView)view2.findViewById(R.id.notice2_more);
        listView1 = (ListView)view1.findViewById(R.id.notice_listView1);
        listView2 = (ListView)view2.findViewById(R.id.notice_listView2);

        // The starting highlight marks the first underline and the "message" label, matching page
        // 0.
        line1.setBackground(getResources().getDrawable(R.color.color_1e94f3));
        line2.setBackground(getResources().getDrawable(R.color.white));
        message.setTextColor(getResources().getColor(R.color.color_666666));
        notice.setTextColor(getResources().getColor(R.color.color_999999));
        pageview = new ArrayList<View>();
        pageview.add(view1);
        pageview.add(view2);
        //数据适配器
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the view itself, so identity is
                // enough to match them.
                return view == object;
            }

            @Override
            public int getCount() {
                return pageview.size();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageview.get(position));

            }

            @SuppressWarnings("deprecation")
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));

                return pageview.get(position);
            }
        };
        //绑定适配器
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);
        //页卡切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                //position当前页的index
                switch (position) {
                    // Resetting both counters and accumulated lists makes a return to a tab start
                    // again from page 1, then page 1 of type 1 is requested and the highlight
                    // moves to the first tab.
                    case 0:
                        pageIndex1 = 1;
                        pageIndex2 = 1;
                        appendlist.clear();
                        appendlist2.clear();
                        if (noticeAdapter != null) noticeAdapter.notifyDataSetChanged();
                        if (messageAdapter != null) messageAdapter.notifyDataSetChanged();
                        new MessageInf(NoticeActivity.this, myHandler).queryNotice(1, pageIndex1, status);
                        line1.setBackground(getResources().getDrawable(R.color.color_1e94f3));
                        line2.setBackground(getResources().getDrawable(R.color.white));
                        message.setTextColor(getResources().getColor(R.color.color_666666));
                        notice.setTextColor(getResources().getColor(R.color.color_999999));
                        break;
                    case 1:
                        pageIndex1 = 1;
                        pageIndex2 = 1;
                        appendlist.clear();
                        appendlist2.clear();
                        if (noticeAdapter != null) noticeAdapter.notifyDataSetChanged();
                        if (messageAdapter != null) messageAdapter.notifyDataSetChanged();
                        // Type 2 rows are routed by the handler to listView2 on this page.
                        new MessageInf(NoticeActivity.this, myHandler).queryNotice(2, pageIndex2, status);
                        line2.setBackground(getResources().getDrawable(R.color.color_1e94f3));
                        line1.setBackground(getResources().getDrawable(R.color.white));
                        notice.setTextColor(getResources().getColor(R.color.color_666666));
                        message.setTextColor(getResources().getColor(R.color.color_999999));
                        break;
                    default:
                        break;
                }
                currIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // These lists and myHandler must exist before initData runs, since the query hands
        // myHandler to MessageInf and the handler appends into these lists.
        list = new ArrayList<Map<String,Object>>();
        appendlist = new ArrayList<Map<String,Object>>();
        appendlist2 = new ArrayList<Map<String,Object>>();
        myHandler = new MyHandler();
        // Clears counter values left behind by an earlier instance, as the fields are static.
        pageIndex1 = 1;
        pageIndex2 = 1;
        appendlist.clear();
        appendlist2.clear();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.notice_back:
                finish();
                break;
            case R.id.message:
                // ViewPager calls onPageSelected when the current page actually changes, and that
                // listener performs the reload; tapping the label of the page already shown only
                // resets the highlight.
                viewPager.setCurrentItem(0);
                line1.setBackground(getResources().getDrawable(R.color.color_1e94f3));
                line2.setBackground(getResources().getDrawable(R.color.white));
                message.setTextColor(getResources().getColor(R.color.color_666666));
                notice.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case R.id.notice:
                viewPager.setCurrentItem(1);
                line2.setBackground(getResources().getDrawable(R.color.color_1e94f3));
                line1.setBackground(getResources().getDrawable(R.color.white));
                notice.setTextColor(getResources().getColor(R.color.color_666666));
                message.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case R.id.notice1_more:
                // Loads the next page of the first list; the handler already advanced pageIndex1
                // past the last page it loaded.
                new MessageInf(NoticeActivity.this, myHandler).queryNotice(1, pageIndex1, status);
                break;
            case R.id.notice2_more:
                // Loads the next page of the second list using pageIndex2.
                new MessageInf(NoticeActivity.this, myHandler).queryNotice(2, pageIndex2, status);
                break;
        }
    }

    /**
     * Handles replies from the query helpers: code 1 is a success map holding "lists", 2 a failure
     * map whose "msg" is shown, 3 a plain error string shown as is, and 4 shows a fixed toast;
     * other codes are ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String,Object> dataSuccess = (Map<String,Object>)msg.obj;
                    dataSuccess.get("msg").toString();
                    // "lists" must be a list of row maps; an empty list leaves both lists,
                    // adapters and counters untouched.
                    list = (List<Map<String,Object>>)dataSuccess.get("lists");
                    dataSuccess.get("pageSize").toString();
                    if (list.size() != 0){
                        // The target list is chosen by the first row's noticeType: "1" goes to
                        // listView1 and any other value to listView2, so all rows in one reply are
                        // treated as one type.
                        if (((List<Map<String,Object>>)dataSuccess.get("lists")).get(0).get("noticeType").toString().equals("1")){
                            // On the first page the adapter wraps only this batch, while later
                            // pages wrap appendlist, which holds every row loaded so far.
                            if (pageIndex1 == 1){
                                appendlist.addAll(list);
                                noticeAdapter = new NoticeAdapter(NoticeActivity.this,list);
                            }else {
                                appendlist.addAll(list);
                                noticeAdapter = new NoticeAdapter(NoticeActivity.this,appendlist);
                            }
                            listView1.setAdapter(noticeAdapter);
                            noticeAdapter.notifyDataSetChanged();
                            pageIndex1++;
                            // A batch of 10 or more shows the more link; for example page 1
                            // returns 10 rows, so pageIndex1 becomes 2 and more1 shows, then page
                            // 2 returns 4 rows, appendlist holds 14, a new adapter shows all 14,
                            // pageIndex1 becomes 3 and more1 hides.
                            if (list.size() >= 10){
                                more1.setVisibility(View.VISIBLE);
                            }else {
                                more1.setVisibility(View.GONE);
                            }
                        }else {
                            // Same paging as the first list, using appendlist2, MessageAdapter and
                            // pageIndex2.
                            if (pageIndex2 == 1){
                                appendlist2.addAll(list);
                                messageAdapter = new MessageAdapter(NoticeActivity.this,list);
                            }else {
                                appendlist2.addAll(list);
                                messageAdapter = new MessageAdapter(NoticeActivity.this,appendlist2);
                            }
                            listView2.setAdapter(messageAdapter);
                            messageAdapter.notifyDataSetChanged();
                            pageIndex2++;
                            // The same rule of 10 rows per full batch decides whether more2 is
                            // shown.
                            if (list.size() >= 10){
                                more2.setVisibility(View.VISIBLE);
                            }else {
                                more2.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 2:
                    Map<String,Object> dataFail = (Map<String,Object>)msg.obj;
                    String strFail = dataFail.get("msg").toString();
                    Toast.makeText(NoticeActivity.this,strFail,Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    String errFail = (String)msg.obj;
                    Toast.makeText(NoticeActivity.this,errFail,Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(NoticeActivity.this,"暂时还没有消息~~",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
