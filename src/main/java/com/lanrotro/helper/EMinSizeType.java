/*
 * TYPE_AUTO makes EncodeHelper add a Data Matrix minimum-size hint; TYPE_MIN adds none.
 */
package com.lanrotro.helper;

public enum EMinSizeType
{
    TYPE_MIN, TYPE_AUTO
}
