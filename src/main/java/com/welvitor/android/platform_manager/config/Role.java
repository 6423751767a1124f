package com.welvitor.android.platform_manager.config;

/**
 * 当前用户的角色（DataSource 保存）
 */
public class Role {
}
