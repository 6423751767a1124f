package com.welvitor.csdw.entity.jiake;

import java.io.Serializable;

/**
 * 实名认证信息（整体随 Intent 传给认证页面）
 */
public class IdentiInfBean implements Serializable {
}
