/*
 * Data for one image group: a title and its drawable ids, read by ImageListAdapter.
 */
package imagelist;

import java.util.List;

/** A titled group of bundled images (drawable ids), shown one under another. */
public class ImageItem {
    public String title;
    public List<Integer> icons;
}
