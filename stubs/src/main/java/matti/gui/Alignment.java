/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

/** Where a label puts its lines across its width. */
public enum Alignment {
    LEFT, CENTER, RIGHT
}
