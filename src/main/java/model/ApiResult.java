/*
 * A generic answer holder; each caller's T fixes the type that content is read as.
 */
package model;

/**
 * The answer envelope of the mall API as the OkGo callers (ApiClient) read it:
 * {"code":200,"message":"","content":...}; code 200 means done.
 */
public class ApiResult<T> {
    public int code;
    public String message;
    public T content;
}
