package com.pelranix.safedrm.base;

/**
 * The envelope of every API answer: code 0 is success, msg the server's text, data the payload.
 */
public class BaseDto<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
