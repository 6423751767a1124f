/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.welvitor.csdw.entity.kdhj;

public class ReplaceMachineListBean {
}
