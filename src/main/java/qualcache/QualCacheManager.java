/*
 * A process-wide singleton holding the last QualBean given to save. getItemsByUserType returns the
 * bean's own certificate lists. getItemsByAuthType builds new rows around picture lists that it
 * writes back into the bean. Either way the form edits the saved objects, so picked pictures
 * appear again on the next call, until save replaces the bean.
 */
package qualcache;

import com.renratia.ygw.bean.min_bean.qual.AuthenticationBean;
import com.renratia.ygw.bean.min_bean.qual.PictureItem;
import com.renratia.ygw.bean.min_bean.qual.QualBean;
import com.renratia.ygw.bean.min_bean.qual.QualItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's qualification data (QualBean) as last loaded, and hands out its rows for the
 * qualification form: the certificates of a shop type, and the applicant's documents of an apply
 * type. The rows share the saved picture lists, so pictures picked in the form stay when the
 * rows are asked for again.
 */
public class QualCacheManager {
    /**
     * Created eagerly when the class loads; every caller shares this one instance.
     */
    private static final QualCacheManager INSTANCE = new QualCacheManager();

    /**
     * Null until the first save; both getters return empty lists until then.
     */
    private QualBean bean;

    public static QualCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the whole bean. Rows handed out earlier still point at the old bean's lists.
     */
    public void save(QualBean bean) {
        this.bean = bean;
    }

    /**
     * The certificate rows of a shop type code (AppUtils.shopTypeToCode); empty before anything
     * is saved or for an unknown code.
     */
    public List<QualItemBean> getItemsByUserType(int userType) {
        if (bean == null) {
            return new ArrayList<>();
        }
        // Each shop-type code selects one list field of the bean.
        switch (userType) {
            case 8:
                // Returns the bean's list itself, not a copy, so changes made through the rows
                // stay in the saved bean.
                return bean.dtyd;
            case 3:
                return bean.zsuo;
            case 7:
                return bean.wss;
            case 2:
                return bean.lsqy;
            case 6:
                return bean.mxls;
            case 5:
                return bean.yyuan;
            case 1:
                return bean.pfqy;
        }
        // An unlisted code, such as 4, gets a new empty list that is not kept.
        return new ArrayList<>();
    }

    /**
     * The applicant's document rows: apply type 1 the legal person's ID card, front and back;
     * apply type 2 the agent's ID card, front and back, and the letter of entrustment. Empty
     * before anything is saved.
     */
    public List<QualItemBean> getItemsByAuthType(int authType) {
        List<QualItemBean> items = new ArrayList<>();
        if (bean == null || bean.authentication == null) {
            return items;
        }
        AuthenticationBean auth = bean.authentication;
        // Any auth type other than 1 or 2 gets an empty list.
        if (authType == 1) {
            // The assignment stores the result of slots back in the bean. An empty document's
            // placeholder list is then kept, and a picture uploaded into it is still there on the
            // next call.
            items.add(docItem("身份证正面", auth.authLegalHeadFile = slots(auth.authLegalHeadFile)));
            items.add(docItem("身份证背面", auth.authLegalBackFile = slots(auth.authLegalBackFile)));
        } else if (authType == 2) {
            items.add(docItem("代办人身份证正面", auth.authAgentHeadFile = slots(auth.authAgentHeadFile)));
            items.add(docItem("代办人身份证背面", auth.authAgentBackFile = slots(auth.authAgentBackFile)));
            items.add(docItem("代办委托书", auth.authAgentEntrustFile = slots(auth.authAgentEntrustFile)));
        }
        return items;
    }

    /**
     * The saved pictures of a document, or one empty slot when it has none.
     */
    private static List<PictureItem> slots(List<PictureItem> pictures) {
        // A null or empty list becomes a new list with one placeholder slot; a non-empty list is
        // returned as it is.
        if (pictures == null || pictures.isEmpty()) {
            pictures = new ArrayList<>();
            pictures.add(new PictureItem(false));
        }
        return pictures;
    }

    private static QualItemBean docItem(String name, List<PictureItem> pictures) {
        QualItemBean item = new QualItemBean();
        item.qualifyTypeName = name;
        // Every document row is marked required, which QualItemAdapter shows with a * prefix, and
        // holds one picture.
        item.qualifyTypeMust = 1;
        item.qualifyTypeNumber = 1;
        item.qualifyPicture = pictures;
        return item;
    }
}
