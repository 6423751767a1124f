/*
 * Searches knowledge entries through KnowledgeInf and lists the results a page at a time. Each
 * request goes out as inf.query(key, pageIndex); results come back as messages to MyHandler, which
 * rebuilds the adapter, shows the list and advances pageIndex. lists holds the latest page and
 * appendLists gathers every page since the last reset. queryData resets both lists and the page
 * for a new search, while the "more" label reuses the current text and page. Tapping a row opens
 * KnowledgeDetailActivity with four fields from that row's map.
 */
package com.welvitor.jsdw.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.KnowledgeAdapter;
import com.welvitor.jsdw.interfaces.KnowledgeInf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KnowledgeActivity extends BaseActivity {

    private EditText searchEdit;
    private ListView listView;
    private KnowledgeAdapter adapter1;
    /**
     * Replaced by the newest page in MyHandler, so it holds one page rather than the whole list.
     */
    private List<Map<String, Object>> lists;
    /**
     * Gathers every page since the last queryData call. It is shown once pageIndex is above 1.
     */
    private List<Map<String, Object>> appendLists;
    /**
     * Static, so it is shared by every instance of this activity. init and queryData set it to 1,
     * and each successful result adds 1.
     */
    private static int pageIndex ;
    private MyHandler myHandler;
    private KnowledgeInf inf;
    private LinearLayout back;
    private ImageView search,delete;
    private TextView tv1,tv2,tv3;
    private TextView more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        init();

        // Hides the list that init just made visible. It appears again when the first result
        // message arrives.
        listView.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchEdit.getText().toString();
                // Sends the current text with the current pageIndex. After one result that index
                // is at least 2, so the handler shows the accumulated appendLists. Editing the
                // text without searching does not reset the page.
                inf.query(key, pageIndex);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row map must hold title, knowledgemessage, createtime and author. A missing
                // key makes toString throw a NullPointerException.
                Map<String,Object> map = (Map<String,Object>) adapter1.getItem(position);
                Intent intent = new Intent(KnowledgeActivity.this,KnowledgeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",map.get("title").toString());
                bundle.putString("knowledgemessage",map.get("knowledgemessage").toString());
                bundle.putString("createtime",map.get("createtime").toString());
                bundle.putString("author",map.get("author").toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acts only on the release of Enter: it hides the keyboard, then runs a fresh
                // search. Returning false leaves the event to the normal key handling as well.
                if (keyEvent.getAction() == keyEvent.ACTION_UP && keyCode == keyEvent.KEYCODE_ENTER){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(KnowledgeActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    queryData();
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change shows the clear icon, including text filled in from tv1 to tv3 or the
                // delete button's own setText("").
                delete.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = searchEdit.getText().toString();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which shows the icon again. That is why
                // it is hidden on the next line, after setText.
                searchEdit.setText("");
                delete.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only fills the search box. A search runs only when the search icon or Enter is
                // pressed.
                searchEdit.setText(tv1.getText().toString());
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText(tv2.getText().toString());
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText(tv3.getText().toString());
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryData();
            }
        });


    }

    private void init() {
        searchEdit = (EditText) findViewById(R.id.knowledge_ed);
        listView = (ListView) findViewById(R.id.knowledge_listview);
        search = (ImageView) findViewById(R.id.knowledge_search);
        delete = (ImageView) findViewById(R.id.knowledge_delete);
        back = (LinearLayout) findViewById(R.id.knowledge_back);
        tv1 = (TextView) findViewById(R.id.knowledge_tv1);
        tv2 = (TextView) findViewById(R.id.knowledge_tv2);
        tv3 = (TextView) findViewById(R.id.knowledge_tv3);
        more = (TextView) findViewById(R.id.knowledge_more);
        lists = new ArrayList<>();
        appendLists = new ArrayList<>();
        // A new activity starts from the first page, even though pageIndex is static.
        pageIndex = 1;
        lists.clear();
        appendLists.clear();
        listView.setVisibility(View.VISIBLE);

        adapter1 = new KnowledgeAdapter(this,lists);
        // The handler is made on the UI thread in onCreate, so its messages are handled there and
        // it can update the views.
        myHandler = new MyHandler();
        inf = new KnowledgeInf(this,myHandler);
        // The first request uses an empty key for page 1.
        inf.query("", pageIndex);

    }

    private void queryData() {
        // Fresh lists and page 1, so the next result is shown alone rather than appended to the
        // earlier search.
        this.lists = new ArrayList<>();
        this.appendLists = new ArrayList<>();
        this.pageIndex = 1;
        String key = searchEdit.getText().toString();
        inf.query(key, this.pageIndex);
    }

    class MyHandler extends Handler {
        /**
         * 处理查询结果消息
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            // 1 carries a map with the page under "lists", 2 carries a map with a text under
            // "msg", and 3 carries a plain String. The texts from 2 and 3 are shown as toasts.
            switch (msg.what) {
                case 1:
                    Map<String, Object> map2 = (Map<String, Object>)msg.obj;
                    lists = (List<Map<String, Object>>) map2.get("lists");
                    appendLists.addAll(lists);
                    // Fewer than 10 rows, for example 7, sets the label to "没有更多数据". Exactly 10 or
                    // more keeps "更多".
                    if (lists.size() < 10){
                        more.setText("没有更多数据");
                    }else {
                        more.setText("更多");
                    }
                    // Page 1 shows just that page. Later pages show appendLists, so after two
                    // pages of 10 rows the list has 20.
                    if (pageIndex == 1){
                        adapter1 = new KnowledgeAdapter(KnowledgeActivity.this,lists);
                    }else {
                        adapter1 = new KnowledgeAdapter(KnowledgeActivity.this,appendLists);
                    }

                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter1);
                    // Moves on after each shown page, so the next "more" tap asks for the
                    // following page.
                    pageIndex ++;
                    break;
                case 2:
                    Map<String, Object> map3 = (Map<String, Object>)msg.obj;
                    String msg1 = ((String) map3.get("msg")).toString();
                    Toast.makeText(KnowledgeActivity.this, msg1, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    String datamsg = (String) msg.obj;
                    Toast.makeText(KnowledgeActivity.this, datamsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    }
}
