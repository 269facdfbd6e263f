/*
 * Receives a BaseDto from a Flowable and turns it into a LiveData value. Code 0 is posted as is.
 * Any other code, or a stream error, becomes a new BaseDto carrying only the error code and
 * message, and that error is also kept in lastError.
 */
package app.base;

import app.error.CodedException;
import app.error.CodedRuntimeException;

import com.pelranix.safedrm.base.BaseDto;

import androidx.lifecycle.MutableLiveData;
import app.util.AppUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ResultSubscriber<T> implements Subscriber {
    //obj result yang akan dicatch di UI
    public MutableLiveData<BaseDto<T>> mutableLiveData = new MutableLiveData<>();
    public CodedException lastError;

    public final void postError(CodedException error){
        BaseDto<T> errorDto = new BaseDto<>();
        errorDto.setCode(error.code);
        errorDto.setMsg(error.message);
        // setValue must run on the main thread, which DtoRequest ensures by observing on it.
        mutableLiveData.setValue(errorDto);
    }

    public void postResult(BaseDto<T> t){
        mutableLiveData.setValue(t);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only one item is requested, so only the first BaseDto of the stream reaches onNext.
        s.request(1L);
    }

    @Override
    public void onNext(Object o) {
        BaseDto dto = (BaseDto) o;
        //code hasil di api
        if (dto.getCode() == 0) {
            postResult(dto);
        } else {
            // A nonzero API code, say 401 with its message, is wrapped and passed through
            // AppUtils.toCodedException just like a thrown error.
            lastError = AppUtils.toCodedException(new CodedRuntimeException(dto.getCode(), dto.getMsg()));

            postError(lastError);
        }
    }

    @Override
    public void onError(Throwable t) {
        lastError = AppUtils.toCodedException(t);
        postError(lastError);
    }

    @Override
    public void onComplete() {

    }
}
