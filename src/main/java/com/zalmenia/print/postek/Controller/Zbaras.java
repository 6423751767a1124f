/*
 * Builds CPCL label commands as text for a POSTEK printer: each zp_ method returns one command
 * line or a fixed block ending in CRLF, and the caller joins them. zp_print appends a piece to the
 * static cpclConfigLabels string and re-encodes the whole string as GBK bytes into configLabels,
 * so both fields are shared by every instance and grow across calls. zp_print_aa returns a
 * complete fixed label in the order the single-line builders produce: header, LABEL and setup
 * lines, width, gap, magnification, one text line, FORM, PRINT.
 */
package com.zalmenia.print.postek.Controller;

import java.io.UnsupportedEncodingException;

/**
 * 配置打印机
 */
public class Zbaras {



    /**
     * Holds the GBK bytes of everything gathered in cpclConfigLabels; zp_print rewrites it after
     * each append, and it stays null until the first successful call.
     */
    public static byte[] configLabels;
    //累积的CPCL打印内容
    public static String cpclConfigLabels = "";


    //创建一张标签 POSTEK 科诚设备 标签创建
    public String zp_page_create(int x,int y,int Copies){
        // Writes the offset 0, then x twice, then y and the copy count; x=200, y=240, Copies=1
        // gives "! 0 200 200 240 1\r\n", the header zp_print_aa starts with.
        String page = "! "+0+" "+x+" "+x+" "+y+" "+Copies+"\r\n";
        return page;
    }



    //标签文字设置 POSTEK 科诚设备 标签创建
    public String zp_print_text(int frist,int seconed,int rank,int xMulti,int yMulti,String tag_information){
        String tag_text = "";
        // rank 0 gives T, and 90, 180 and 270 give TEXT90, TEXT180 and TEXT270; any other rank
        // leaves tag_text empty, so "" is returned and appending it adds nothing. rank 0 with 55,
        // 0, 0, 0 and "ABC" gives "T 55 0 0 0 ABC\r\n".
        if(rank==0 ){
            tag_text =  "T "+frist+" "+seconed+" "+xMulti+" "+yMulti+" "+tag_information+"\r\n" ;
        }else if(rank==90){
            tag_text =  "TEXT90 "+frist+" "+seconed+" "+xMulti+" "+yMulti+" "+tag_information+"\r\n" ;
        }else if(rank==180){
            tag_text =  "TEXT180 "+frist+" "+seconed+" "+xMulti+" "+yMulti+" "+tag_information+"\r\n" ;
        }else if(rank==270){
            tag_text =  "TEXT270 "+frist+" "+seconed+" "+xMulti+" "+yMulti+" "+tag_information+"\r\n" ;
        }

        try {
            tag_text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tag_text;
    }


    //POSTEK 科诚设备 标签创建
    public String zp_print_PRINT(){
        String print_block = "PRINT\r\n";
        try {

            print_block.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return print_block;
    }

    public String zp_print_FROM(){
        String print_from = "FORM\r\n";


        try {
            print_from.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return print_from;
    }

    //POSTEK 科诚设备 标签创建
    public String zp_print_ENCODING(String encoding){
        encoding = "ENCODING GB18030\r\n";

        try {
            encoding.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoding;
    }



    //POSTEK 科诚设备 标签创建

    /**
     *打印纸的宽度
     * @param width 纸张宽度
     */
    public String zp_print_WIDTH(int width){

        // Width 400 gives "PAGE-WIDTH 400\r\n", the value zp_print_aa uses.
        String printWidth = "PAGE-WIDTH " + width + "\r\n";


        try {
            printWidth.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



        return printWidth;
    }

    //国家字符集设置 POSTEK 科诚设备 标签创建
    public String zp_print_CHINA(){
        String country = "COUNTRY CHINA\r\n";

        try {
            country.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        }

        return country;
    }

    //二维码设置 POSTEK 科诚设备 标签创建
    public String zp_print_CODE(int X,int Y,int fangda,String code){
        // Builds a two-line QR block, the B QR line with position, the fixed "M 2 U" fields and
        // the scale fangda, then the data prefixed by "MA,"; X=10, Y=20, fangda=5, code "abc"
        // gives "B QR 10 20 M 2 U 5\r\nMA,abc\r\n". zp_print_ENDQR supplies the ENDQR line that
        // closes the block.
        String qr_code = "B QR "+X+" "+Y+" M 2 U "+fangda+"\r\nMA,"+code+"\r\n";


        try {
            qr_code.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return qr_code;
    }


    //POSTEK 科诚设备 标签创建
    public String zp_print_ENDQR(){

        String country = "ENDQR\r\n";

        try {
            country.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return country;
    }

    //POSTEK 科诚设备 标签创建
    /**
     * 功能: 设置打印图象的横向和纵向放大倍数
     * 命令格式: SETMAG [X-Magnification] [Y-Magnification]
     */
    public String zp_print_SETMAG(int x,int y){

        String country = "SETMAG "+x+" "+y+"\r\n";


        try {
            country.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return country;
    }


    //POSTEK 科诚设备 标签创建
    public String zp_print_LABEL(){

        String page = "LABEL\r\n";

        try {
            page.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return page;
    }

    //POSTEK 科诚设备 标签创建
    public String zp_print_SET_TOF(){

        String set_tof = "SET-TOF 56\r\n";

        try {
            set_tof.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return set_tof;
    }
    //POSTEK 科诚设备 标签创建
    public String zp_print_PRESENT_AT(){

        String PRESENT_AT = "PRESENT-AT 56 1\r\n";

        try {
            PRESENT_AT.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return PRESENT_AT;
    }
    //POSTEK 科诚设备 标签创建
    public String zp_print_CONTRAST(){

        String contrast = "CONTRAST 0\r\n";

        try {
            contrast.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return contrast;
    }
    //POSTEK 科诚设备 标签创建
    public String zp_print_TONE(){

        String tone = "TONE 0\r\n";

        try {
            tone.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tone;
    }

    //POSTEK 科诚设备 标签创建
    public String zp_print_SPEED(){

        String speed = "SPEED 2\r\n";

        try {
            speed.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return speed;
    }


    //POSTEK 科诚设备 标签创建
    //纸张间距
    public String zp_print_GAP_SENSE(){

        String space = "GAP-SENSE 50\r\n";

        try {
            space.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return space;
    }




    //POSTEK 科诚设备 标签创建
    public String zp_print_aa(){
        // Takes no parameters: a header for one copy, the same setup lines the single builders
        // return, width 400, one T line with font 55, then FORM and PRINT, with SET-TOF and
        // PRESENT-AT repeated after PRINT.
        String tsc_information = "! 0 200 200 240 1\r\nLABEL\r\nSET-TOF 56\r\nPRESENT-AT 56 1\r\n" +
                "CONTRAST 0\r\nTONE 0\r\nSPEED 2\r\nPAGE-WIDTH 400\r\nGAP-SENSE 50\r\n" +
                "SETMAG 1 1\r\n" +
                "T 55 0 0 0 123456781234567812345678\r\nFORM\r\nPRINT\r\nSET-TOF 56\r\nPRESENT-AT 56 1\r\n";

        try {
            tsc_information.getBytes("GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tsc_information ;
    }


    /**
     * Re-encodes the whole accumulated text, not only the new piece, so configLabels holds every
     * command added so far; nothing in this class empties the buffer. If GBK were unsupported the
     * string would still grow while configLabels kept its previous bytes.
     */
    public void zp_print(String print){

        //将内容存为CPCL内容
        cpclConfigLabels+=print;

        try {
            //将拼接内容按GBK编码转为字节
            configLabels = cpclConfigLabels.getBytes("GBK");			//这行代码控制 的编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
