/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geom;

/** Space kept free inside a label: above and below, and left and right of its text. */
public class Margin {
    public final int vertical;
    public final int horizontal;

    public Margin(int vertical, int horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }
}
