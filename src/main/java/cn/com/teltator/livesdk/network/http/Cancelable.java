/*
 * Contract for work that can be stopped through a single cancel call.
 */
package cn.com.teltator.livesdk.network.http;

interface Cancelable {

    void cancel();
}
