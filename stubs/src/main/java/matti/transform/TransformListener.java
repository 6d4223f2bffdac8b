/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.transform;

import matti.scene.Figure;

/** Told when the user starts, goes on with and ends dragging a figure. */
public interface TransformListener {
    void beginTransformation(Figure figure);

    void transforming(Figure figure);

    void endTransformation(Figure figure);
}
