package com.welvitor.csdw.entity.kdhj;

/**
 * 开单换机--换机界面机顶盒序列号详情实体
 */
public class ReplaceMachineDetailBean {
}
