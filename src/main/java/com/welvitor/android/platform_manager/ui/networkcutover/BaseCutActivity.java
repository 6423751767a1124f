/*
 * Shows the base-station network cutover menu as three tappable rows. Tapping the station-entry
 * row builds a web address from values in the shared DataSource singleton. It then opens
 * MainActivity, passing that address and a page title as Intent extras.
 */
package com.welvitor.android.platform_manager.ui.networkcutover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

/**
 * 网络割接基站监控-基站入网、基站调整、基站退网
 *
 */
public class BaseCutActivity extends MyManagerActivity{


    private LinearLayout netStationLayout;
    private LinearLayout adjustStationLayout;
    private LinearLayout refundStationLayout;
    /**
     * The getters on this singleton are called at tap time, not at creation, so a server address
     * or user id stored after onCreate is still picked up.
     */
    private DataSource dataSource = DataSource.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basecut);
        initTextView();
    }

    private void initTextView(){
        netStationLayout = (LinearLayout) this.findViewById(R.id.net_station);
        adjustStationLayout = (LinearLayout) this.findViewById(R.id.adjust_base_station);
        refundStationLayout = (LinearLayout) this.findViewById(R.id.refund_base_station);

        netStationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The template has three %s slots: server base, staff id and psid. For a base B
                // and user id 42 the result is
                // B/EOMS/module/gom/page/autoLogin.jsp?openType=windowDialog&staffId=42&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?psid=1.
                String fmtRul = "%s/EOMS/module/gom/page/autoLogin.jsp?openType=windowDialog&staffId=%s&redirectUrl=module/gom/page/phone/reqApplyPhone.jsp?psid=%s";
                // The int 1 fills the last %s and is printed as "1".
                String reqUrl  = String.format(fmtRul, dataSource.getResUrl(), dataSource.getSuserId(), 1);
                Intent intent = new Intent(BaseCutActivity.this, MainActivity.class);
                // The extras are keyed "title" and "RUL" exactly as spelled, and renaming either
                // changes what MainActivity is handed.
                intent.putExtra("title", "基站入网");
                intent.putExtra("RUL", reqUrl);
                startActivity(intent);
            }
        });

        adjustStationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        refundStationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }
}
