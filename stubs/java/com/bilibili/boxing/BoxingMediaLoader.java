// Stand-in for the Boxing media picker: holds the image loader the app installs at start-up.
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {

	private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
	private IBoxingMediaLoader loader;

	public static BoxingMediaLoader getInstance() {
		return INSTANCE;
	}

	public void init(IBoxingMediaLoader loader) {
		this.loader = loader;
	}
}
