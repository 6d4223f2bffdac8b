/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.util;

import java.util.ArrayList;

/** A list of items, in the order they were added. */
public class ItemList extends ArrayList<Object> {
    public Object itemAt(int index) {
        return get(index);
    }

    public void clearItems() {
        clear();
    }
}
