/*
 * Chooses the label templates that fit one data record, loads them from assets and renders them.
 * Each label becomes a front bitmap, which is then wrapped into a preview with a border, an
 * optional background image and dashed boxes around text elements. The usual order is
 * setPrintData, getLabels (which resolves paths through initPaths), then buildLabelFrontBitmap or
 * getLabelBitmaps. labels, mFrontBmps and mLabelBmps are read index by index in parallel. Each
 * label's curtextidx is shared by the text-info, font-size and highlight code. mkbmpLabels
 * replaces all of this with a single imported bitmap and sets isBmp so that redraws keep it.
 */
package com.android.labelprintsdk.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.android.labelprintsdk.entity.DataCell;
import com.android.labelprintsdk.entity.DataEntity;
import com.android.labelprintsdk.entity.LabelTypeEntity;
import com.android.labelprintsdk.entity.PropCell;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.entity.labelEntity.LabelHeaderEntity;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementBase;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementText;
import com.android.labelprintsdk.presenter.PrintHelper;
import com.android.labelprintsdk.utils.Dimension;
import com.android.labelprintsdk.utils.Fonts;
import com.android.labelprintsdk.utils.NoFindFileException;
import com.android.labelprintsdk.utils.NoFindPrintTypeException;
import com.android.labelprintsdk.utils.StringConvert;
import com.lanrotro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelModel {
    /**
     * Record whose attrs are matched against label-type conditions and fill element values; set it
     * before initPaths or buildLabelFrontBitmap.
     */
    private DataEntity mData;
    /**
     * Templates in the same order as paths; index i here pairs with index i of mFrontBmps and
     * mLabelBmps.
     */
    private List<LabelEntity> labels;
    private List<Bitmap> mFrontBmps;
    /**
     * Cached previews; null means the next getLabelBitmaps call rebuilds them.
     */
    private List<Bitmap> mLabelBmps;
    /**
     * Asset file names of the matched label type; null until a type matches, and reused by later
     * getLabels calls.
     */
    private List<String> paths;
    /**
     * Set only by mkbmpLabels; it keeps redraw requests from rebuilding the imported front image
     * out of an empty element list.
     */
    private boolean isBmp = false;
    private PrintHelper mPrintHelper;
    /**
     * Twice borderMargin, so a 400x240 front gives a 420x260 preview with the front inset 10 px on
     * each side.
     */
    static int canvasPadding = 20; // 标签 画布的长宽边界，实际是每边10
    static int borderMargin = 10; // 四边10的 白边

    public LabelModel(PrintHelper printHelper) {
        mPrintHelper = printHelper;
    }

    public void setPrintData(DataEntity entity) {
        mData = entity;
    }

    /**
     * 根据条件初始化标签路径
     */
    public void initPaths(final Context context) throws Exception {
        Map<String, String> conditionMap = new HashMap<String, String>();
        List<LabelTypeEntity> tlist = mPrintHelper.km_labelTypeList;
        // Types are tried in list order and the first one whose conditions all match wins.
        for (int i = 0; i < tlist.size(); i++) {
            LabelTypeEntity ent = tlist.get(i);
            // Number of conditions of this type matched so far.
            int cmp = 0;
            for (int j = 0; j < ent.condition.size(); j++) {
                PropCell cell = ent.condition.get(j);
                // Names and values are compared ignoring case; a condition matches when both
                // values are null or both are equal, and a null on only one side does not match.
                for (int k = 0; k < mData.attrs.size(); k++) {
                    DataCell dataCell = mData.attrs.get(k);
                    if (cell.getName().equalsIgnoreCase(dataCell.getName())) {
                        String cellValue = cell.getValue();
                        String dataCellValue = dataCell.getValue();
                        if (null == cellValue && null == dataCellValue) {
                            cmp++;
                            break;
                        }
                        if (null != cellValue && null != dataCellValue) {
                            if (cellValue.equalsIgnoreCase(dataCellValue)) {
                                cmp++;
                                break;
                            }
                        }
                    }
                }
                // Stops at the first unmatched condition. For example, with 3 conditions where the
                // second fails, cmp is 1 after j=1, so the loop breaks and 1 != 3 skips the type.
                // A type with no conditions matches any record.
                if (cmp != j + 1) {
                    break;
                }
            }
            if (cmp == ent.condition.size()) {
                // A single model is used directly; with several, the user picks one in a dialog.
                if (ent.models.size() == 1) {
                    paths = ent.models.get(0).LabelContent;
                } else {
                    // Model names are joined with commas and split back into dialog items, so item
                    // positions follow ent.models.
                    String labelArr = "";
                    for (int k = 0; k < ent.models.size(); k++) {
                        if (k < ent.models.size() - 1) {
                            labelArr += ent.models.get(k).LabelName + ",";
                        } else {
                            labelArr += ent.models.get(k).LabelName;
                        }
                    }
                    // Runs a nested message loop on the calling thread so that this method blocks
                    // until the user picks. A Looper is prepared first if the thread has none.
                    Looper looper = Looper.myLooper();
                    if (null == looper) {
                        Looper.prepare();
                    }
                    // The callback throws SelectviewException, which unwinds out of Looper.loop()
                    // below; that throw is how the nested loop ends.
                    selectviewHandler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            throw new SelectviewException();
                        }
                    });

                    // Not cancelable, so the loop only ends through a selection. Item 0 is checked
                    // initially.
                    new AlertDialog.Builder(context).setTitle("标签选择").setCancelable(false)
                            .setSingleChoiceItems(labelArr.split(","), 0,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The choice is stored in the static idx before the
                                            // message that ends the loop is posted.
                                            idx = which;
                                            selectviewHandler.sendEmptyMessage(0);
                                            dialog.dismiss();
                                        }
                                    }).show();
                    try {
                        Looper.loop();
                    } catch (SelectviewException ignored) {
                    }
                    // idx is static, so the selection is shared by all LabelModel instances.
                    paths = ent.models.get(idx).LabelContent;
                }
                // Returns after the first matching type, even if later types would also match.
                return;
            }
        }

        // Reached when no type matched and no earlier call had set paths.
        if (null == paths) {
            StringBuffer sb = new StringBuffer();
            sb.append("没有发现打印类型为[");
            for (Map.Entry<String, String> entry : conditionMap.entrySet()) {
                sb.append(entry.getKey() + ":" + entry.getValue());
            }
            sb.append("]的标签");
            throw new NoFindPrintTypeException(sb.toString());
        }
    }

    /**
     * Last index picked in the selection dialog; shared across instances.
     */
    private static int idx = 0;
    private static Handler selectviewHandler = null;

    /**
     * Marker exception used to break out of the nested loop in initPaths.
     */
    private static class SelectviewException extends RuntimeException {

    }

    /**
     * 根据数据源加载标签列表
     */
    public void getLabels(Context context) throws Exception {
        // Paths resolve lazily only once; later calls reuse them even after setPrintData changes
        // the record.
        if (paths == null) {
            initPaths(context);
        }
        String filePath = null;
        try {
            // Rebuilt on each call in paths order, replacing templates that were loaded before.
            labels = new ArrayList<LabelEntity>();
            for (int i = 0; i < paths.size(); i++) {
                filePath = paths.get(i);
                InputStream in = getInputStreamByName(context, filePath);
                LabelEntity labelEntity = LabelEntity.getLabelEntityByInputStream(in, "UTF-8");
                labels.add(labelEntity);
            }
        } catch (IOException e) {
            // filePath holds the file being processed when the IOException occurred, so the
            // message names it.
            throw new NoFindFileException("没有" + filePath + "文件");
        }
    }

    /**
     * 根据文件名获取指资源文件
     *
     * @param fileName 文件名
     */

    private InputStream getInputStreamByName(Context context, String fileName) throws IOException {
        // The caller receives the open asset stream.
        InputStream stream = null;
        stream = context.getAssets().open(fileName);
        return stream;
    }

    /**
     * 创建标签正面主体图像
     *
     * @return 标签正面主体图像
     */
    public List<Bitmap> buildLabelFrontBitmap() {
        // Replaces every previously built or added front bitmap.
        mFrontBmps = new ArrayList<Bitmap>();
        for (int i = 0; i < labels.size(); i++) {
            LabelEntity labelEntity = labels.get(i);
            // Elements are sorted once per template, by type and then by ElementTop. Later
            // elements draw over earlier ones, and text indexes such as curtextidx count in this
            // order.
            if (!labelEntity.sorted) {
                Collections.sort(labelEntity.elements, new Comparator<ElementBase>() {
                    public int compare(ElementBase o1, ElementBase o2) {
                        if (o1.type > o2.type) {
                            return 1;
                        } else if (o1.type < o2.type) {
                            return -1;
                        } else if (o1.ElementTop > o2.ElementTop) {
                            return 1;
                        } else if (o1.ElementTop < o2.ElementTop) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                labelEntity.sorted = true;
            }
            // Canvas size comes from the header width and height in mm, converted by
            // Dimension.mm2px.
            Bitmap bitmap = Bitmap.createBitmap(Dimension.mm2px(labelEntity.header.Width),
                    Dimension.mm2px(labelEntity.header.Height),
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            for (int j = 0; j < labelEntity.elements.size(); j++) {
                ElementBase elementBase = labelEntity.elements.get(j);

                String value = "";

                // Null or "-1" means the element is not bound to the data source.
                if (elementBase.dataSourceColIndex != null &&
                        !elementBase.dataSourceColIndex.equals("-1")) {
                    // 如果有值，则从数据源里获取
                    String[] indexs = elementBase.dataSourceColIndex.split("\\|");

                    // Multiple attribute names are separated by "|".
                    String[] cells = elementBase.dataSourceColName.split("\\|");
                    // A non-empty FormatContent is a template whose {{name}} placeholders are
                    // replaced with attribute values. For example, "Lot {{A}}" with A="7" becomes
                    // "Lot 7".
                    if (elementBase.FormatContent.length() > 0) {
                        // 进行格式化
                        value = elementBase.FormatContent;
                        value = StringConvert.byteStringToString(value, "UTF-8");
                        // Local counter that shadows the static idx and advances together with the
                        // loop over cells.
                        int idx = 0;
                        for (String cell : cells) {
                            value = value.replace("{{" + cell + "}}",
                                    mData.getAttrsValue(cells[idx++]));
                        }
                    } else {
                        // 未格式化，根据设置将多个取值进行拼接
                        if (cells.length > 0) {
                            // 按属性名
                            for (int i1 = 0; i1 < cells.length; i1++) {
                                // Non-empty attribute values are joined with newlines and empty
                                // ones are skipped; "A", "", "B" gives "A\nB".
                                String string = mData.getAttrsValue(cells[i1]);
                                if (!string.equals("")) {
                                    if (!value.equals("")) {
                                        value += "\n";
                                    }
                                    value += string;
                                }
                            }
                        } else {
                            // 按索引
                            for (int i1 = 0; i1 < indexs.length; i1++) {
                                // 将索引号按顺序用换行符拼接
                                String string = mData.getAttrsValue(Integer.valueOf(indexs[i1]));
                                if (!string.equals("")) {
                                    if (!value.equals("")) {
                                        value += "\n";
                                    }
                                    value += string;
                                }
                            }
                        }
                    }
                } else if (elementBase._content != null && !elementBase._content.equals("")) {
                    // 如果可以直接取基础值，直接编码转换后取 。
                    value = elementBase._content;
                    // Literal element content goes through the same UTF-8 conversion as format
                    // templates.
                    value = StringConvert.byteStringToString(value, "UTF-8");
                }
                // 如果有值，做些处理
                if (!value.equals("")) {
                    // 有些值为\\r \\n 所以还需要这一步转换
                    value = value.replaceAll("\\\\r", "");
                    value = value.replaceAll("\\\\n", "\n");
                    // 标签内置TIME 换为空
                    value = value.replace("{{TIME}}", "");
                }
                // 配置了默认取值，但又没有在基础值中，设置了数据源的，跳过不绘制
                if (value.equals("") && (elementBase.dataSourceColName != null
                        && !elementBase.dataSourceColName.isEmpty())) {
                    continue;
                }
                // 绘制好对应元素，在该参数的相应位置
                elementBase.drawPreView(canvas, value, labelEntity);
            }
            mFrontBmps.add(bitmap);
        }
        return mFrontBmps;
    }

    /**
     * 获取文本 信息
     */
    public String getCurrTextInfo(int lableIdx) {
        // 可调整文本 信息
        String currTextInfo = "";

        // curtextidx counts only ElementText instances, in sorted element order.
        LabelEntity tmpLabelEntity = labels.get(lableIdx);
        ElementText tmpElementText = null;
        boolean hasChkManual = false;

        // 检查当前元素，数量
        int cnt = 0;
        // 获取当前标签 可调整 文本数量
        for (int j = 0; j < tmpLabelEntity.elements.size(); j++) {
            ElementBase tmpElementBase = tmpLabelEntity.elements.get(j);
            if (tmpElementBase instanceof ElementText) {
                // 是文本元素
                if (null == tmpElementText) {
                    tmpElementText = (ElementText) tmpElementBase;
                }
                if (cnt++ == tmpLabelEntity.curtextidx) {
                    // 命中，找到当前操作元素索引时
                    tmpElementText = (ElementText) tmpElementBase;
                    hasChkManual = true;
                    break;
                }
            }
        }
        if (null != tmpElementText) {
            // Wraps around, so with 3 text elements and curtextidx 3 the index resets to 0 and the
            // first element is shown. If the label has no text elements, the method returns "".
            if (!hasChkManual) {
                tmpLabelEntity.curtextidx = 0;
            }
            float curSize = tmpElementText.fontSize;
            currTextInfo += "文本【" + String.valueOf(tmpLabelEntity.curtextidx) + "】："
                    + Fonts.getFontSizeNameByPaund(curSize);
            String curMarkCanChange = tmpElementText.chkManual ? "可调字号" : "不可调整";
            currTextInfo += "(" + curMarkCanChange + ")";
        }

        return currTextInfo;
    }

    /**
     * 切换 可调整 文本 信息
     */
    public String changeCurrTextInfo(int lableIdx) {
        LabelEntity tmpLabelEntity = labels.get(lableIdx);
        // The index may go past the last text element; getCurrTextInfo wraps it back to 0.
        tmpLabelEntity.curtextidx++;
        return getCurrTextInfo(lableIdx);
    }

    /**
     * 获取标签打印图集
     *
     * @return 标签打印图集
     */
    public List<Bitmap> getLabelPrintBitmaps(boolean isRedraw) {
        // && binds tighter than ||, so the fronts are built when none exist yet, or on a redraw
        // outside bitmap mode.
        if (mFrontBmps == null || isRedraw && !isBmp) {
            // 没有构建过。or 需要重新绘制，并且当前不是直接导入Bitmap的情况。
            buildLabelFrontBitmap();
        }
        return mFrontBmps;
    }

    /**
     * 获取标签预览图及正面图像集
     *
     * @return 标签预览图及正面图像集
     */
    public List<Bitmap> getLabelBitmaps(boolean isRedraw) {
        // Like getLabelPrintBitmaps, front images are not rebuilt in bitmap mode; previews are.
        if (isRedraw || mFrontBmps == null) {
            // In bitmap mode the imported front is kept, while the previews are still rebuilt.
            if (mFrontBmps == null || !isBmp) {
                buildLabelFrontBitmap();
            }
            // 手动重绘，置空，下次重新绘制
            mLabelBmps = null;
        }
        if (mLabelBmps == null) {
            mLabelBmps = new ArrayList<Bitmap>();
            for (int i = 0; i < labels.size(); i++) {
                LabelEntity labelEntity = labels.get(i);
                // Uses the front at the same index, so mFrontBmps needs at least as many entries
                // as labels.
                Bitmap bitmap = mFrontBmps.get(i);

                // The preview surrounds the front with canvasPadding; the gray fill below shows as
                // the margin around the white area.
                Bitmap canvas = Bitmap.createBitmap(bitmap.getWidth() + canvasPadding,
                        bitmap.getHeight() + canvasPadding, Bitmap.Config.ARGB_4444);
                Canvas cv = new Canvas(canvas);
                Paint paint = new Paint();
                // 绘制背景
                paint.setColor(Color.GRAY);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                cv.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

                paint.setColor(Color.WHITE);
                // 画一个白色底
                cv.drawRect(new Rect(borderMargin, borderMargin, bitmap.getWidth() + borderMargin,
                        bitmap.getHeight() + borderMargin), paint);
                // The Base64 background is decoded, stretched to the front's area, drawn beneath
                // the front and recycled right away.
                if (labelEntity.header.backGroundBMP != null
                        && !labelEntity.header.backGroundBMP.isEmpty()) {
                    // 绘制背景图片
                    byte[] data = android.util.Base64.decode(labelEntity.header.backGroundBMP,
                            android.util.Base64.DEFAULT);
                    Bitmap backGroundBMP = BitmapFactory.decodeByteArray(data, 0, data.length);
                    cv.drawBitmap(backGroundBMP,
                            new Rect(0, 0, backGroundBMP.getWidth(), backGroundBMP.getHeight()),
                            new Rect(borderMargin, borderMargin,
                                    bitmap.getWidth() + borderMargin,
                                    bitmap.getHeight() + borderMargin), new Paint());
                    if (!backGroundBMP.isRecycled()) {
                        backGroundBMP.recycle();
                    }
                }
                // 10 equals borderMargin, so the front lines up with the white area.
                cv.drawBitmap(bitmap, 10, 10, new Paint());

                Paint p1 = new Paint();
                // Counts elements of type 6; the one equal to curtextidx is boxed in red and the
                // rest in blue.
                int curtextidx = 0;
                p1.setStyle(Paint.Style.STROKE);
                p1.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
                for (int j = 0; j < labelEntity.elements.size(); j++) {
                    ElementBase elementBase = labelEntity.elements.get(j);
                    if (elementBase.type == 6) {
                        if (labelEntity.curtextidx == curtextidx) {
                            // 可以多种颜色比较醒目
                            p1.setColor(Color.RED);
                        } else {
                            p1.setColor(Color.BLUE);
                        }
                        // 画一个矩形框
                        cv.drawRect(elementBase.ElementLeft * 8 + borderMargin,
                                elementBase.ElementTop * 8 + borderMargin,
                                (elementBase.ElementLeft + elementBase.ElementWidth) * 8 + borderMargin,
                                (elementBase.ElementTop + elementBase.ElementHeight) * 8 + borderMargin, p1);
                        curtextidx++;
                    }
                }
                // PrintDirect holds either quarter turns (0–3) or degrees; values below 90 are
                // multiplied by 90, so 2 becomes 180.
                int direct = (int) labelEntity.header.PrintDirect;
                if (direct < 90) {
                    direct *= 90;
                }
                // Only the preview is rotated; the front bitmaps keep their orientation.
                if (direct != 0) {
                    // 如果旋转度不为0，则进行旋转
                    canvas = Utils.bmpRotate(canvas, direct);
                }
                mLabelBmps.add(canvas);
            }
        }
        return mLabelBmps;
    }

    /**
     * 获取设置高度
     *
     * @return 设置高度
     */
    public float getHeight() {
        // Width and height come from the first label only.
        return labels.get(0).header.Height;
    }

    /**
     * 获取设置宽度
     *
     * @return 设置宽度
     */
    public float getWidth() {
        return labels.get(0).header.Width;
    }

    /**
     * 获取标签 方向
     *
     * @return 标签 旋转角度
     */
    public float getRotate(String printType) {
        // Example: PrintDirect 1 with printType "T10" and T10Direct 1 gives 90 + 90 = 180.
        LabelHeaderEntity labelHeader = labels.get(0).header;
        float rotate = 0;
        if (labelHeader.PrintDirect >= 90) {
            rotate = labelHeader.PrintDirect;
        } else {
            rotate = labelHeader.PrintDirect * 90;
        }

        if (printType.equals("T10")) {
            if (labelHeader.T10Direct != 0) {
                rotate += labelHeader.T10Direct * 90;
            }
        } else if (printType.equals("T20")) {
            if (labelHeader.T20Direct != 0) {
                rotate += labelHeader.T20Direct * 90;
            }
        }
        return rotate;
    }

    /**
     * 切换标签 方向，并将预览图旋转90度
     */
    public void setRotate(int lableIdx) {
        // Quarter-turn values advance 0→1→2→3. Degree value 90 maps to 2 and 180 to 3, and any
        // other value, 3 included, resets to 0.
        LabelHeaderEntity labelHeader = labels.get(lableIdx).header;
        int direction = (int) labelHeader.PrintDirect;
        switch (direction) {
            case 0:
                labelHeader.PrintDirect = 1;
                break;
            case 1:
                labelHeader.PrintDirect = 2;
                break;
            case 2:
                labelHeader.PrintDirect = 3;
                break;
            case 90:
                labelHeader.PrintDirect = 2;
                break;
            case 180:
                labelHeader.PrintDirect = 3;
                break;
            default:
                labelHeader.PrintDirect = 0;
                break;
        }
        // Rotates the cached preview by 90 instead of rebuilding it, so getLabelBitmaps must have
        // run first; the front bitmaps are left unchanged.
        Bitmap bitmap = mLabelBmps.get(lableIdx);
        Bitmap res = Utils.bmpRotate(bitmap, 90);
        mLabelBmps.set(lableIdx, res);
    }

    /**
     * 获取标签 T20down 参数
     *
     * @return 打印类型为T20时返回 labelHeader.T20down, 否则为0
     */
    public Integer getT20down(String printType) {
        // Reads the first label's header, and only for printType "T20"; otherwise returns 0.
        Integer T20Down = 0;
        LabelHeaderEntity labelHeader = labels.get(0).header;
        if (printType.equals("T20")) {
            T20Down = labelHeader.T20down;
        }
        return T20Down;
    }

    /**
     * Changes the font of the idx-th text element (counted in sorted order; a negative idx means
     * curtextidx) by paund steps in Fonts.fontSizePaund. The table index is reduced by paund and
     * clamped to 3..16: index 10 with paund 2 gives 8, and index 4 with paund 3 gives 1, clamped
     * to 3. Returns false when the element is locked (chkManual false) or no text element has that
     * index. Bitmaps are not redrawn here.
     */
    public boolean changeFontSize(int labelIdx, int idx, int paund) {
        LabelEntity labelEntity = labels.get(labelIdx);
        if (idx < 0) {
            // 默认取当前文本索引
            idx = labelEntity.curtextidx;
        }
        int cnt = 0;
        boolean isChanged = false;
        for (int j = 0; j < labelEntity.elements.size(); j++) {
            ElementBase elementBase = labelEntity.elements.get(j);
            if (elementBase instanceof ElementText) {
                if (cnt++ == idx) {
                    ElementText eText = (ElementText) elementBase;
                    if (eText.chkManual) {
                        // 获取当前字号索引，按偏移变更
                        int fontIdx = Fonts.getFontPoundIdx(eText.fontSize) - paund;
                        if (fontIdx < 3) {
                            fontIdx = 3; // 最小
                        } else if (fontIdx > 16) {
                            fontIdx = 16; // 最大
                        }
                        eText.changeFontSize(Fonts.fontSizePaund[fontIdx]);
                        labelEntity.elements.set(j, eText);
                        isChanged = true;
                    } else {
                        // 字号已锁定，不可调整
                        isChanged = false;
                        break;
                    }
                }
            }
        }
        if (isChanged) {
            labels.set(labelIdx, labelEntity);
        }
        return isChanged;
    }

    /**
     * 设置正面Bitmap
     */
    public void setFrontBmp(Bitmap bmp) {
        // Appends rather than replaces, so fronts that were already built stay in front of the new
        // one.
        if (mFrontBmps == null) {
            mFrontBmps = new ArrayList<Bitmap>();
        }
        mFrontBmps.add(bmp);
    }

    /**
     * 设置正面Bitmap
     */
    public void setFrontBmps(List<Bitmap> bmps) {
        if (mFrontBmps == null) {
            mFrontBmps = new ArrayList<Bitmap>();
        }
        // Appends the whole list after the existing fronts.
        mFrontBmps.addAll(bmps);
    }

    /**
     * 使用位图 直接打印
     */
    public void mkbmpLabels(Bitmap bitmap, int direction) {
        // Bitmap mode uses one synthetic label with no elements. Its size is the bitmap's pixel
        // size divided by 8 with integer division, so 404x200 gives 50x25.
        labels = new ArrayList<LabelEntity>();
        LabelEntity labelEntity = new LabelEntity();
        labelEntity.header = new LabelHeaderEntity();
        labelEntity.header.Width = bitmap.getWidth() / 8;
        labelEntity.header.Height = bitmap.getHeight() / 8;
        labelEntity.header.PrintDirect = direction;

        labels.add(labelEntity);

        // Replaced, so this bitmap is the only front image and matches labels.
        mFrontBmps = new ArrayList<Bitmap>();
        mFrontBmps.add(bitmap);
        // Clears the cached previews so the next getLabelBitmaps call builds them from this
        // bitmap.
        mLabelBmps = null;

        isBmp = true;
    }
}
