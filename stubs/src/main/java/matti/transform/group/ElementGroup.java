/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.transform.group;

import matti.scene.Figure;
import matti.scene.Scene;

/** Figures dragged together as one figure. */
public abstract class ElementGroup extends Figure {
    protected ElementGroup(Scene scene) {
        super(scene);
    }

    public abstract int getCount();

    public abstract Figure getElement(int i);

    /** Lets the figures of the group go, back to being figures of their own. */
    public abstract void releaseElements();
}
