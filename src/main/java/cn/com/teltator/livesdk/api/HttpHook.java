/*
 * Extends Hook with three ways to run the wrapped HttpTask. The first two run it as an RxJava
 * Flowable or Observable that executes on the io scheduler and delivers on the Android main
 * thread. The third is a bitmap request through ImageUtils. The last registers a callback that
 * posts the outcome on the default EventBus. In the Rx paths, a Throwable returned by execute is
 * rethrown so subscribers get it in onError. In the event path, a non-null tag wraps results and
 * errors in ApiResponse, while with no tag the bare result or error is posted.
 */
package cn.com.teltator.livesdk.api;

import android.support.annotation.Keep;

import cn.com.teltator.livesdk.network.http.Hook;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.http.HttpTask;
import cn.com.teltator.livesdk.network.http.HttpUtils;
import cn.com.teltator.livesdk.network.utils.BitmapOption;
import cn.com.teltator.livesdk.network.utils.ImageUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CancellationException;

@Keep
public class HttpHook<T> extends Hook<T> {

    protected HttpHook(HttpTask task) {
        super(task);
    }


    /**
     * Flowable.just holds the single HttpTask, so each subscription runs execute on that same task
     * object inside map on an io thread.
     */
    public Flowable<T> flowable() {
        // 保证RxJava一定抛出异常
        return Flowable.just(getHttpTask())
                .subscribeOn(Schedulers.io())
                .map(new Function<HttpTask, T>() {
                    @Override
                    public T apply(@NonNull HttpTask task) throws Exception {
                        Object result = task.execute();
                        // execute can hand back a Throwable instead of throwing it. Wrapping it
                        // turns that into an Rx error: a returned IOException reaches onError as
                        // an Exception whose message is "url : " plus the request url and whose
                        // cause is the IOException.
                        if (result instanceof Throwable) {
                            throw new Exception("url : " + task.getUrl(), (Throwable) result);
                        }
                        // Unchecked cast: the value is not checked against T at this point.
                        return (T) result;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as image(tag) with a null tag.
     */
    public BitmapOption image() {
        return image(null);
    }

    /**
     * Gets a BitmapOption from ImageUtils for the HttpUtils context, and sets the tag and this
     * hook's HttpTask on it.
     */
    public BitmapOption image(Object tag) {
        return ImageUtils.obtain(HttpUtils.getContext())
                .tag(tag)
                .httpTask(getHttpTask());
    }

    /**
     * Observable counterpart of flowable, with the same io-thread execution, the same Throwable
     * wrapping and the same main-thread delivery, but without Flowable's backpressure handling.
     */
    public Observable<T> observable() {
        // 保证RxJava一定抛出异常
        return Observable.just(getHttpTask())
                .subscribeOn(Schedulers.io())
                .map(new Function<HttpTask, T>() {
                    @Override
                    public T apply(@NonNull HttpTask task) throws Exception {
                        Object result = task.execute();
                        if (result instanceof Throwable) {
                            throw new Exception("url : " + task.getUrl(), (Throwable) result);
                        }
                        return (T) result;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No tag, so subscribers receive the bare result or error object rather than an ApiResponse.
     */
    public void postEvent() {
        postEvent(null);
    }

    /**
     * The tag decides what is posted. postEvent(5) that succeeds posts an ApiResponse with code 5
     * and TYPE_SUCCESS, while postEvent() posts the result itself.
     */
    public void postEvent(Integer tag) {
        getHttpTask().callback(new TaggedCallback<T, Integer>(tag) {

            // With a tag, the result is posted as the body of an ApiResponse whose code is the
            // tag.
            private void postResult(int type, T result) {
                if (getTag() != null) {
                    ApiResponse<T> response = new ApiResponse<>(getTag(), type, result);
                    EventBus.getDefault().post(response);
                } else {
                    EventBus.getDefault().post(result);
                }
            }

            // With a tag, the error is carried on an ApiResponse with a null body. Without one,
            // the Throwable itself is posted.
            private void postError(int type, Throwable result) {
                if (getTag() != null) {
                    ApiResponse<T> response = new ApiResponse<>(getTag(), type, null);
                    response.setError(result);
                    EventBus.getDefault().post(response);
                } else {
                    // Cancel passes a null error, so an untagged cancel is posted as a new
                    // CancellationException.
                    EventBus.getDefault().post(result != null ? result : new CancellationException());
                }
            }

            // Each override calls super before posting, so HttpCallback's own handling runs first.
            @Override
            protected void onCancel() {
                super.onCancel();
                postError(ApiResponse.TYPE_CANCEL, null);
            }

            @Override
            protected void onFailure(Exception e) {
                super.onFailure(e);
                postError(ApiResponse.TYPE_FAILURE, e);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(T result) {
                super.onSuccess(result);
                postResult(ApiResponse.TYPE_SUCCESS, result);
            }

            // Failure and timeout differ only in the TYPE_ value of a tagged ApiResponse. Untagged
            // subscribers get the exception either way.
            @Override
            protected void onTimeout(Exception e) {
                super.onTimeout(e);
                postError(ApiResponse.TYPE_TIMEOUT, e);
            }
        });
    }

    /**
     * HttpCallback that also holds a tag, fixed at construction, for the anonymous callback in
     * postEvent to read.
     */
    private static class TaggedCallback<Result, Tag> extends HttpCallback<Result> {

        private Tag tag;

        protected TaggedCallback(Tag tag) {
            this.tag = tag;
        }

        protected Tag getTag() {
            return tag;
        }
    }
}
