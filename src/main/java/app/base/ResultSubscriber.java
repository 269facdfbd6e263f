package app.base;

import app.error.CodedException;
import app.error.CodedRuntimeException;

import com.pelranix.safedrm.base.BaseDto;

import d.m.q;
import d.v.w;

import l.a.b;
import l.a.c_2;

/**
 * Feeds API responses into result. Code 0 is posted as-is; any other code becomes an error DTO.
 */
public class ResultSubscriber<T> implements b {
    //obj result yang akan dicatch di UI
    public q<BaseDto<T>> result = new q<>();
    public CodedException lastError;

    /**
     * The error DTO carries only code and msg; its data stays unset.
     */
    public final void postError(CodedException error){
        BaseDto<T> error2 =new BaseDto<>();
        error2.setCode(error.code);
        error2.setMsg(error.message);
        result.setValue(error2);
    }

    public void postResult(BaseDto<T> t){
        result.setValue(t);
    }

    @Override
    public void a(c_2 s) {
        s.b(1L);
    }

    @Override
    public void a(Object o) {
        // Every item must be a BaseDto; any other type throws ClassCastException.
        BaseDto dto = (BaseDto) o;
        //code hasil di api
        if (dto.getCode() == 0) {
            postResult(dto);
        } else {
            lastError = w.b(new CodedRuntimeException(dto.getCode(), dto.getMsg()));

            postError(lastError);
        }
    }

    @Override
    public void a(Throwable t) {
        // Thrown failures take the same path as API error codes, so the UI sees one error shape.
        lastError = w.b(t);
        postError(lastError);
    }

    @Override
    public void a() {

    }
}
