/*
 * Declares a height and a width, each reported as an int.
 */
package app.shapes;

public interface Sized {
    int getHeight();

    int getWidth();
}
