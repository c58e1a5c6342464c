package navigation;

/**
 * Wraps a category id in its own type; value stays mutable afterwards.
 */
public final class CategoryId 
{
    public int value;
    
    public CategoryId(final int value)
    {
        this.value=value;
    }
}
