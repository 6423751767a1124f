/*
 * Shows a salary breakdown screen with four collapsible sections, each a header row, a label with
 * an arrow icon and a ListView, filled from hard-coded name/money maps. onCreate finds the views,
 * builds each list and its adapter, then routes every click to onClick. There, tapping a header
 * toggles its list's visibility, and the date row opens a month picker. The picker's listener
 * writes the chosen year and zero-padded month into the date label and into the shared
 * mYear/mMonth/mDay fields that onCreateDialog also resets.
 */
package com.welvitor.jsdw.activities.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.SalaryDetailAdapter;
import com.welvitor.jsdw.view.drag.MonPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalaryDetailActivity extends AppCompatActivity implements View.OnClickListener{
    private ScrollView sv;
    private LinearLayout back,dateSelect;
    /**
     * Fields share an index per section: up1, downUp1, listView1, list1 and adapter1 make up the
     * first section, and so on through 4.
     */
    private List<Map<String ,Object>> list1,list2,list3,list4;
    private  SalaryDetailAdapter adapter1,adapter2,adapter3,adapter4;
    private TextView up1,up2,up3,up4,date;
    private RelativeLayout downUp1,downUp2,downUp3,downUp4;
    private ListView listView1,listView2,listView3,listView4;
    /**
     * Written by onCreateDialog, where mMonth is the zero-based Calendar.MONTH, and by the date
     * listener, where mMonth is stored one-based. mDay is stored but never displayed.
     */
    private int mYear,mMonth,mDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_detail);
        // initView must run first because initDate calls setAdapter on the ListView fields it
        // assigns; reversing the order would hit null views.
        initView();
        initDate();
        Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_down_blue);
        // setCompoundDrawables draws using the drawable's own bounds, so without this 32x32 box
        // the arrow would have zero size and not appear. One drawable instance is shared by all
        // four labels here.
        drawable.setBounds(0, 0, 32,32);
        up1.setCompoundDrawables(null, null, drawable, null);
        up2.setCompoundDrawables(null, null, drawable, null);
        up3.setCompoundDrawables(null, null, drawable, null);
        up4.setCompoundDrawables(null, null, drawable, null);
        back.setOnClickListener(this);
        dateSelect.setOnClickListener(this);
        downUp1.setOnClickListener(this);
        downUp2.setOnClickListener(this);
        downUp3.setOnClickListener(this);
        downUp4.setOnClickListener(this);
    }
    private void initDate() {
        list1=new ArrayList<>();
        list2=new ArrayList<>();
        list3=new ArrayList<>();
        list4=new ArrayList<>();
        // The lists are filled before the adapters wrap them, so the first layout already shows
        // every row without a data-change notification.
        setData();
        adapter1=new SalaryDetailAdapter(this,list1);
        adapter2=new SalaryDetailAdapter(this,list2);
        adapter3=new SalaryDetailAdapter(this,list3);
        adapter4=new SalaryDetailAdapter(this,list4);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);
    }

    private void initView() {
        sv= (ScrollView) findViewById(R.id.salary_r2);
        // Scrolls the ScrollView to its top when the screen is built.
        sv.smoothScrollTo(0,0);
        back= (LinearLayout) findViewById(R.id.salary_back);
        dateSelect= (LinearLayout) findViewById(R.id.salary_select);
        date= (TextView) findViewById(R.id.salary_date);
        up1=(TextView) findViewById(R.id.salary_up1);
        up2=(TextView) findViewById(R.id.salary_up2);
        up3=(TextView) findViewById(R.id.salary_up3);
        up4=(TextView) findViewById(R.id.salary_up4);
        downUp1= (RelativeLayout) findViewById(R.id.salary_down_up1);
        downUp2= (RelativeLayout) findViewById(R.id.salary_down_up2);
        downUp3= (RelativeLayout) findViewById(R.id.salary_down_up3);
        downUp4= (RelativeLayout) findViewById(R.id.salary_down_up4);
        listView1=(ListView) findViewById(R.id.salary_listview1);
        listView2=(ListView) findViewById(R.id.salary_listview2);
        listView3=(ListView) findViewById(R.id.salary_listview3);
        listView4=(ListView) findViewById(R.id.salary_listview4);

    }
    /**
     * Receives the picker's zero-based month, converts it to one-based and pads it to two digits
     * for the label; the day is kept in mDay but left out of the text.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear=year;
                    String days;
                    // monthOfYear 0..8 become months 1..9 and get a leading zero, e.g. 2 -> mMonth
                    // 3 -> "03". 9..11 become "10".."12" unpadded, so the label reads like "Y.03"
                    // or "Y.11".
                    if(monthOfYear<9){
                        mMonth=monthOfYear+1;
                        days="0"+mMonth;
                    }else{
                        mMonth=monthOfYear+1;
                        days=String.valueOf(mMonth);
                    }
                    mDay=dayOfMonth;
                    // shows year and zero-padded month only
                    date.setText(String.valueOf(mYear)+"."+days);
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Invoked through showDialog(0). Android's managed dialogs call this only on the first
        // show and reuse the returned dialog afterwards, so the picker starts at the date of its
        // first opening.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Only id 0 builds a dialog; any other id returns null and nothing is shown.
        switch (id) {
            case 0:
                return new MonPickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
        }
        return null;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.salary_back:finish();break;
            case R.id.salary_select:showDialog(0);break;
            // The label text itself is the section's state: if it reads "收起" (collapse), the list
            // is treated as visible and is hidden, the label becomes "展开" (expand) and the arrow
            // points down. Any other text, including whatever the layout starts with, takes the
            // expand branch. Cases 2 to 4 repeat this for their own section.
            case R.id.salary_down_up1:if(up1.getText().toString().equals("收起")){
                listView1.setVisibility(View.GONE);
                up1.setText("展开");
                // A fresh drawable needs its bounds set again, for the same reason as in onCreate.
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_down_blue);
                drawable.setBounds(0, 0, 32,32);
                up1.setCompoundDrawables(null, null, drawable, null);
            }else{
                    listView1.setVisibility(View.VISIBLE);
                up1.setText("收起");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_up_blue);
                drawable.setBounds(0, 0, 32,32);
                up1.setCompoundDrawables(null, null, drawable, null);
            };break;
            case R.id.salary_down_up2:if(up2.getText().toString().equals("收起")){
                listView2.setVisibility(View.GONE);
                up2.setText("展开");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_down_blue);
                drawable.setBounds(0, 0, 32,32);
                up2.setCompoundDrawables(null, null, drawable, null);
            }else{
                listView2.setVisibility(View.VISIBLE);
                up2.setText("收起");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_up_blue);
                drawable.setBounds(0, 0, 32,32);
                up2.setCompoundDrawables(null, null, drawable, null);
            };break;
            case R.id.salary_down_up3:if(up3.getText().toString().equals("收起")){
                listView3.setVisibility(View.GONE);
                up3.setText("展开");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_down_blue);
                drawable.setBounds(0, 0, 32,32);
                up3.setCompoundDrawables(null, null, drawable, null);
            }else{
                listView3.setVisibility(View.VISIBLE);
                up3.setText("收起");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_up_blue);
                drawable.setBounds(0, 0, 32,32);
                up3.setCompoundDrawables(null, null, drawable, null);
            };break;
            case R.id.salary_down_up4:if(up4.getText().toString().equals("收起")){
                listView4.setVisibility(View.GONE);
                up4.setText("展开");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_down_blue);
                drawable.setBounds(0, 0, 32,32);
                up4.setCompoundDrawables(null, null, drawable, null);
            }else{
                listView4.setVisibility(View.VISIBLE);
                up4.setText("收起");
                Drawable drawable= ContextCompat.getDrawable(this, R.mipmap.arrow_up_blue);
                drawable.setBounds(0, 0, 32,32);
                up4.setCompoundDrawables(null, null, drawable, null);
            };break;
        }
    }
    /**
     * Each row is a HashMap with String values under the keys "name" and "money". Five rows go
     * into each of the four lists, and their order here is the display order.
     */
    private void setData(){
        Map<String ,Object> map=new HashMap<>();
        map.put("name","月度基本工资");
        map.put("money","3000");
        list1.add(map);
        Map<String ,Object> map1=new HashMap<>();
        map1.put("name","月度绩效工资");
        map1.put("money","3000");
        list1.add(map1);
        Map<String ,Object> map2=new HashMap<>();
        map2.put("name","月度考核浮动");
        map2.put("money","1000");
        list1.add(map2);
        Map<String ,Object> map3=new HashMap<>();
        map3.put("name","加班费");
        map3.put("money","1000");
        list1.add(map3);
        Map<String ,Object> map4=new HashMap<>();
        map4.put("name","劳保");
        map4.put("money","100");
        list1.add(map4);

        // Second section: per-category volume pay items, each 100.
        Map<String ,Object> map5=new HashMap<>();
        map5.put("name","放号类量酬");
        map5.put("money","100");
        list2.add(map5);
        Map<String ,Object> map6=new HashMap<>();

        map6.put("name","终端类量酬");
        map6.put("money","100");
        list2.add(map6);
        Map<String ,Object> map7=new HashMap<>();

        map7.put("name","宽带类量酬");
        map7.put("money","100");
        list2.add(map7);
        Map<String ,Object> map8=new HashMap<>();

        map8.put("name","客户维系类量酬");
        map8.put("money","100");
        list2.add(map8);
        Map<String ,Object> map9=new HashMap<>();

        map9.put("name","话务类产品量酬");
        map9.put("money","100");
        list2.add(map9);

        // Third section: five quality-check entries.
        Map<String ,Object> map10=new HashMap<>();

        map10.put("name","质检1");
        map10.put("money","3000");
        list3.add(map10);
        Map<String ,Object> map11=new HashMap<>();

        map11.put("name","质检2");
        map11.put("money","3000");
        list3.add(map11);
        Map<String ,Object> map12=new HashMap<>();

        map12.put("name","质检3");
        map12.put("money","1000");
        list3.add(map12);
        Map<String ,Object> map13=new HashMap<>();

        map13.put("name","质检4");
        map13.put("money","1000");
        list3.add(map13);
        Map<String ,Object> map14=new HashMap<>();

        map14.put("name","质检5");
        map14.put("money","100");
        list3.add(map14);

        // Fourth section: five other-bonus entries.
        Map<String ,Object> map15=new HashMap<>();

        map15.put("name","其他奖金1");
        map15.put("money","3000");
        list4.add(map15);
        Map<String ,Object> map16=new HashMap<>();

        map16.put("name","其他奖金2");
        map16.put("money","3000");
        list4.add(map16);

        Map<String ,Object> map17=new HashMap<>();

        map17.put("name","其他奖金3");
        map17.put("money","1000");
        list4.add(map17);

        Map<String ,Object> map18=new HashMap<>();

        map18.put("name","其他奖金4");
        map18.put("money","1000");
        list4.add(map18);
        Map<String ,Object> map19=new HashMap<>();

        map19.put("name","其他奖金5");
        map19.put("money","100");
        list4.add(map19);
    }
}
