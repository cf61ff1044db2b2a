/*
 * A subclass that only calls the QualItemAdapter constructor, so its rows bind, pick and upload
 * exactly as QualItemAdapter's do.
 */
package qualadapter;

import com.renratia.ygw.bean.min_bean.qual.QualItemBean;

import java.util.List;

/**
 * The user-type certificates of the qualification form: the same rows as QualItemAdapter.
 */
public class UserItemAdapter extends QualItemAdapter {

    public UserItemAdapter(List<QualItemBean> data) {
        super(data);
    }
}
