/*
 * Turns a list of PrintBean objects into one XML document for the label printers, and checks the
 * list before printing. getAllStringWithType writes an XML declaration and a Data root, then one
 * Print element per bean holding its type code and code. The switch on the type code picks a
 * helper that appends Text elements to that same builder. The first three type helpers wrap their
 * texts in CDATA sections; the fourth to sixth write them as they are. checkDataLegal is a
 * separate gate that subclasses call on the same list.
 */
package com.welvitor.csdw.util.tabprint;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.entity.print.PrintBean;

import java.util.List;

/**
* @描述:遵循xml格式，定义打印格式，完成对需要打印对象的解析
*/

public class BasePrinter {
    /**
     * Print type codes are compared with PrintBean.getPrintType(). They decide the Text layout in
     * getAllStringWithType and which types checkDataLegal accepts.
     */
    public static final int TYPE_ONE=1101;
    public static final  int TYPE_TWO=11012;
    public static final int TYPE_THREE=11013;
    public static final int TYPE_FOUR=1103;
    public static final int TYPE_FIVE=11031;
    public static final int TYPE_SIX=2001;

    private static final String TAG=WuXiChangMuPrinter.class.getSimpleName();

    /**
     * 把打印对象转换成xml格式
     * @param printBeanList
     * @return
     */
    protected StringBuilder getAllStringWithType(List<PrintBean> printBeanList) {
        // One builder per bean collects a complete Print element, which is then appended to the
        // shared document builder.
        StringBuilder allBuilder=new StringBuilder();
        StringBuilder oneBuilder;
        PrintBean  printBean;
        allBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        allBuilder.append("<Data>");
        for (int i = 0; i < printBeanList.size(); i++) {
            printBean=printBeanList.get(i);
            oneBuilder=new StringBuilder();
            oneBuilder.append("<Print>");
            oneBuilder.append("<PrintType>");
            oneBuilder.append(String.valueOf(printBean.getPrintType()));
            oneBuilder.append("</PrintType>");
            oneBuilder.append("<Code>");
            oneBuilder.append(printBean.getCode());
            oneBuilder.append("</Code>");

            // A type code that matches none of the six constants hits no case, so its Print
            // element holds only PrintType and Code. For example, a TYPE_FOUR bean with code C1
            // and text X yields a Print element with PrintType 1103, Code C1 and one Text holding
            // X.
            switch (printBean.getPrintType()){
                case TYPE_ONE:
                    getTypeOneText(oneBuilder,printBean);
                    break;
                case TYPE_TWO:
                    getTypeTwoText(oneBuilder,printBean);
                    break;
                case TYPE_THREE:
                    getTypeThreeText(oneBuilder,printBean);
                    break;
                case TYPE_FOUR:
                    getTypeFourText(oneBuilder,printBean);
                    break;
                case TYPE_FIVE:
                    getTypeFiveText(oneBuilder,printBean);
                    break;
                case TYPE_SIX:
                    getTypeSixText(oneBuilder,printBean);
            }
            oneBuilder.append("</Print>");
            allBuilder.append(oneBuilder);
        }
        allBuilder.append("</Data>");
        // The whole document, texts included, is logged at error level on every call.
        LogUtil.e("dza", "========getAllStringWithType======" + allBuilder.toString());

        return allBuilder;


    }

    /**
     *  <Text><![CDATA[]]></Text>
     *  <Text><![CDATA[]]></Text>
     * @param builder
     * @param printBean
     * @return
     */

    StringBuilder getTypeOneText(StringBuilder builder, PrintBean printBean) {
        // CDATA keeps characters such as < and & in the texts from being read as markup.
        builder.append("<Text><![CDATA[");
        builder.append(printBean.getTextOne());
        builder.append("]]></Text>");

        builder.append("<Text><![CDATA[");
        builder.append(printBean.getTextTwo());
        builder.append("]]></Text>");
        return builder;
    }

    /**
     * Gives the same output as getTypeOneText and getTypeThreeText: two CDATA Text elements, first
     * text then second.
     */
    StringBuilder getTypeTwoText(StringBuilder builder, PrintBean printBean) {
        builder.append("<Text><![CDATA[");
        builder.append(printBean.getTextOne());
        builder.append("]]></Text>");

        builder.append("<Text><![CDATA[");
        builder.append(printBean.getTextTwo());
        builder.append("]]></Text>");
        return builder;
    }

    StringBuilder getTypeThreeText(StringBuilder builder, PrintBean printBean) {
        builder.append("<Text><![CDATA[");
        builder.append(printBean.getTextOne());
        builder.append("]]></Text>");
        builder.append("<Text><![CDATA[");
        builder.append(printBean.getTextTwo());
        builder.append("]]></Text>");
        return builder;
    }
/**
 * <Text></Text>
 */
    StringBuilder getTypeFourText(StringBuilder builder, PrintBean printBean) {
        // Unlike the first three types, the text goes in as it is, so any markup characters in it
        // become part of the XML.
        builder.append("<Text>");
        builder.append(printBean.getTextOne());
        builder.append("</Text>");

        return builder;
    }
/**
 * <Text></Text>
 * <Text></Text>
 */
    StringBuilder getTypeFiveText(StringBuilder builder, PrintBean printBean) {
        // Gives the same output as getTypeSixText: two plain Text elements, first text then
        // second.
        builder.append("<Text>");
        builder.append(printBean.getTextOne());
        builder.append("</Text>");
        builder.append("<Text>");
        builder.append(printBean.getTextTwo());
        builder.append("</Text>");
        return builder;
    }
 /**
 *<Text></Text><Text></Text>
 */
    StringBuilder getTypeSixText(StringBuilder builder, PrintBean printBean) {
        builder.append("<Text>");
        builder.append(printBean.getTextOne());
        builder.append("</Text>");
        builder.append("<Text>");
        builder.append(printBean.getTextTwo());
        builder.append("</Text>");
        return builder;
    }

    /**
     * 检查传入的数据list是否正确
     * 用来防止出现非法的打印类型数据都 传入到打印机
     * @param printBeanList
     * @return
     */
    protected boolean checkDataLegal(List<PrintBean> printBeanList){
        // An empty list is rejected before the loop, so a true result means there is at least one
        // bean.
        if(printBeanList.size() <=0){
            LogUtil.e(TAG,"列表数量为0");
            return false;
        }
        for(PrintBean printBean:printBeanList) {
            // Only the first four type codes pass. A list holding any TYPE_FIVE, TYPE_SIX or
            // unknown code is rejected at the first such bean, even though getAllStringWithType
            // can format TYPE_FIVE and TYPE_SIX.
            if (printBean.getPrintType() == BasePrinter.TYPE_ONE ||
                    printBean.getPrintType() == BasePrinter.TYPE_TWO ||
                    printBean.getPrintType() == BasePrinter.TYPE_THREE ||
                    printBean.getPrintType() == BasePrinter.TYPE_FOUR) {
                continue;
            } else {
                LogUtil.e(TAG, "不属于合法打印类型");
                return false;
            }
        }
        return true;
    }

}
