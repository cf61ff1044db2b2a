// Stand-in for the callback type of com.enjoy.xbase (a vendor SDK no registry serves) that
// CommonModel.submit reports to; its real name is unknown, so it keeps the name most of the app uses.
package callback;

import com.enjoy.xbase.qk.bean.ERR;

/**
 * Hears the answer of a request sent with CommonModel.submit, on the main thread: onSuccess with
 * the answer read into T (a ResponseData of the content's type), or onError when no readable
 * answer came.
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(ERR err);
}
