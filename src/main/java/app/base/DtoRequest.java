package app.base;

import com.pelranix.safedrm.base.BaseDto;

public class DtoRequest<T> {
    public h.a.d_2<BaseDto<T>> observable;
    public ResultSubscriber<T> subscriber = new ResultSubscriber<>();

    /**
     * Set observable first. The returned subscriber holds the result.
     */
    public ResultSubscriber<T> subscribe() {
        observable.b(h.a.u.b.a())
                .a(h.a.p.a.a.a())
                .a(subscriber);
        return subscriber;
    }

}
