/*
 * Turns a prepared HttpTask into what callers consume: a Flowable or Observable that runs the task
 * on the io scheduler and emits on the Android main thread, image-loading options bound to the
 * same task, or EventBus posts made from an HTTP callback. All paths read the task held by the
 * Hook base class. The Rx streams run the task only when subscribed, while postEvent hands its
 * callback to the task right away.
 */
package cn.com.teltator.livesdk.network;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import cn.com.teltator.livesdk.network.http.Hook;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.http.HttpTask;
import cn.com.teltator.livesdk.network.http.HttpUtils;
import cn.com.teltator.livesdk.network.utils.BitmapOption;
import cn.com.teltator.livesdk.network.utils.ImageUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

@Keep
public class HttpHook<T extends Serializable> extends Hook<T> {

    protected HttpHook(final HttpTask task) {
        super(task);
    }

    public Flowable<T> flowable() {
        return Flowable
                .just(getHttpTask())
                .subscribeOn(Schedulers.io())
                .map(new Function() {

                    // execute() reports failure by returning a Throwable instead of throwing, so
                    // such a result is rethrown inside an Exception whose message names the task
                    // URL, which sends the stream to onError; any other result is cast unchecked
                    // to T.
                    public T executeTask(@NonNull final HttpTask task) throws Exception {
                        final Object result = task.execute();
                        if (result instanceof Throwable) {
                            throw new Exception("url : " + task.getUrl(), (Throwable) result);
                        }
                        return (T) result;
                    }

                    @Override
                    public Object apply(@NonNull final Object o) throws Exception {
                        // The only item is the HttpTask emitted by just(), so this cast holds.
                        return executeTask((HttpTask) o);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull final Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(@NonNull final Throwable throwable) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public BitmapOption image() {
        return image(null);
    }

    public BitmapOption image(final Object tag) {
        return ImageUtils
                .obtain(HttpUtils.getContext())
                .tag(tag)
                .httpTask(getHttpTask());
    }

    /**
     * Same pipeline as flowable() but without backpressure; each subscription runs the task again.
     */
    public Observable<T> observable() {
        return Observable
                .just(getHttpTask())
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    public T executeTask(@NonNull final HttpTask task) throws Exception {
                        final Object result = task.execute();
                        if (result instanceof Throwable) {
                            throw new Exception("url : " + task.getUrl(), (Throwable) result);
                        }
                        return (T) result;
                    }

                    @Override
                    public Object apply(@NonNull final Object o) throws Exception {
                        return executeTask((HttpTask) o);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull final Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(@NonNull final Throwable throwable) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Without a request code, subscribers get raw data or a Throwable, not an HttpEvent.
     */
    public void postEvent() {
        postEvent(null);
    }

    /**
     * With a request code, each outcome is posted as an HttpEvent holding that code and a state;
     * for example postEvent(7) followed by a timeout posts code 7, STATE_TIMEOUT and the timeout
     * exception.
     */
    public void postEvent(Integer requestCode) {
        this.getHttpTask().callback(new TagCallback<T, Integer>(requestCode) {

            private void dispatch(int state, T data) {
                if (null != getTag()) {
                    HttpEvent event = new HttpEvent(getTag(), state, data);
                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(data);
                }
            }

            // Cancellation passes a null error: a tagged event then has no error, and the untagged
            // path posts a new CancellationException so a non-null object still goes out.
            private void dispatchError(int state, Throwable error) {
                if (null != getTag()) {
                    HttpEvent event = new HttpEvent(getTag(), state, null);
                    event.setError(error);
                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(null != error ? error : new CancellationException());
                }
            }

            // Runs the base success hook first, then posts the data with STATE_SUCCESS.
            protected void dispatchSuccess(T t) {
                super.onSuccess(t);
                dispatch(HttpEvent.STATE_SUCCESS, t);
            }

            @Override
            protected void onCancel() {
                super.onCancel();
                dispatchError(HttpEvent.STATE_CANCEL, (Exception) null);
            }

            @Override
            protected void onFailure(Exception error) {
                // The base onFailure hands the exception to HttpUtils.debug before the event is
                // posted.
                super.onFailure(error);
                dispatchError(HttpEvent.STATE_FAILURE, error);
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
            protected void onSuccess(T serializable) {
                dispatchSuccess(serializable);
            }

            @Override
            protected void onTimeout(Exception error) {
                super.onTimeout(error);
                dispatchError(HttpEvent.STATE_TIMEOUT, error);
            }
        });
    }

    /**
     * Narrows the return type so chaining keeps HttpHook's methods; the cast holds because
     * Hook.tag returns this.
     */
    @Override
    public  HttpHook<T> tag(Object tag) {
        return (HttpHook<T>)super.tag(tag);
    }

    /**
     * Callback that keeps a value given at construction; postEvent stores the optional request
     * code in it.
     */
    private static class TagCallback<Result, Tag> extends HttpCallback<Result> {
        private Tag tag;

        protected TagCallback(final Tag tag) {
            this.tag = tag;
        }

        protected Tag getTag() {
            return this.tag;
        }
    }
}
