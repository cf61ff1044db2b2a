/*
 * An immutable pair of a bar position and its title, both set once in the constructor.
 */
package menu;

/** A bottom-bar item that the home page dresses: its position in the bar and its own title. */
public class BottomMenuData {
    public final int index;
    public final String title;

    public BottomMenuData(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
