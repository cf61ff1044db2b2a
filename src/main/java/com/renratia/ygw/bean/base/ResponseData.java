/*
 * A read-only holder: the fields have only getters and are filled by a JSON parser from the
 * envelope's keys, with T as the type of content.
 */
package com.renratia.ygw.bean.base;

/**
 * The answer envelope of the mall API as MallApiRequests callers read it:
 * {"code":200,"message":"","content":...}; code 200 means done.
 */
public class ResponseData<T> {
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
