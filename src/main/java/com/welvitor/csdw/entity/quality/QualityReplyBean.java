/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.welvitor.csdw.entity.quality;

public class QualityReplyBean {

}
