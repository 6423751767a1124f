/*
 * Keeps label-printing settings in static fields and turns a label size string into width, height,
 * tail length and label type. It also computes print coordinates for text rows. Calling setType
 * parses the string through LabeTyeps and overwrites width, height, Taillength and labeType. The
 * PrintPosition methods read height, scale, width, font1 to font4, ScreenWidth and
 * Model.text_t_num_0, and return flat arrays of x,y pairs, so those values must be set before the
 * call. String helpers truncate text to the width/size column count, convert between half-width
 * and full-width ASCII, and measure length with common Chinese characters counted double.
 */
package com.zalmenia.print.postek.Controller;

import com.zalmenia.print.postek.Model.Model;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Has no instance state. Every field is static, so all callers share one configuration that lasts
 * until a setter overwrites it.
 */
public class Handle {
    /**
     * Filled by LabeTyeps with the text between '(' and ')' in the size string.
     */
    private static String labeType;
    /**
     * Label width as parsed from the size string. PrintPositionF multiplies it by scale for the
     * right-hand x, and JudgePrintContent divides it by size to get a column count.
     */
    private static int width;
    /**
     * Every vertical position is derived from height. It stays 0 until setType or setHeight runs,
     * so positions computed earlier ignore the label size.
     */
    private static int height;
    /**
     * Filled from the number between '+' and '(' in the size string.
     */
    private static int Taillength;
    private static int copies;
    private static int rows1;
    private static int rows2;
    private static int font;
    /**
     * font1 to font4 enter the position methods only as half values, such as font1/2. Integer
     * division drops an odd remainder, so 25 adds 12.
     */
    private static int font1;
    private static int font2;
    private static int font3;
    private static int font4;
    private static int font5;
    private static int font6;
    private static int font7;
    private static int font8;
    private static int Thickness;
    private static String type;
    private static int QR_code;
    private static int scales = 6;
    /**
     * scale multiplies every label dimension in the position methods and starts at 6. scales and
     * scale2 are not read by any computation in this class.
     */
    private static int scale = 6;
    private static int scale2 = 6;
    private static int QR_code1;
    private static int QR_code2;
    private static String textView1;
    private static String textView2;
    private static String textView3;
    private static String textView4;
    private static String textView5;
    private static String textView6;
    /**
     * Starts as an empty string, whereas the other String fields start as null.
     */
    private static String QR_code_excel = "";
    private static int QR_code_int;
    private static String QR_code_text1;
    private static String QR_code_text2;
    private static ArrayList<ArrayList<String>> infolist;
    /**
     * Divisor in JudgePrintContent. Its default of 0 makes that method return its input unchanged,
     * through the caught ArithmeticException.
     */
    private static int size;
    private static int CommonFlag;

    private static int CodeFlag;
    private static int ExeclFlag;

    private static int StytleOn;
    private static String rows3;
    private static String rows4;
    private static int BigFlag;
    private static int view;

    private static int Blod;

    private static int FonSizeFlag;


    private static int SmllFonFlag;

    private static int BigFlagT;
    private static int BigFlagG;
    private static int SmllFonFlagT;
    private static int SmllFonFlagG;

    private static int FonSizeFlagT;
    private static int FonSizeFlagG;

    /**
     * Compared against 720 in PrintPositionJ and PrintPositionG to choose between two sets of
     * fixed offsets. Its default of 0 selects the narrow set.
     */
    private static int ScreenWidth;

    public static int getScreenWidth() {
        return ScreenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

public static ArrayList<ArrayList<String>> getInfolist() {
    return infolist;
}

    public static void setInfolist(ArrayList<ArrayList<String>> infolist) {
        Handle.infolist = infolist;
    }
    public static int getBlod() {
        return Blod;
    }

    public static void setBlod(int blod) {
        Blod = blod;
    }

    public static int getFonSizeFlagT() { return FonSizeFlagT; }

    public static void setFonSizeFlagT(int fonSizeFlagT) { FonSizeFlagT = fonSizeFlagT; }

    public static int getFonSizeFlagG() {
        return FonSizeFlagG;
    }

    public static void setFonSizeFlagG(int fonSizeFlagG) {
        FonSizeFlagG = fonSizeFlagG;
    }

    public static int getBigFlagG() {
        return BigFlagG;
    }

    public static void setBigFlagG(int bigFlagG) {
        BigFlagG = bigFlagG;
    }

    public static int getSmllFonFlagG() {
        return SmllFonFlagG;
    }

    public static void setSmllFonFlagG(int smllFonFlagG) {
        SmllFonFlagG = smllFonFlagG;
    }

    public static int getBigFlagT() { return BigFlagT; }

    public static void setBigFlagT(int bigFlagT) { BigFlagT = bigFlagT; }

    public static int getSmllFonFlagT() {
        return SmllFonFlagT;
    }

    public static void setSmllFonFlagT(int smllFonFlagT) {
        SmllFonFlagT = smllFonFlagT;
    }

    public static int getSmllFonFlag() { return SmllFonFlag; }

    public static void setSmllFonFlag(int smllFonFlag) { SmllFonFlag = smllFonFlag; }

    public static int getFonSizeFlag() { return FonSizeFlag; }

    public static void setFonSizeFlag(int fonSizeFlag) {
        FonSizeFlag = fonSizeFlag;
    }

    public static int getBigFlag() {
        return BigFlag;
    }

    public static void setBigFlag(int bigFlag) {
        BigFlag = bigFlag;
    }

    public static int getStytleOn() {
        return StytleOn;
    }

    public static void setStytleOn(int stytleOn) { StytleOn = stytleOn; }

    public static int getExeclFlag() { return ExeclFlag; }

    public static void setExeclFlag(int execlFlag) { ExeclFlag = execlFlag; }

    public static int getCommonFlag() {
        return CommonFlag;
    }

    public static void setCommonFlag(int commonFlag) {
        CommonFlag = commonFlag ;
    }

    public static int getCodeFlag() {
        return CodeFlag;
    }

    public static void setCodeFlag(int codeFlag) { CodeFlag = codeFlag; }

    public static int getThickness() {
        return Thickness;
    }

    public static void setThickness(int thickness) { Thickness = thickness; }

    public static int getView() {
        return view;
    }

    public static void setView(int view) {
        Handle.view = view;
    }

    public static int getFont8() {
        return font8;
    }

    public static void setFont8(int font8) {
        Handle.font8 = font8;
    }

    public static int getFont7() {
        return font7;
    }

    public static void setFont7(int font7) {
        Handle.font7 = font7;
    }

    public static int getFont1() {
        return font1;
    }

    public static void setFont1(int font1) {
        Handle.font1 = font1;
    }

    public static int getFont2() {
        return font2;
    }

    public static void setFont2(int font2) {
        Handle.font2 = font2;
    }

    public static int getFont3() {
        return font3;
    }

    public static void setFont3(int font3) {
        Handle.font3 = font3;
    }

    public static int getFont4() {
        return font4;
    }

    public static void setFont4(int font4) {
        Handle.font4 = font4;
    }

    public static int getFont5() {
        return font5;
    }

    public static void setFont5(int font5) {
        Handle.font5 = font5;
    }

    public static int getFont6() {
        return font6;
    }

    public static void setFont6(int font6) {
        Handle.font6 = font6;
    }

    public static int getScale2() {
        return scale2;
    }

    public static void setScale2(int scale2) {
        Handle.scale2 = scale2;
    }

    public static int getQR_code1() {
        return QR_code1;
    }

    public static void setQR_code1(int QR_code1) {
        Handle.QR_code1 = QR_code1;
    }

    public static int getQR_code2() {
        return QR_code2;
    }

    public static void setQR_code2(int QR_code2) {
        Handle.QR_code2 = QR_code2;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes what later
     * callers see. The setter likewise keeps the caller's array.
     */
    public static int[] getPositionG() {
        return PositionG;
    }

    public static void setPositionG(int[] positionG) {
        PositionG = positionG;
    }

    public static int getJudgeG() { return JudgeG; }

    public static void setJudgeG(int judgeG) {
        JudgeG = judgeG;
    }
    public static int[] getPositionT() {
        return PositionT;
    }

    public static void setPositionT(int[] positionT) {
        PositionT = positionT;
    }

    public static int getJudgeT() { return JudgeT; }

    public static void setJudgeT(int judgeT) {
        JudgeT = judgeT;
    }

    public static int[] getPositionF() {
        return PositionF;
    }

    public static void setPositionF(int[] positionF) {
        PositionF = positionF;
    }

    public static int getJudgeF() {
        return JudgeF;
    }

    public static void setJudgeF(int judgeF) {
        JudgeF = judgeF;
    }

    public static int[] getPositionJ() {
        return PositionJ;
    }

    public static void setPositionJ(int[] positionJ) {
        PositionJ = positionJ;
    }

    public static int getJudgeJ() {
        return JudgeJ;
    }

    public static void setJudgeJ(int judgeJ) {
        JudgeJ = judgeJ;
    }

    private static int JudgeG;
    public static boolean scaleG;
    /**
     * Thirty ints, read as fifteen x,y pairs. The first six pairs hold 0,100 and the rest are
     * zero. PrintPositionG builds a new 22-value array and never assigns this field, so storing
     * its result requires setPositionG.
     */
    private static int[] PositionG = {0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String getQR_code_excel() {  return QR_code_excel;}

    public static void setQR_code_excel(String QR_code_excel) {Handle.QR_code_excel = QR_code_excel;}

    public static int getQR_code_int() {return QR_code_int;}

    public static void setQR_code_int(int QR_code_int) {Handle.QR_code_int = QR_code_int; }

    public static String getQR_code_text1() {return QR_code_text1;}

    public static void setQR_code_text1(String QR_code_text1) { Handle.QR_code_text1 = QR_code_text1;}

    public static String getQR_code_text2() {return QR_code_text2;}

    public static void setQR_code_text2(String QR_code_text2) {Handle.QR_code_text2 = QR_code_text2;}

    private static int JudgeT;
    public static boolean scaleT;
    /**
     * Sixteen ints, or eight x,y pairs. PrintPositionT returns 12 values and does not write here.
     */
    private static int[] PositionT = {0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 0, 0, 0};

    private static int JudgeF;
    public static boolean scaleF;
    /**
     * Eighteen ints as nine pairs. Pairs four to six have x 184 instead of 0.
     */
    private static int[] PositionF = {0, 100, 0, 100, 0, 100, 184, 100, 184, 100, 184, 100, 0, 0, 0, 0, 0, 0};

    private static int JudgeJ;
    /**
     * Same shape and defaults as PositionG, and likewise not written by PrintPositionJ.
     */
    private static int[] PositionJ = {0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String getRows3() {
        return rows3;
    }

    public static void setRows3(String rows3) {
        Handle.rows3 = rows3;
    }

    public static String getRows4() {
        return rows4;
    }

    public static void setRows4(String rows4) {
        Handle.rows4 = rows4;
    }

    public static int getSize() {
        return size;
    }

    public static void setSize(int size) {
        Handle.size = size;
    }

    public static String getTextView1() {
        return textView1;
    }

    public static void setTextView1(String textView1) {
        Handle.textView1 = textView1;
    }

    public static String getTextView2() {
        return textView2;
    }

    public static void setTextView2(String textView2) {
        Handle.textView2 = textView2;
    }

    public static String getTextView3() {
        return textView3;
    }

    public static void setTextView3(String textView3) {
        Handle.textView3 = textView3;
    }

    public static String getTextView4() {
        return textView4;
    }

    public static void setTextView4(String textView4) {
        Handle.textView4 = textView4;
    }

    public static String getTextView5() {
        return textView5;
    }

    public static void setTextView5(String textView5) {
        Handle.textView5 = textView5;
    }

    public static String getTextView6() {
        return textView6;
    }

    public static void setTextView6(String textView6) {
        Handle.textView6 = textView6;
    }

    public static int getScale() {
        return scale;
    }

    public static void setScale(int scale) {
        Handle.scale = scale;
    }

    public static boolean scaleX;

    public static String getLabeType() {
        return labeType;
    }

    public static void setLabeType(String labeType) {
        Handle.labeType = labeType;
    }

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int width) {
        Handle.width = width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int height) {
        Handle.height = height;
    }

    public static int getTaillength() {
        return Taillength;
    }

    public static void setTaillength(int Taillength) {
        Handle.Taillength = Taillength;
    }

    public static int getCopies() {
        return copies;
    }

    public static void setCopies(int copies) {
        Handle.copies = copies;
    }

    public static int getRows1() {
        return rows1;
    }

    public static void setRows1(int rows1) {
        Handle.rows1 = rows1;
    }

    public static int getRows2() {
        return rows2;
    }

    public static void setRows2(int rows2) {
        Handle.rows2 = rows2;
    }

    public static int getFont() {
        return font;
    }

    public static void setFont(int font) {
        Handle.font = font;
    }

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        Handle.type = type;
        // Parsing runs right after the raw string is stored. A malformed string therefore throws
        // with type already replaced and width, height, Taillength possibly half updated.
        LabeTyeps(type);
    }

    public static int getQR_code() {
        return QR_code;
    }

    public static void setQR_code(int QR_code) {
        Handle.QR_code = QR_code;
    }




    public static int getScales() {
        return scales;
    }

    public static void setScales(int scales) {
        Handle.scales = scales;
    }

//标签尺寸编码
    public static void LabeTyeps(String str){
        // Expects the form number*number+number(text). For example, "60*40+2(X)" splits on '*'
        // into "60" and "40+2(X)", so width=60. The second piece splits on '+' into "40" and
        // "2(X)", so height=40. That splits on '(' into "2" and "X)", so Taillength=2, and finally
        // on ')' to "X" for labeType.
        ArrayList<String> strlist = new ArrayList<String>();//ArrayList这个数组队列中存放很多字符串
        // StringTokenizer skips empty tokens, so "60**40" still yields "60" and "40". Pieces after
        // index 1 are ignored at every stage.
        StringTokenizer st = new StringTokenizer(str, "*");//将字符串str按照*拆分
        while (st.hasMoreTokens()) {
            strlist.add(st.nextToken());//存入strlist
        }
        // Width is stored before the rest is parsed. A later exception leaves the new width paired
        // with the previous height and tail length.
        Handle.setWidth(Integer.parseInt(strlist.get(0)));

        ArrayList<String> strlist1 = new ArrayList<String>();//ArrayList这个数组队列中存放很多字符串
        // If the string has no '*', strlist holds one element and get(1) throws
        // IndexOutOfBoundsException. The same happens at each later stage when its delimiter is
        // missing.
        StringTokenizer st1 = new StringTokenizer(strlist.get(1), "+");//按照+拆分
        while (st1.hasMoreTokens()) {
            strlist1.add(st1.nextToken());//存入strlist1
        }
        Handle.setHeight(Integer.parseInt(strlist1.get(0)));

        ArrayList<String> strlist2 = new ArrayList<String>();//ArrayList这个数组队列中存放很多字符串
        StringTokenizer st2 = new StringTokenizer(strlist1.get(1), "(");//按照(拆分
        while (st2.hasMoreTokens()) {
            strlist2.add(st2.nextToken());//存入strlist2
        }
        // A non-numeric token, such as "2a", makes Integer.parseInt throw NumberFormatException at
        // this step.
        Handle.setTaillength(Integer.parseInt(strlist2.get(0)));

        ArrayList<String> strlist3 = new ArrayList<String>();//ArrayList这个数组队列中存放很多字符串
        StringTokenizer st3 = new StringTokenizer(strlist2.get(1), ")");//按照)拆分
        while (st3.hasMoreTokens()) {
            strlist3.add(st3.nextToken());//存入strlist3
        }
        // With nothing between '(' and ')', as in "2()", the ')' split produces no token and
        // get(0) throws.
        Handle.setLabeType(strlist3.get(0));


    }
    /**
     * Returns 12 ints as six x,y pairs, with every x at 16. Pairs a branch does not use have y 0.
     * Expressions such as height/2*scale evaluate left to right, so the halving truncates before
     * the multiply.
     */
    public static int[] PrintPositionT(){
        // Model.text_t_num_0 picks the branch: 0 to 2 fills two rows, 3 to 4 fills four, and
        // anything else, including negatives, takes the six-row default.
        if((Model.text_t_num_0)  >= 0 && (Model.text_t_num_0) <= 2) {
            int nh = (height/2 * scale - 2 * scale) / 3; //设置行间距
            int ng = 5 * scale; //设置上端距离
            // With height 40, scale 6 and font1=24: ng=30 and height/4*scale=60, so the first y is
            // 30+60+12=102. The second is 30+120+60+font2/2.
            int[] nposition = { 16, ng + (height / 4 * scale) + (font1/2) , 16, ng + (height / 2 * scale) + (height / 4 * scale) + (font2/2), 16, 0, 16, 0, 16, 0, 16, 0};
            return nposition;
        } else if((Model.text_t_num_0) >= 3 && (Model.text_t_num_0) <= 4) {
            int nh = (height/2 * scale - 2 * scale) / 3; //设置行间距
            int ng = 5 * scale; //设置上端距离
            // Uses sixths of the height. With height 40, 40/6 truncates to 6, so the step is 36.
            // The first row lands at ng+36 and the third at ng+72, each plus its font half, and
            // rows two and four sit 120 lower on the second half.
            int[] nposition = {16, ng + (height / 6 * scale) + (font1/2) , 16, ng + (height / 2 * scale) + (height / 6 * scale) + (font2/2), 16, ng + (height / 6 * scale * 2) + (font3/2), 16, ng + (height / 2 * scale) + (height / 6 * scale * 2) + (font4/2), 16, 0, 16, 0};
            return nposition;
        } else {
            int k = (height/2 * scale - 2 * scale) / 3; //设置行间距
            int g = 5 * scale; //设置上端距离
            // With height 40 and scale 6: k=(120-12)/3=36 and g=30. The rows sit at 42, 78, 114 on
            // the upper half and 162, 198, 234 on the lower half, 120 further down.
            int[] positionT = {16, 0 * k + 2 * scale + g, 16, 1 * k + 2 * scale + g, 16, 2 * k + 2 * scale + g, 16, 0 * k + 2 * scale + g + (height / 2 * scale), 16, 1 * k + 2 * scale + g + (height / 2 * scale), 16, 2 * k + 2 * scale + g + (height / 2 * scale)};
            return positionT;
        }
    }
    /**
     * Returns 22 ints as eleven x,y pairs with every x at 16, in each of the ten branches. The
     * first pair scales with height and font1. Later pairs use fixed pixel offsets from
     * jg+height/2*scale, or multiples of the row step j, depending on the branch.
     */
    public static int[] PrintPositionJ(){
        // Widths up to and including 720 use one table of fixed offsets, and wider screens use
        // another. Only the constants differ between the two halves.
        if(getScreenWidth() <= 720){
            if((Model.text_t_num_0) >= 0 && (Model.text_t_num_0) <= 2){//一行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int jb = jg + (height / 2 * scale) + 2 * scale;
                // With height 40, scale 6 and font1=24: j=36, jg=-30 and jb=-30+120+12=102. That
                // gives a first y of 42, a second of 40, a zero third pair, then 102, 138 and so
                // on up to 102+7*36=354.
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, 0, 16, jb, 16, jb + j, 16, jb + 2 * j, 16, jb + 3 * j, 16, jb + 4 * j, 16, jb + 5 * j, 16, jb + 6 * j, 16, jb + 7 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 3 && (Model.text_t_num_0) <= 4) {//两行排序
                int j = (height / 2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                // The constants -50, -35 and +125 do not scale with label height or scale. Only
                // the first pair and the trailing j multiples follow the label size.
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 35, 16, jg + (height / 2 * scale) + 125, 16, 0, 16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j, 16, 5 * j, 16, 6 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 5 && (Model.text_t_num_0) <= 6) {//三行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int[] jposition = {16,  0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 35, 16, jg + (height / 2 * scale) + 125, 16, jg + (height / 2 * scale) + 266, 16, jg + (height / 2 * scale) + 410, 16, 0,
                        16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 7 && (Model.text_t_num_0) <= 8) {//四行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                // On narrow screens this branch uses -30 for the third pair, where PrintPositionG
                // uses -35. Otherwise the offsets match.
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 30, 16, jg + (height / 2 * scale) + 123, 16, jg + (height / 2 * scale) + 259, 16, jg + (height / 2 * scale) + 394, 16, jg + (height / 2 * scale) + 531, 16, jg + (height / 2 * scale) + 659,
                16, 0, 16, j, 16, 2 * j};
                return jposition;
            }else {//默认
                int k = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int g = 5 * scale; //设置上端距离
                // Same six pairs as PrintPositionT's default, continued with five more rows spaced
                // by k on the lower half. With height 40 and scale 6, the last y is
                // 7*36+12+30+120=414.
                int[] jposition = {16, 0 * k + 2 * scale + g, 16, 1 * k + 2 * scale + g, 16, 2 * k + 2 * scale + g, 16, 0 * k + 2 * scale + g + (height / 2 * scale), 16, 1 * k + 2 * scale + g + (height / 2 * scale), 16, 2 * k + 2 * scale + g + (height / 2 * scale),
                        16, 3 * k + 2 * scale + g + (height / 2 * scale), 16, 4 * k + 2 * scale + g + (height / 2 * scale), 16, 5 * k + 2 * scale + g + (height / 2 * scale), 16, 6 * k + 2 * scale + g + (height / 2 * scale), 16, 7 * k + 2 * scale + g + (height / 2 * scale)};
                return jposition;
            }
        }else {
                if((Model.text_t_num_0) >= 0 && (Model.text_t_num_0) <= 2){//一行排序
                    int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                    int jg = -5 * scale;
                    int jb = jg + (height / 2 * scale) + 2 * scale;
                    int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, 0, 16, jb, 16, jb + j, 16, jb + 2 * j, 16, jb + 3 * j, 16, jb + 4 * j, 16, jb + 5 * j, 16, jb + 6 * j, 16, jb + 7 * j};
                    return jposition;
                }else if((Model.text_t_num_0) >= 3 && (Model.text_t_num_0) <= 4) {//两行排序
                    int j = (height / 2 * scale - 2 * scale) / 3; //设置行间距
                    int jg = -5 * scale;
                    // The wide table replaces -35/+125 with -45/+180. Keep this in step with the
                    // corresponding PrintPositionG branch, which uses -50 for the third pair.
                    int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 45, 16, jg + (height / 2 * scale) + 180, 16, 0, 16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j, 16, 5 * j, 16, 6 * j};
                    return jposition;
                }else if((Model.text_t_num_0) >= 5 && (Model.text_t_num_0) <= 6) {//三行排序
                    int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                    int jg = -5 * scale;
                    int[] jposition = {16,  0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 45, 16, jg + (height / 2 * scale) + 180, 16, jg + (height / 2 * scale) + 383, 16, jg + (height / 2 * scale) + 590, 16, 0,
                             16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j};
                    return jposition;
                }else if((Model.text_t_num_0) >= 7 && (Model.text_t_num_0) <= 8) {//四行排序
                    int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                    int jg = -5 * scale;
                    // The wide four-row offsets +177, +373, +573, +819 and +974 differ from
                    // PrintPositionG's +568, +764 and +949 from the sixth pair on.
                    int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 45, 16, jg + (height / 2 * scale) + 177, 16, jg + (height / 2 * scale) + 373, 16, jg + (height / 2 * scale) + 573, 16, jg + (height / 2 * scale) + 819, 16, jg + (height / 2 * scale) + 974,
                             16, 0, 16, j, 16, 2 * j};
                    return jposition;
                }else {//默认
                    int k = (height/2 * scale - 2 * scale) / 3; //设置行间距
                    int g = 5 * scale; //设置上端距离
                    int[] jposition = {16, 0 * k + 2 * scale + g, 16, 1 * k + 2 * scale + g, 16, 2 * k + 2 * scale + g, 16, 0 * k + 2 * scale + g + (height / 2 * scale), 16, 1 * k + 2 * scale + g + (height / 2 * scale), 16, 2 * k + 2 * scale + g + (height / 2 * scale),
                            16, 3 * k + 2 * scale + g + (height / 2 * scale), 16, 4 * k + 2 * scale + g + (height / 2 * scale), 16, 5 * k + 2 * scale + g + (height / 2 * scale), 16, 6 * k + 2 * scale + g + (height / 2 * scale), 16, 7 * k + 2 * scale + g + (height / 2 * scale)};
                    return jposition;
                }

            }



    }
    /**
     * Mirrors PrintPositionJ branch for branch and returns 22 ints as eleven pairs with x 16. It
     * differs only in some fixed offsets, so a layout change usually needs editing in both methods
     * and both screen-width halves.
     */
    public static int[] PrintPositionG(){
        if(getScreenWidth() <= 720){
            if((Model.text_t_num_0) >= 0 && (Model.text_t_num_0) <= 2){//一行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int jb = jg + (height / 2 * scale) + 2 * scale;
                // With small labels the first y can go negative. For example, height 8 and scale 6
                // give jg=-30 and height/4*scale=12, so y=-18+font1/2.
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, 0, 16, jb, 16, jb + j, 16, jb + 2 * j, 16, jb + 3 * j,
                        16, jb + 4 * j, 16, jb + 5 * j, 16, jb + 6 * j, 16, jb + 7 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 3 && (Model.text_t_num_0) <= 4) {//两行排序
                int j = (height / 2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 35, 16, jg + (height / 2 * scale) + 125, 16, 0, 16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j, 16, 5 * j, 16, 6 * j };
                return jposition;
            }else if((Model.text_t_num_0) >= 5 && (Model.text_t_num_0) <= 6) {//三行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int[] jposition = {16,  0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 35, 16, jg + (height / 2 * scale) + 125, 16, jg + (height / 2 * scale) + 266, 16, jg + (height / 2 * scale) + 410, 16, 0,
                        16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 7 && (Model.text_t_num_0) <= 8) {//四行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 35, 16, jg + (height / 2 * scale) + 123, 16, jg + (height / 2 * scale) + 259, 16, jg + (height / 2 * scale) + 394, 16, jg + (height / 2 * scale) + 531, 16, jg + (height / 2 * scale) + 659,
                        16, 0, 16, j, 16, 2 * j };
                return jposition;
            }else {//默认
                int k = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int g = 5 * scale; //设置上端距离
                int[] jposition = {16, 0 * k + 2 * scale + g, 16, 1 * k + 2 * scale + g, 16, 2 * k + 2 * scale + g, 16, 0 * k + 2 * scale + g + (height / 2 * scale), 16, 1 * k + 2 * scale + g + (height / 2 * scale), 16, 2 * k + 2 * scale + g + (height / 2 * scale),
                        16, 3 * k + 2 * scale + g + (height / 2 * scale), 16, 4 * k + 2 * scale + g + (height / 2 * scale), 16, 5 * k + 2 * scale + g + (height / 2 * scale), 16, 6 * k + 2 * scale + g + (height / 2 * scale), 16, 7 * k + 2 * scale + g + (height / 2 * scale)};
                return jposition;
            }
        }else {
            if((Model.text_t_num_0) >= 0 && (Model.text_t_num_0) <= 2){//一行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int jb = jg + (height / 2 * scale) + 2 * scale;
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, 0, 16, jb, 16, jb + j, 16, jb + 2 * j, 16, jb + 3 * j, 16, jb + 4 * j, 16, jb + 5 * j, 16, jb + 6 * j, 16, jb + 7 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 3 && (Model.text_t_num_0) <= 4) {//两行排序
                int j = (height / 2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                // For wide screens the second and third pairs share the same y
                // (jg+height/2*scale-50).
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) + 180, 16, 0, 16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j, 16, 5 * j, 16, 6 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 5 && (Model.text_t_num_0) <= 6) {//三行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                int[] jposition = {16,  0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) + 180, 16, jg + (height / 2 * scale) + 383, 16, jg + (height / 2 * scale) + 590, 16, 0,
                        16, j, 16, 2 * j, 16, 3 * j, 16, 4 * j};
                return jposition;
            }else if((Model.text_t_num_0) >= 7 && (Model.text_t_num_0) <= 8) {//四行排序
                int j = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int jg = -5 * scale;
                // Wide four-row offsets here end at +568, +764 and +949, unlike PrintPositionJ.
                int[] jposition = {16, 0 * j + jg + (height / 4 * scale) + (font1/2), 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) - 50, 16, jg + (height / 2 * scale) + 177, 16, jg + (height / 2 * scale) + 373, 16, jg + (height / 2 * scale) + 568, 16, jg + (height / 2 * scale) + 764, 16, jg + (height / 2 * scale) + 949,
                        16, 0, 16, j, 16, 2 * j};
                return jposition;
            }else {//默认
                int k = (height/2 * scale - 2 * scale) / 3; //设置行间距
                int g = 5 * scale; //设置上端距离
                int[] jposition = {16, 0 * k + 2 * scale + g, 16, 1 * k + 2 * scale + g, 16, 2 * k + 2 * scale + g, 16, 0 * k + 2 * scale + g + (height / 2 * scale), 16, 1 * k + 2 * scale + g + (height / 2 * scale), 16, 2 * k + 2 * scale + g + (height / 2 * scale),
                        16, 3 * k + 2 * scale + g + (height / 2 * scale), 16, 4 * k + 2 * scale + g + (height / 2 * scale), 16, 5 * k + 2 * scale + g + (height / 2 * scale), 16, 6 * k + 2 * scale + g + (height / 2 * scale), 16, 7 * k + 2 * scale + g + (height / 2 * scale)};
                return jposition;
            }
        }
    }
    /**
     * Six pairs: three rows at x 16 on the upper half and three at x width*scale-20 on the lower
     * half. With width 60, height 40 and scale 6, the right-hand x is 340 and the y values are 42,
     * 78, 114, 162, 198, 234.
     */
    public static int[] PrintPositionF(){
        int k = (height/2 * scale - 2 * scale) / 3; //设置行间距
        int g = 5 * scale; //设置上端距离
        int[] positionF = { 16, 0 * k + 2 * scale + g, 16, 1 * k + 2 * scale + g, 16, 2 * k + 2 * scale + g, width * scale - 20, 0 * k + 2 * scale + g + (height / 2 * scale), width * scale - 20, 1 * k + 2 * scale + g + (height / 2 * scale), width * scale - 20, 2 * k + 2 * scale + g + (height / 2 * scale)};
        return positionF;
    }
    // 超出一行可容纳的字符数时截断
    public static String JudgePrintContent(String strGuestAddress) {
        // Column count is width/size in integer division. Text no longer than that comes back
        // whole, while longer text is cut to one character fewer than the count. For example,
        // width 60 and size 8 give col=7, so "ABCDEFGHIJ" becomes "ABCDEF". Length counts UTF-16
        // chars, not String_length's double width.
        try {
            // size 0 throws ArithmeticException here. A col of 0 with non-empty text makes
            // substring(0,-1) throw. Both land in the catch below.
            int col = getWidth() / getSize();
            int length = strGuestAddress.length();
            if (length > col) {
                col = col - 1;
                strGuestAddress = strGuestAddress.substring(0, col);
            }
            return strGuestAddress;
        }
        catch (Exception e) {
            // Any exception, including a null argument, returns the argument as given, so failures
            // show up as untruncated text rather than an error.
            return strGuestAddress;
        }
    }
    /***
     * 半角转全角
     *
     * @param input
     *
     *            String.
     *
     * @return 全角字符串.
     *
     */
    public static String ToSBC(String input) {

        // A space becomes U+3000. Any other char below octal 177 (127) is shifted up by 65248
        // (0xFEE0). For example, 'A' (65) becomes 65313, U+FF21, the full-width A. Chars at 127
        // and above pass through.
        char c[] = input.toCharArray();

        for (int i = 0; i < c.length; i++) {

            if (c[i] == ' ') {

                c[i] = '\u3000';

            } else if (c[i] < '\177') {

                // The shift keeps order, so '!' (33) maps to U+FF01 and '~' (126) to U+FF5E, the
                // ends of the range ToDBC reverses.
                c[i] = (char) (c[i] + 65248);

            }

        }

        return new String(c);

    }



    /***
     * 全角转半角
     *
     * @param input
     *
     *            String.
     *
     * @return 半角字符串
     *
     */

    public static String ToDBC(String input) {

        // Reverses ToSBC: U+3000 becomes a space, and only chars strictly between U+FF00 and
        // U+FF5F, that is U+FF01 to U+FF5E, are shifted down by 65248. Printable ASCII from 0x20
        // to 0x7E survives a ToSBC then ToDBC round trip unchanged.
        char c[] = input.toCharArray();

        for (int i = 0; i < c.length; i++) {

            if (c[i] == '\u3000') {

                c[i] = ' ';

            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {

                // For example, U+FF21 (65313) minus 65248 gives 65, 'A'.
                c[i] = (char) (c[i] - 65248);

            }

        }

        String returnString = new String(c);

        return returnString;

    }

    /**
     * 获取字符实际字节长度，中文 2 个字节，英文 1 个字节
     *
     * 获取长度用于判断打印时是否需要换行
     *
     */
    public static int String_length(String value) {
        // Tests each UTF-16 char against the range U+4E00 to U+9FA5, adding 2 on a match and 1
        // otherwise. Full-width forms such as U+FF21 fall outside the range and count 1, and a
        // surrogate pair counts as two units of 1. An empty string gives 0.
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为 2，否则为 1
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // For example, "ab中" gives 1+1+2=4.
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
            return valueLength;
    }
    /**
     * 原样返回内容
     */
    public static String PrintContent(String strGuestAddress) {
        // Unlike JudgePrintContent, no column limit is applied, and a null argument is returned as
        // null.
        return strGuestAddress;
    }







}
