package navigation;

/**
 * Wraps a page id in its own type; value stays mutable after construction.
 */
public final class PageId
{
    public int value;

    public PageId(final int value) 
    {
        this.value=value;
    }
}
