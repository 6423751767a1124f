/*
 * Task thread that registers itself with HttpManager under the key derived from its task's tag
 * before running, and removes itself from that entry when it finishes or is cancelled.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.NonNull;

public class HttpHandler extends HttpThread {
    public HttpHandler(@NonNull final HttpTask task) {
        super(task);
    }

    protected void onCancelled() {
        super.onCancelled();
        HttpManager.remove(HttpManager.key(super.httpTask.getTag()), this);
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        HttpManager.remove(HttpManager.key(super.httpTask.getTag()), this);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        HttpManager.addTask(HttpManager.key(super.httpTask.getTag()), this);
    }

}
