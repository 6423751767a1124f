/*
 * Lets the user pick a label type, a font size and an optional saved style, writes each choice
 * into static settings held by Handle, StyleHandle and Model, and on the next step opens the print
 * screen that matches the label type. onCreate seeds the defaults and loads the type list from
 * Information, and the three dialog handlers change the selection. TuoDonDaY requests the screen
 * and then copies the chosen size into the six per-field fonts. Handle(byte[]) turns a device
 * reply into a composed type name, which new_labelTyle adds to the stored list unless it is
 * already there.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.StyleHandle;
import com.zalmenia.print.postek.Model.Information;
import com.zalmenia.print.postek.Model.Model;
import com.welvitor.csdw.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SelectAttribute extends Activity {

    /**
     * Views showing the current label type, font size and style name; each handler updates a view
     * and the matching Handle value together.
     */
    private TextView font_size, tiaom_leix, Styles_tv;
    private GetInformation getInformation;
    /**
     * font and size are index-aligned, so row i of the size dialog sets the shown text and the
     * numeric size to the same number; for example, row 3 gives "5" and 5.
     */
    private String[] font = {"2", "3", "4", "5", "6", "7", "8", "9"};
    private int[] size = {2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Type names offered by the type dialog, loaded from Information; it stays unset if that list
     * is empty when the activity is created.
     */
    private String[] type;

    /**
     * Last style row tapped. It is reset to 0 when the style dialog opens, matching the row shown
     * as checked.
     */
    protected int which;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.mipmap.btn_map);
        getInformation = new GetInformation();

        tiaom_leix = (TextView) this.findViewById(R.anim.head_out);
        font_size = (TextView) this.findViewById(R.anim.modal_in);
        Styles_tv = (TextView) this.findViewById(R.anim.modal_out);
        // Defaults: main font and size 2, per-field fonts 1 to 6 at 3, and fonts 7 and 8 at 4.
        font_size.setText(font[0]);
        Handle.setFont(Integer.parseInt(font[0]));
        Handle.setFont1(Integer.parseInt(font[1]));
        Handle.setFont2(Integer.parseInt(font[1]));
        Handle.setFont3(Integer.parseInt(font[1]));
        Handle.setFont4(Integer.parseInt(font[1]));
        Handle.setFont5(Integer.parseInt(font[1]));
        Handle.setFont6(Integer.parseInt(font[1]));
        Handle.setFont7(4);
        Handle.setFont8(4);
        Handle.setSize(size[0]);
        // Called before getArray and getType are read, in the same order new_labelTyle uses after
        // storing a new type list.
        Information.Type();
        Styles_tv.setText("");
        if (Information.getArray().size() != 0) {
            this.type = new String[Information.getArray().size()];
            this.type = Information.getType();
            // The first type becomes the current one, matching the row the type dialog marks as
            // checked.
            tiaom_leix.setText(this.type[0]);
            Handle.setType(this.type[0]);
            Handle.getType();
        }
    }

    /**
     * 选择标签类型
     */
    public void excel_barcode_select(View v) {
        // Picking a type clears any applied style by emptying the style name and setting Pattern
        // to 0. For 挂牌 the size becomes 3, for F型 it becomes 2, and other types keep the current
        // size.
        new AlertDialog.Builder(this).setTitle("条码类型选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(type, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tiaom_leix.setText(type[which]);
                        Handle.setType(type[which]);
                        Styles_tv.setText("");
                        StyleHandle.Pattern = 0;
                        if (Handle.getLabeType().equals("挂牌")) {
                            Handle.setSize(size[1]);
                        } else if (Handle.getLabeType().equals("F型")) {
                            Handle.setSize(size[0]);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 样式选择
     */
    public void StyleChoose(View v) {
        // StyleRead fills this instance's StyleStr names and the static data map; the chosen row's
        // entry is looked up by name in data when OK is pressed.
        final StyleHandle styleHandle = new StyleHandle();
        styleHandle.StyleRead();
        which = 0;
        //样式选择
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectAttribute.this);
        builder.setIcon(android.R.drawable.alert_dark_frame);
        builder.setTitle("样式选择");
        builder.setSingleChoiceItems(styleHandle.StyleStr, 0,
                new DialogInterface.OnClickListener() {

                    // Only records the row, and nothing is applied until OK; tapping rows and then
                    // cancelling changes nothing but Pattern.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        which = whichButton;
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String labelStyle = null;
                String fontName = null;
                String position = null;
                // An exception shows a message. The label, style name and type are left as they
                // were.
                try {
                    //标签类型，字体，坐标
                    labelStyle = (String) StyleHandle.data.get(styleHandle.StyleStr[which]).get("labeleStyle");
                    // Like the line above, reads one field of the chosen style's entry in data, a
                    // per-style map keyed by "labeleStyle", "font" and "position", and casts each
                    // value to String.
                    fontName = (String) StyleHandle.data.get(styleHandle.StyleStr[which]).get("font");
                    position = (String) StyleHandle.data.get(styleHandle.StyleStr[which]).get("position");
                    // Style mode starts from an empty label: QR code, six text fields, counters
                    // and Rows1 are cleared once the style is read.
                    StyleHandle.Pattern = 1;
                    Handle.setQR_code(0);
                    Handle.setQR_code_text1("");
                    Handle.setQR_code_text2("");
                    Handle.setTextView1("");
                    Handle.setTextView2("");
                    Handle.setTextView3("");
                    Handle.setTextView4("");
                    Handle.setTextView5("");
                    Handle.setTextView6("");
                    Model.text_num = 0;
                    Model.text_t_num_0 = 0;
                    Model.text_t_num_180 = 0;
                    Model.text_qr_code = 0;
                    Handle.setRows1(0);

                    Styles_tv.setText("");
                    Styles_tv.setText(styleHandle.StyleStr[which]);
                    // The style's position is kept in static StyleHandle.position, where other
                    // code can read it after this dialog closes.
                    StyleHandle.position = position;
                    // Makes the style's label type the current type, which PreviewView later uses
                    // to choose the screen.
                    PatternPprocessing(labelStyle, fontName);
                } catch (Exception e) {
                    Log.e("SelectAttribute", "style read failed", e);
                    Toast.makeText(SelectAttribute.this, "样式读取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // Cancelling turns style mode off; the shown style name is left as it is.
                StyleHandle.Pattern = 0;
            }
        });
        builder.create().show();
    }

    public void PatternPprocessing(String labelStyle, String fontName) {
        tiaom_leix.setText(labelStyle);
        // The type is read back from the view, so Handle holds exactly the text shown.
        Handle.setType(tiaom_leix.getText().toString());
    }

    /**
     * 选择字体大小
     */
    public void excel_size_select(View v) {
        // Sets the shown size, the main font and Handle's size from the same row, relying on the
        // index alignment of font and size.
        new AlertDialog.Builder(this).setTitle("字体大小").setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(font, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        font_size.setText(font[which]);
                        Handle.setFont(Integer.parseInt(font[which]));
                        Handle.setSize(size[which]);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 下一步
     */
    public void TuoDonDaY(View v) {

        // The screen is chosen before the per-field fonts are set; startActivity only queues the
        // new activity, so these settings are in place before it is created.
        PreviewView(Handle.getLabeType());
        Handle.setSize(Handle.getSize());
        Log.i("ddf", Handle.getSize() + "fcf");
        // Copies the current size into fonts 1 to 6. A size n from 2 to 9 picks font[n-2], whose
        // text is n, so size 5 sets all six fonts to 5. Sizes outside 2 to 9 leave the fonts
        // unchanged.
        if (Handle.getSize() == 2) {
            Handle.setFont1(Integer.parseInt(font[0]));
            Handle.setFont2(Integer.parseInt(font[0]));
            Handle.setFont3(Integer.parseInt(font[0]));
            Handle.setFont4(Integer.parseInt(font[0]));
            Handle.setFont5(Integer.parseInt(font[0]));
            Handle.setFont6(Integer.parseInt(font[0]));
        } else if (Handle.getSize() == 3) {
            Handle.setFont1(Integer.parseInt(font[1]));
            Handle.setFont2(Integer.parseInt(font[1]));
            Handle.setFont3(Integer.parseInt(font[1]));
            Handle.setFont4(Integer.parseInt(font[1]));
            Handle.setFont5(Integer.parseInt(font[1]));
            Handle.setFont6(Integer.parseInt(font[1]));
        } else if (Handle.getSize() == 4) {
            Handle.setFont1(Integer.parseInt(font[2]));
            Handle.setFont2(Integer.parseInt(font[2]));
            Handle.setFont3(Integer.parseInt(font[2]));
            Handle.setFont4(Integer.parseInt(font[2]));
            Handle.setFont5(Integer.parseInt(font[2]));
            Handle.setFont6(Integer.parseInt(font[2]));
        } else if (Handle.getSize() == 5) {
            Handle.setFont1(Integer.parseInt(font[3]));
            Handle.setFont2(Integer.parseInt(font[3]));
            Handle.setFont3(Integer.parseInt(font[3]));
            Handle.setFont4(Integer.parseInt(font[3]));
            Handle.setFont5(Integer.parseInt(font[3]));
            Handle.setFont6(Integer.parseInt(font[3]));
        } else if (Handle.getSize() == 6) {
            Handle.setFont1(Integer.parseInt(font[4]));
            Handle.setFont2(Integer.parseInt(font[4]));
            Handle.setFont3(Integer.parseInt(font[4]));
            Handle.setFont4(Integer.parseInt(font[4]));
            Handle.setFont5(Integer.parseInt(font[4]));
            Handle.setFont6(Integer.parseInt(font[4]));
        } else if (Handle.getSize() == 7) {
            Handle.setFont1(Integer.parseInt(font[5]));
            Handle.setFont2(Integer.parseInt(font[5]));
            Handle.setFont3(Integer.parseInt(font[5]));
            Handle.setFont4(Integer.parseInt(font[5]));
            Handle.setFont5(Integer.parseInt(font[5]));
            Handle.setFont6(Integer.parseInt(font[5]));
        } else if (Handle.getSize() == 8) {
            Handle.setFont1(Integer.parseInt(font[6]));
            Handle.setFont2(Integer.parseInt(font[6]));
            Handle.setFont3(Integer.parseInt(font[6]));
            Handle.setFont4(Integer.parseInt(font[6]));
            Handle.setFont5(Integer.parseInt(font[6]));
            Handle.setFont6(Integer.parseInt(font[6]));
        } else if (Handle.getSize() == 9) {
            Handle.setFont1(Integer.parseInt(font[7]));
            Handle.setFont2(Integer.parseInt(font[7]));
            Handle.setFont3(Integer.parseInt(font[7]));
            Handle.setFont4(Integer.parseInt(font[7]));
            Handle.setFont5(Integer.parseInt(font[7]));
            Handle.setFont6(Integer.parseInt(font[7]));
        }

    }

    public void PreviewView(String labelType) {//预览界面
        // The QR and row values are reset before the screen is picked, so they are cleared even
        // when no screen opens.
        Handle.setQR_code_int(0);
        Handle.setQR_code_excel("");
        Handle.setRows3("3");
        Handle.setRows4("3");
        Intent intent = new Intent();
        // Only the four plain names pick a screen. Any other string, including composed ones such
        // as "40*3+2(F型)", opens nothing.
        if (labelType.equals("T型")) {
            intent.setClass(this, printExcelT.class);
        } else if (labelType.equals("F型")) {
            intent.setClass(this, PrintExcelCTF.class);
        } else if (labelType.equals("矩型")) {
            intent.setClass(this, printExcelJ.class);
        } else if (labelType.equals("挂牌")) {
            intent.setClass(this, PrintExcelCTG.class);
        } else {
            return;
        }
        // The three scale flags are cleared only when a screen is actually started.
        Handle.scaleF = false;
        Handle.scaleT = false;
        Handle.scaleX = false;
        startActivity(intent);
    }

    /**
     * 读取标签类型
     */

    public void Handle(byte[] buffer) {
        // Reads bytes 2, 9, 12 and 13 of the reply, so the buffer needs at least 14 bytes.
        // String.valueOf on a byte gives its signed decimal text; for example, a byte of 48
        // becomes "48".
        String LW = new StringBuilder(String.valueOf(buffer[2])).toString();//length width
        String labelType = new StringBuilder(String.valueOf(buffer[9])).toString();//标签类型
        String fontSize = new StringBuilder(String.valueOf(buffer[12])).toString();//字体大小
        String magnification = new StringBuilder(String.valueOf(buffer[13])).toString();//放大比例

        // Known label codes become type names. Any other value keeps its decimal text inside the
        // composed name.
        if (labelType.equals("48")) {
            labelType = "F型";
        } else if (labelType.equals("32")) {
            labelType = "T型";
        } else if (labelType.equals("16")) {
            labelType = "矩型";
        } else if (labelType.equals("0")) {
            labelType = "挂牌";
        }
        //添加新的标签类型
        new_labelTyle(LW, fontSize, magnification, labelType);
    }

    public void new_labelTyle(String LW, String fontSize, String magnification,
                              String labelType) {

        // Builds LW*fontSize+magnification(labelType); for example, "50", "4", "1" and a label
        // byte of 32 give "50*4+1(T型)".
        String new_labeType = LW + "*" + fontSize + "+" + magnification + "(" + labelType + ")";
        String old_labeType = getInformation.getLabeTypes();
        String old_labelTypes = old_labeType + ",";
        String new_labelTypes = old_labelTypes + new_labeType;

        ArrayList<String> arrayList = new ArrayList<String>();
        // Splits the stored comma-separated list. StringTokenizer drops empty tokens, so leading
        // or doubled commas add no entries.
        StringTokenizer st = new StringTokenizer(old_labeType, ",");
        while (st.hasMoreTokens()) {
            arrayList.add(st.nextToken());     //向数组中添加元素
        }
        // k counts exact matches of the new name; any match means it is already stored.
        int k = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).equals(new_labeType)) {
                k++;
            }
        }
        // A known type is simply selected, and the stored list is left as it is.
        if (k > 0) {
            tiaom_leix.setText(new_labeType);
            Handle.setType(new_labeType);
        } else {
            // A new type is stored with the name appended after a comma, the list is reloaded
            // through Information, and its last entry is selected.
            getInformation.LabelType(new_labelTypes);
            Information.Type();
            // If the reloaded list is empty, type and the shown type are left unchanged.
            if (Information.getArray().size() != 0) {
                type = new String[Information.getArray().size()];
                type = Information.getType();
                tiaom_leix.setText(type[type.length - 1]);
                Handle.setType(type[type.length - 1]);
            }
        }
    }
}
