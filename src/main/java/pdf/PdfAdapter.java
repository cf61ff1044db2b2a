/*
 * A RecyclerView adapter with one item per file path. Each holder is a bare ImageView. Every bind
 * opens its file again and renders page 0 into a new bitmap as wide as the screen, with its height
 * scaled to the page's shape. Nothing is cached, so scrolling back to a page renders it again. A
 * file that fails to open shows as an empty view.
 */
package pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** The pages of the PDF viewer (ShowPdfActivity): each downloaded PDF file drawn as a page as wide as the screen. */
public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PageHolder> {
    /**
     * Supplies both the context for new views and the display width used in render.
     */
    private final Activity activity;
    private final List<String> files;

    public PdfAdapter(Activity activity, List<String> files) {
        this.activity = activity;
        this.files = files;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One ImageView per holder, filling the list's width; FIT_CENTER scales the bitmap to fit
        // inside it.
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PageHolder(image);
    }

    /**
     * Renders the page on every bind and sets the result, which may be null.
     */
    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(render(files.get(position)));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /** The first page of the file, null (a blank page) for a file that is no PDF. */
    private Bitmap render(String path) {
        // try-with-resources closes the page, then the renderer, then the descriptor. This frees
        // the file even when rendering throws, and PdfRenderer lets only one page be open at a
        // time.
        try (ParcelFileDescriptor file = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(file);
             PdfRenderer.Page page = renderer.openPage(0)) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's proportions, and multiplying before dividing keeps
            // integer precision. A 612 x 792 page on a 1080 px screen gives 1080 * 792 / 612 =
            // 1397 px.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // A new bitmap starts transparent; filling it with white first gives the rendered page
            // a white background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (IOException e) {
            // A null bitmap clears the view, so a recycled holder does not keep showing the
            // previous file's page.
            return null;
        }
    }

    /**
     * A holder with no fields of its own: its itemView is the ImageView itself.
     */
    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(ImageView image) {
            super(image);
        }
    }
}
