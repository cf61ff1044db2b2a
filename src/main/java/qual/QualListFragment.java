/*
 * createFragment packs the list of name/value maps into the fragment's arguments. initData reads
 * the list back, and initViews then inflates one item_qual_view row per map into the fragment's
 * root view. initViews depends on quals having been set by initData first.
 */
package qual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The qualifications one shop type needs (a tab of Register3Activity): one row per entry, its
 * "name" and "value", in the fragment's own layout.
 */
public class QualListFragment extends BaseFragment {
    /**
     * Filled from the arguments in initData; it stays null when none were given.
     */
    private List<HashMap<String, String>> quals;

    /**
     * A fragment listing these entries; null lists nothing.
     */
    public static Fragment createFragment(List<HashMap<String, String>> quals) {
        QualListFragment fragment = new QualListFragment();
        Bundle args = new Bundle();
        // The list must be serializable, which an ArrayList is; a null list is stored as null.
        args.putSerializable("quals", (Serializable) quals);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qual_list;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // An unchecked cast back to the type that createFragment stored.
        quals = (List<HashMap<String, String>>) getArguments().getSerializable("quals");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The root of fragment_qual_list must be a LinearLayout, because the rows are added
        // straight to it.
        LinearLayout rowLayout = (LinearLayout) getView();
        // With no list the layout stays empty; rowLayout is read before this check but used only
        // after it.
        if (quals == null) {
            return;
        }
        for (HashMap<String, String> qual : quals) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params; addView attaches it below.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_qual_view, rowLayout, false);
            ((TextView) row.findViewById(R.id.qual_item_name)).setText(qual.get("name"));
            ((TextView) row.findViewById(R.id.qual_item_msg)).setText(qual.get("value"));
            rowLayout.addView(row);
        }
    }
}
