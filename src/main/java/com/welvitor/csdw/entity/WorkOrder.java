package com.welvitor.csdw.entity;

import java.io.Serializable;

/**
 * 工单实体基类
 */
public class WorkOrder implements Serializable {
}
