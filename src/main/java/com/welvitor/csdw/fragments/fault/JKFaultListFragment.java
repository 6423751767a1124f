/*
 * Shows a paged list of fault work orders for one query type, fetched through GroupWorkOrderInf,
 * with a search bar and two sort toggles above it. onCreateView reads qryType from the arguments,
 * builds the list, footer, search popup and sort headers, then asks for page 1. initDataList sends
 * the current page, search text and sort keys, and its callback appends the parsed rows and sets
 * the footer text by comparing loaded and total counts. Scrolling to the bottom while idle asks
 * for the next page. Sort clicks and search submits call refreshList, which clears the rows and
 * starts again at page 1. The scroll listener and the callback share pageIndex, currCount,
 * totalCount and loadMore.
 */
package com.welvitor.csdw.fragments.fault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.JKFaultWorkOrderAdapter;
import com.welvitor.csdw.entity.faultorder.JKFaultBean;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JKFaultListFragment extends BaseFragment
{
    /**
     * Set in onCreate, before onCreateView runs; every listener and request below uses it as the
     * context.
     */
    private Activity activity;
    private View view;
    private GroupWorkOrderInf workOrderInf;

    private TextView tvMsg;

    //列表
    private ListView listView;
    private JKFaultWorkOrderAdapter adapter;//列表适配器
    private LinearLayout listFooter;//footer
    /**
     * One past the last visible row, set by onScroll; equal to itemCount when the list is at the
     * bottom. Example: firstVisible 5 + 6 visible = 11, and 10 rows plus the footer = 11.
     */
    private int lastVisibility;
    private int itemCount;
    /**
     * 1-based. It is raised before a load-more request and lowered again if that request gets a
     * non-success result.
     */
    private int pageIndex = 1;//页码
    /**
     * Adapter row count after the last response, so it covers every page loaded so far.
     */
    private long currCount = 0;//当前数量
    private long totalCount = 0;//数据总量
    /**
     * True while a next-page request is in flight; the scroll listener starts no other request
     * until the callback clears it.
     */
    private boolean loadMore;
    /**
     * When true, inputListData swaps in a new empty adapter before adding rows; the callback
     * clears it after each successful response.
     */
    private boolean resetIndex;
    /**
     * Rows per page, sent to the server as a string.
     */
    private static final int pageSize = 10;

    //搜索
    private boolean searchType = true;//搜索方式true表示查询方式为 工单编号
    /**
     * Follows the text field on every edit, so any request, load-more included, uses whatever is
     * typed even without a submit.
     */
    private String searchValue = "";//搜索条件
    private LinearLayout viewHeader;
    private ImageView search_type_iv;
    private EditText search_value_et;
    private TextView tv_search;
    private PopupWindow sPopWindow;
    //排序
    private String qryType;
    /**
     * Sort keys are sent to the server as they stand; orderNoSort starts empty, so the first
     * request has no order-number sort.
     */
    private String limitTimeSort = "";//限定时间 排序
    private String orderNoSort = "";//工单编号 排序
    private LinearLayout ll_order_code;
    private LinearLayout ll_order_time;
    private ImageView iv_order_code;
    private ImageView iv_order_time;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        activity = getActivity();
    }

    @Override
    public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.fragment_jk_workorder_query , container , false );
        workOrderInf = new GroupWorkOrderInf( activity );
        Bundle arg = getArguments();
        if( arg != null )
        {
            //获取跳转页面关键字
            qryType = arg.getString( "qryType" , "" );
        }

        // Reset here because the view can be rebuilt while the fragment keeps its fields.
        pageIndex = 1;
        limitTimeSort =  "operation".equals(qryType) ? "limtDateAsc" :"limtDateDesc";
        // initControls must run first, because it creates listView and the adapter that the
        // callback from initDataList uses.
        initControls();
        initSearchView();
        initDataList();

        return view;
    }

    private void initDataList( )
    {
        // With no query type the list stays as it is and only a toast is shown.
        if( TextUtils.isEmpty( qryType ) )
        {
            ViewUtils.showToast( activity , "数据异常，请重试" );
            return;
        }

        // The search text goes into the first search argument when searching by order number and
        // into the second when searching by customer name; the other gets "". Example: searchType
        // false with "abc" sends ("", "abc").
        workOrderInf.queryGroupFaultList( pageIndex + "" , pageSize+"" , qryType, searchType ? searchValue : "" , searchType ?  ""   :
                searchValue , limitTimeSort ,orderNoSort , new BaseActivity.callBackListener( )
        {
            @Override
            public void updateData( JsonObject response )
            {
                JSONObject jo;
                try
                {
                    jo = new JSONObject( response.toString() );

                    // A missing resultCode reads as 0 through optInt and is handled as a failure
                    // unless 0 is the success code.
                    if( jo.optInt( "resultCode" ) == CDConstants.OptCode.OPT_SUCCESS.intValue() )
                    {
                        JSONObject jsonResult = jo.optJSONObject( "resultData" );
                        JSONArray orderItems = jsonResult.optJSONArray( "orderList" );

                        //列表数据
                        if( orderItems.length() != 0 )
                        {
                            // The TypeToken subclass keeps the generic List<JKFaultBean> type so
                            // Gson can build typed elements.
                            List< JKFaultBean > orderList = new Gson().fromJson( orderItems.toString() , new TypeToken< List< JKFaultBean > >(){}.getType() );
                            //录入列表数据
                            inputListData( orderList );
                        }

                        //获取当前已加载数量
                        currCount = adapter.getCount();
                        //获取数据总数
                        totalCount = jsonResult.optLong( "totalNum" );
                        // A missing totalNum reads as 0, which always gives "无更多数据".
                        if( currCount < totalCount && totalCount != 0 )
                            tvMsg.setText( "加载更多…" );
                        else
                            tvMsg.setText( "无更多数据" );
                        resetIndex = false;
                    }
                    else
                    {
                        // Any non-success resultCode but a failed load-more empties the list; a
                        // failed load-more keeps the rows and takes the page back.
                        if( loadMore )
                            pageIndex--;
                        else
                        {
                            adapter.removeAllItems();
                            tvMsg.setText( "暂无数据" );
                        }

                    }
                    // Cleared after success and failure alike so the next scroll to the bottom can
                    // start another page.
                    if( loadMore ) //如果加载更多则调回浏览状态
                    {
                        loadMore = false;
                    }
                    if( resetIndex )
                    {
                        resetIndex = false;
                    }
                }
                catch( JSONException e )
                {
                    // The exception is only logged; rows, counts and flags keep whatever values
                    // they reached before it.
                    e.printStackTrace();
                }
            }
        } );
    }

    @SuppressLint( "InflateParams")
    private void initControls()
    {

        ((TextView) view.findViewById( R.id.tv_order_time )).setText("处理时限");
        listView = ( ListView ) view.findViewById( R.id.listViewWorkOrder );
        // The adapter is set before addFooterView; the footer then counts as a list item, so
        // itemCount includes it.
        initAdapter();
        setListAdapter();
        //footer
        listFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.footer_list2, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        listView.addFooterView(listFooter);
        //滚动加载
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // All four must hold: the last row is visible, scrolling has stopped, the server
                // holds more rows than are loaded, and no page request is in flight.
                if (itemCount == lastVisibility && scrollState == SCROLL_STATE_IDLE&&currCount < totalCount && totalCount != 0 && !loadMore)
                {
                    loadMore = true;

                    // Raised before the request so initDataList asks for the next page; the
                    // failure branch lowers it again.
                    pageIndex++;
                    initDataList();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Stored only for onScrollStateChanged, which has no position data of its own.
                lastVisibility = firstVisibleItem + visibleItemCount;
                itemCount = totalItemCount;
            }
        });


    }

    @SuppressLint( "InflateParams")
    private void initSearchView( )
    {
        viewHeader = ( LinearLayout ) view.findViewById( R.id.viewHeader );
        search_type_iv = ( ImageView ) viewHeader.findViewById( R.id.search_type_iv );
        search_value_et = ( EditText ) viewHeader.findViewById( R.id.search_value_et );
        tv_search = ( TextView ) viewHeader.findViewById( R.id.tv_search );

        initSearchViewPopWindow();
        initSearchForEvent( );

        ll_order_code = ( LinearLayout ) viewHeader.findViewById( R.id.ll_order_code );
        ll_order_time = ( LinearLayout ) viewHeader.findViewById( R.id.ll_order_time );
        iv_order_code = ( ImageView ) viewHeader.findViewById( R.id.iv_order_code );
        iv_order_time = ( ImageView ) viewHeader.findViewById( R.id.iv_order_time );
        // Matches the default time sort chosen in onCreateView.
        iv_order_time.setImageResource( "operation".equals( qryType ) ? R.mipmap.arrow_up : R.mipmap.arrow_down );
        initSequenceChangeEvent();

    }

    //PopupWindow自定义窗口
    @SuppressLint( "InflateParams")
    private void initSearchViewPopWindow( )
    {
        LayoutInflater layoutInflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View layout = layoutInflater.inflate( R.layout.popwindow_search_list3 , null );
        //初始化弹出窗口的内容
        initSearchByOpt( layout );
        //初始化化一个弹出窗口
        sPopWindow = new PopupWindow( layout );
        sPopWindow.setFocusable( true );//设置PopupWindow可获得焦点
        // An UNSPECIFIED width spec and a height spec of 0, which is also UNSPECIFIED, let the
        // content report its natural height; the popup then takes the full screen width and that
        // height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec( 0 , View.MeasureSpec.UNSPECIFIED );
        layout.measure( widthMeasureSpec , 0 );
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
        int screenWidth = metrics.widthPixels;
        sPopWindow.setWidth( screenWidth );
        sPopWindow.setHeight( layout.getMeasuredHeight() );
        // A background together with outside-touchable lets a tap outside the popup dismiss it.
        sPopWindow.setBackgroundDrawable( ContextCompat.getDrawable(activity , R.drawable.popwindow_white_bg ) );
        sPopWindow.setOutsideTouchable( true );
        sPopWindow.setOnDismissListener( new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Undoes the 0.4 dimming applied when the popup was shown, whatever way it was
                // dismissed.
                WindowManager.LayoutParams lp =activity. getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes( lp );
            }
        } );


    }

    //搜索栏事件（切换查询方式、输入、搜索）
    private void initSearchForEvent( )
    {
        search_type_iv.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                //popWindow消失
                if( sPopWindow != null && sPopWindow.isShowing() )
                {
                    sPopWindow.dismiss();
                }        //popWindow显示
                else
                {
                    if( sPopWindow != null )
                    {
                        sPopWindow.showAsDropDown( v );
                        // Dims the whole activity window while the popup is open; the dismiss
                        // listener restores it.
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        activity.getWindow().setAttributes( lp );
                    }
                }
            }
        } );
        search_value_et.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence s , int start , int count , int after )
            {
            }
            @Override
            public void onTextChanged( CharSequence s , int start , int before , int count )
            {
            }
            @Override
            public void afterTextChanged( Editable s )
            {
                // Clearing the field when switching search type also passes through here and
                // empties searchValue.
                searchValue = s.toString();
            }
        } );
        search_value_et.setOnEditorActionListener( new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction( TextView v , int actionId , KeyEvent event )
            {
                // Runs for any editor action, including key events; returning false still lets the
                // default handling run.
                ViewUtils.hideIM( activity , search_value_et );
                refreshList();
                return false;
            }
        } );
        tv_search.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                ViewUtils.hideIM( activity , search_value_et );
                refreshList();
            }
        } );

    }

    //根据不同查询方式（工单编号、集团客户名称） 弹窗的查询界面部分
    private void initSearchByOpt( final View layout )
    {
        // Matches the default searchType of true, which is search by order number.
        search_value_et.setHint("请输入工单编号");
        layout.findViewById( R.id.order_code_btn ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Switching mode clears the text but does not reload; the next search uses the new
                // mode. The check marks show which mode is active.
                searchType = true;
                search_value_et.setText( "" );
                search_value_et.setHint( "请输入工单编号" );
                layout.findViewById( R.id.order_code_correct ).setVisibility( View.VISIBLE );
                layout.findViewById( R.id.order_title_correct ).setVisibility( View.GONE );
                sPopWindow.dismiss();
            }
        } );
        layout.findViewById( R.id.order_title_btn ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                searchType = false;
                search_value_et.setText( "" );
                search_value_et.setHint( "请输入集团客户名称" );
                layout.findViewById( R.id.order_title_correct ).setVisibility( View.VISIBLE );
                layout.findViewById( R.id.order_code_correct ).setVisibility( View.GONE );
                sPopWindow.dismiss();
            }
        } );

    }

    //初始化排序规则
    private void initSequenceChangeEvent()
    {
        ll_order_code.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Each click flips the order: empty or Desc becomes Asc, and Asc becomes Desc. The
                // list then reloads from page 1.
                if (TextUtils.isEmpty(orderNoSort) || "eomsFormNoDesc".equals(orderNoSort)) {
                    orderNoSort = "eomsFormNoAsc";
                    iv_order_code.setImageResource(R.mipmap.arrow_down);
                } else {
                    orderNoSort = "eomsFormNoDesc";
                    iv_order_code.setImageResource(R.mipmap.arrow_up);
                }
                refreshList();
            }
        } );
        ll_order_time.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Same flip as the order-number sort. From the "operation" default of limtDateAsc,
                // the first click gives limtDateDesc.
                if (TextUtils.isEmpty(limitTimeSort) || "limtDateDesc".equals(limitTimeSort)) {
                    limitTimeSort = "limtDateAsc";
                    iv_order_time.setImageResource(R.mipmap.arrow_down);
                } else {
                    limitTimeSort = "limtDateDesc";
                    iv_order_time.setImageResource(R.mipmap.arrow_up);
                }
                refreshList();
            }
        } );
    }

    //列表数据录入
    private void inputListData(List<JKFaultBean> orderList)
    {
        // A new empty adapter replaces the old rows, so this page becomes the only one shown.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }

        // Appends at the end, so the pages pile up in the order they arrive.
        adapter.addFromFooter( orderList );
    }

    //为列表设置adapter
    private void setListAdapter()
    {
        listView.setAdapter(adapter);
    }
    //initialize JKFaultWorkOrderAdapter
    private void initAdapter()
    {
        // Starts empty; rows reach the adapter only through addFromFooter.
        List< JKFaultBean > orderList= new ArrayList<>(  );
        adapter = new JKFaultWorkOrderAdapter( activity , orderList , qryType
        );
    }

    /**
     * Public so code outside this fragment can also force a reload from page 1 with the current
     * search and sort.
     */
    public void refreshList() {
        pageIndex = 1;
        // Rows are cleared before the request, so they stay gone even if it fails.
        adapter.removeAllItems();
        initDataList();
    }

}
