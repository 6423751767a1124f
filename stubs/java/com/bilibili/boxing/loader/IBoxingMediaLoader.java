// Stand-in for the Boxing media picker: the image loader type the app's BoxingGlideLoader implements.
package com.bilibili.boxing.loader;

public interface IBoxingMediaLoader {
}
