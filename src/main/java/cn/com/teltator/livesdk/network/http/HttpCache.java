/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.teltator.livesdk.network.http;

public class HttpCache {
}
