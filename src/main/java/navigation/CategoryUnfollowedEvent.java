/*
 * Event object carrying a single mutable integer value set at construction.
 */
package navigation;

public final class CategoryUnfollowedEvent
{
    public int value;

    public CategoryUnfollowedEvent(final int value) 
    {
        this.value=value;
    }
}
