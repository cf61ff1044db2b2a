/*
 * Binds each QualItemBean to a row: the name, with a * prefix when it is required, then one 80 dp
 * image view per picture slot. Tapping an editable slot sends it to pickPicture. pickPicture
 * remembers the slot and opens the system content picker. The picker's answer goes to
 * uploadPicture, which copies the image into the cache directory and uploads it. The server's
 * first returned address is written into that slot, and the list is redrawn. The launcher and the
 * remembered slot are shared state, kept for the adapter's whole life.
 */
package qualadapter;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.min_bean.qual.PictureItem;
import com.renratia.ygw.bean.min_bean.qual.QualItemBean;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import api.request.MallApiRequests;
import callback.ApiCallback;

/**
 * Rows of the qualification form (QualAddActivity): each certificate type's name, with a * when
 * it is required, and its picture slots (an empty slot shows the add icon). While an item is
 * editable, tapping a slot picks an image on the device, uploads it and puts the uploaded
 * address in the slot, which is what the form submits.
 */
public class QualItemAdapter extends BaseQuickAdapter<QualItemBean, BaseViewHolder> {
    /**
     * Registered on the first tap and kept; every later pick reuses it.
     */
    private ActivityResultLauncher<String> pictureLauncher;
    /**
     * The slot that the next picker result belongs to. A second tap before a result arrives moves
     * the result to that later slot.
     */
    private PictureItem pickingPicture;

    public QualItemAdapter(List<QualItemBean> data) {
        super(R.layout.item_qual_upload, data);
    }

    /** Shows these items from now on. */
    public void setData(List<QualItemBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QualItemBean item) {
        // A type with qualifyTypeMust 1 named X shows as *X; any other value shows the name alone.
        helper.setText(R.id.qual_upload_name, (item.qualifyTypeMust == 1 ? "*" : "") + item.qualifyTypeName);
        LinearLayout pictureLayout = helper.getView(R.id.qual_upload_pictures);
        // Rows are recycled, so the previous item's slots are removed before adding this item's.
        pictureLayout.removeAllViews();
        // Without a picture list the row shows only its name.
        if (item.qualifyPicture == null) {
            return;
        }
        // Converts dp to pixels: at density 3 each slot is 240 x 240 px with a 24 px gap on its
        // right.
        float dp = mContext.getResources().getDisplayMetrics().density;
        for (PictureItem picture : item.qualifyPicture) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadQualificationImage(imageView, picture.url);
            // Only editable slots react to taps; the others only show their image.
            if (picture.isEdit) {
                imageView.setOnClickListener(v -> pickPicture(picture));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (80 * dp), (int) (80 * dp));
            params.rightMargin = (int) (8 * dp);
            pictureLayout.addView(imageView, params);
        }
    }

    /**
     * Opens the device's image picker; the chosen image goes into picture.
     */
    private void pickPicture(PictureItem picture) {
        if (pictureLauncher == null) {
            // The key includes the adapter's identity hash, so each adapter has its own registry
            // entry. mContext must be a ComponentActivity, or this cast throws ClassCastException.
            pictureLauncher = ((ComponentActivity) mContext).getActivityResultRegistry().register(
                    "qual_picture_" + System.identityHashCode(this), new ActivityResultContracts.GetContent(), this::uploadPicture);
        }
        // Set before launching, because the result callback reads it to know which slot to fill.
        pickingPicture = picture;
        pictureLauncher.launch("image/*");
    }

    /**
     * Copies the picked image to a file and uploads it; the first address the server answers
     * becomes the slot's url.
     */
    private void uploadPicture(Uri uri) {
        // The picker returns null when the user leaves it without choosing.
        if (uri == null) {
            return;
        }
        // Captured now, so the upload answer fills this slot even if another pick changes
        // pickingPicture in the meantime.
        final PictureItem picture = pickingPicture;
        // A millisecond timestamp in the name keeps copies of separate picks from overwriting each
        // other.
        File file = new File(mContext.getCacheDir(), "qual_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = mContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            ErrorHandler.showError("图片读取失败");
            return;
        }
        MallApiRequests.uploadPicture(file, 1).submit(new ApiCallback<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> response) {
                if (response.getCode() == 200) {
                    // Only the first address of the list is used.
                    picture.url = response.getContent().get(0);
                    // Rebinding the whole list makes the slot load its new url.
                    notifyDataSetChanged();
                } else {
                    ErrorHandler.showError(response.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorMessage(err);
            }
        });
    }
}
