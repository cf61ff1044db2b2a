// Stand-in for the request-model type of com.enjoy.xbase (a vendor SDK no registry serves) that
// CommonModel is returned as; its real name is unknown, so it keeps the name the app imports it by.
package request;

import callback.ApiCallback;

/**
 * A request built by MallApiRequests, ready to send: submit sends it and reports the answer, read
 * into the callback's type argument, to the callback.
 */
public interface PriceFormatter {
    <T> void submit(ApiCallback<T> callback);
}
