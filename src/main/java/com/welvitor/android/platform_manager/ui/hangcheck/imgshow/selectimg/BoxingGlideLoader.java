package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.selectimg;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

/**
 * 图片选择器使用 Glide 加载图片（应用启动时装入 BoxingMediaLoader）
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {
}
