/*
 * Empty subclass of the support FileProvider, kept through code shrinking by @Keep.
 */
package cn.com.teltator.livesdk.network.provider;

import android.support.annotation.Keep;

@Keep
public class FileProvider extends android.support.v4.content.FileProvider
{
}
