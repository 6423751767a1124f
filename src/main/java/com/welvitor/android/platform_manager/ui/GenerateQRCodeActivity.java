/*
 * Shows a QR code for the string passed as the qrCode extra and lets the user print a resource
 * label for it. onCreate finishes at once when qrCode is empty; otherwise it draws the code
 * through generateQRCode and bitMatrix2Bitmap. The save button prints directly when label XML is
 * already known. Otherwise it requests the templates for resTypeId, picks one automatically or
 * through a dialog, requests the label content for that template and stores the returned xml in
 * lableXml. labelPrint then asks for a printer choice and hands its number and the XML to
 * PrintlabelUtil.print.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.util.PrintlabelUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description :二维码生成
 */
public class GenerateQRCodeActivity extends MyManagerActivity implements View.OnClickListener{

    /**
     * Request types for sendRequest; GET_LABEL_TEMPLATE must complete and set templateId before
     * GET_LABLE_CONTENT is sent.
     */
    private static final int GET_LABEL_TEMPLATE = 1;
    private static final int GET_LABLE_CONTENT = 2;

    private String qrCode;
    /**
     * Label XML taken from the intent or from the content response; once it is set, later save
     * taps go straight to labelPrint without any request.
     */
    private String lableXml;
    private ImageView qrCodeIV;
    private String resId;
    private String resTypeId;
    /**
     *模板id
     */
    private String templateId;
    /**
     * Kept from onCreate; null when encoding failed.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_qrcode);
        initView();
        Intent intent = getIntent();
        qrCode = intent.getStringExtra("qrCode");
        lableXml = intent.getStringExtra("lableXml");
        resId = intent.getStringExtra("resId");
        resTypeId = intent.getStringExtra("resTypeId");
        // Without a code there is nothing to show, so the screen closes before any bitmap work,
        // and the return stops the rest of onCreate.
        if(TextUtils.isEmpty(qrCode)){
            finish();
            return;
        }
        qrCodeBitmap = generateQRCode(qrCode);
        if(qrCodeBitmap!=null){
            qrCodeIV.setImageBitmap(qrCodeBitmap);
        }else{
            showToast("生成二维码图片失败");
        }
    }

    private void initView() {
        LinearLayout navLayout = (LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
        TextView titleView = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navLayout.setVisibility(View.VISIBLE);
        navLayout.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("资源二维码");

        qrCodeIV = (ImageView) findViewById(R.id.qrCodeIV);
        findViewById(R.id.saveBtn).setOnClickListener(this);
    }

    private void getlabelXml() {
        // Empty or null XML starts the template request behind a progress dialog; parseResponse
        // later removes dialog id 2 as its first step.
        if(TextUtils.isEmpty(lableXml)){
            showProgress(null, "正在获取数据...", null, null, true);
            sendRequest(this, GET_LABEL_TEMPLATE, 0);
        }else{
            labelPrint();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navBack:
                onBackPressed();
                break;
            case R.id.saveBtn:
                getlabelXml();
                break;
        }
    }

    /**
     * 将bitMatrix矩阵转换为bitMap
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix)
    {
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        // One int per module, stored row-major at y * width + x; with width 500, the module at x 3
        // and y 2 lands at index 1003.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // Set modules become opaque black and clear ones opaque white.
                if (matrix.get(x, y))
                {
                    pixels[y * width + x] = 0xff000000;
                } else
                {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }

        // RGB_565 has no alpha channel, which the fully opaque colors don't need.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成二维码图片
     */
    private Bitmap generateQRCode(String txt) {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            // The UTF-8 bytes become a string with one char per byte, so ZXing's default
            // ISO-8859-1 byte encoding writes exactly those UTF-8 bytes, including those of
            // non-Latin text.
            txt = new String(txt.getBytes("UTF-8"), "ISO-8859-1");
            // Asks for a 500 by 500 matrix; the bitmap then takes the matrix's actual width and
            // height.
            BitMatrix m = writer.encode(txt, BarcodeFormat.QR_CODE, 500, 500);
            Bitmap bmp = bitMatrix2Bitmap(m);
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached after either caught exception; onCreate shows a toast for the null result.
        return null;
    }

    @Override
    public String getRequestContent(int requestType) {
        String url = "";
        switch (requestType) {
            case GET_LABEL_TEMPLATE:
                // As in the other request, the JSON text is appended to the endpoint constant.
                url = MobliePlatform_GlobalVariable.GET_LABEL_TEMPLATE + getJson(GET_LABEL_TEMPLATE);
                break;
            case GET_LABLE_CONTENT:
                url = MobliePlatform_GlobalVariable.GET_LABLE_CONTENT + getJson(GET_LABLE_CONTENT);
                break;
        }
        return url;
    }

    private String getJson(int requestType) {
        try {
            JSONObject params = new JSONObject();
            JSONObject body = new JSONObject();
            switch (requestType) {
                case GET_LABEL_TEMPLATE:
                    body.put("interfaceName", "labelServiceAxis");
                    body.put("menthedName", "getLabelTemplate");
                    // resTypeId comes from the intent; if it is null, JSONObject.put leaves the
                    // key out.
                    body.put("resTypeId", resTypeId);
                    break;
                case GET_LABLE_CONTENT:
                    body.put("interfaceName", "labelServiceAxis");
                    body.put("menthedName", "getLabelContent");
                    body.put("resTypeId", resTypeId);
                    body.put("resId", resId);
                    // templateId is set by parseResponse just before this request is sent, both in
                    // the single-template path and in the dialog path.
                    body.put("templateId",templateId);
                    break;
            }
            params.put("body", body);
            params.put("session_id", DataSource.getInstance().getSessionId());
            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws.
        return "";
    }

    @Override
    public boolean parseResponse(int requestType, String response) {
        removeDialog(2);
        // The base handler's return value is ignored, so the parsing here always runs.
        super.parseResponse(requestType, response);
        try {
            JSONObject json = new JSONObject(response);
            // Responses without result "000" are dropped with no message; only a parse exception
            // produces a toast.
            if (json.has("result") && json.getString("result").equals("000")) {
                switch (requestType) {
                    case GET_LABEL_TEMPLATE:
                        JSONArray resultArray = json.getJSONObject("body").getJSONArray("result");
                        if(resultArray.length()>0){
                            final List<ChoiceDialog.Item> items = new ArrayList<>();
                            int length = resultArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = resultArray.getJSONObject(i);
                                // Each template becomes a dialog item with templateName as its
                                // label and templateID as its value.
                                items.add(new ChoiceDialog.Item(jsonObject.getString("templateName"), jsonObject.getString("templateID")));
                            }
                            // A single template is used without asking; with two or more, the
                            // chosen item's value becomes templateId before the content request.
                            if(items.size()==1){
                                templateId = items.get(0).value;
                                showProgress(null, "正在获取数据...", null, null, true);
                                sendRequest(this, GET_LABLE_CONTENT, 0);
                            }else{
                                ChoiceDialog dialog = new ChoiceDialog(this, "请选择模板", items, new ChoiceDialog.onListItemClickListener() {
                                    @Override
                                    public void onListItemClick(int position, ChoiceDialog.Item item) {
                                        templateId = item.value;
                                        showProgress(null, "正在获取数据...", null, null, true);
                                        sendRequest(GenerateQRCodeActivity.this, GET_LABLE_CONTENT, 0);
                                    }
                                });
                                dialog.show();
                            }
                        }else{
                            // An empty array means no template exists for this resource type, so
                            // printing stops here.
                            showToast("请联系相关人员添加该资源模板");
                        }
                        break;
                    case GET_LABLE_CONTENT:
                        JSONObject bodyJsonObj = json.getJSONObject("body");
                        JSONObject resultJsonObj = bodyJsonObj.getJSONObject("result");
                        // Any nonzero flag is a failure; the message comes from body.reason, not
                        // from result, with a fixed fallback when that is empty.
                        if(resultJsonObj.getInt("flag")!=0){
                            String reason = bodyJsonObj.optString("reason");
                            if(TextUtils.isEmpty(reason))
                                reason = "获取打印标签信息失败";
                            // 构建一个Builder来显示网络请求错误信息
                            CommonDialog.Builder builder = new CommonDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setMessage(reason);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                            // Not cancelable, so only the button closes it.
                            builder.setCancelable(false);
                            builder.create().show();
                        }else{
                            // getString throws when xml is missing, which ends in the
                            // parse-failure toast.
                            lableXml = resultJsonObj.getString("xml");
                            if(TextUtils.isEmpty(lableXml)){
                                showToast("无标签信息");
                            }else{
                                labelPrint();
                            }
                        }
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据解析失败");
        }
        // Every exception only shows a toast, and the method always reports the response as handled.
        return true;
    }

    /**
     * 标签打印
     */
    private void labelPrint(){
        // Three fixed printer choices; the chosen value string, 1 to 3, is parsed to an int and
        // passed with the label XML to PrintlabelUtil.print.
        List<ChoiceDialog.Item> items = new ArrayList<>();
        items.add(new ChoiceDialog.Item("理念便捷式","1"));
        items.add(new ChoiceDialog.Item("宝威","2"));
        items.add(new ChoiceDialog.Item("品胜","3"));
        new ChoiceDialog(this, "选择打印", items, new ChoiceDialog.onListItemClickListener() {
            @Override
            public void onListItemClick(int position, ChoiceDialog.Item item) {
               PrintlabelUtil.print(GenerateQRCodeActivity.this,Integer.parseInt(item.value),lableXml);
            }
        }).show();
    }


}
