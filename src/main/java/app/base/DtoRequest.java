/*
 * Pairs a Flowable of BaseDto results with the ResultSubscriber that receives it.
 */
package app.base;

import com.pelranix.safedrm.base.BaseDto;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DtoRequest<T> {
    public Flowable<BaseDto<T>> observable;
    public ResultSubscriber<T> subscriber = new ResultSubscriber<>();

    /**
     * observable must be set first. Work runs on the IO scheduler and results arrive on the main
     * thread, where the subscriber's LiveData setValue calls must run.
     */
    public ResultSubscriber<T> subscribe() {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscriber;
    }

}
