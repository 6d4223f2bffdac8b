/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geometry;

/** A width and a height in pixels. */
public class Extent {
    public final int width;
    public final int height;

    public Extent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
