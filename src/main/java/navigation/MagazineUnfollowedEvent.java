/*
 * Event object holding one mutable integer value given at construction.
 */
package navigation;

public final class MagazineUnfollowedEvent 
{
    public int value;
    
    public MagazineUnfollowedEvent(final int value)
    {
        this.value=value;
    }
}
