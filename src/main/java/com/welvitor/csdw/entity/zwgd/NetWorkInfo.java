/*
 * Declares an empty public class carrying no state or behavior.
 */
package com.welvitor.csdw.entity.zwgd;

public class NetWorkInfo
{
}
