/*
 * Declares one callback that receives an int index.
 */
package app.views;

public interface IndexListener
{
    void onIndexChanged(int index);
}
