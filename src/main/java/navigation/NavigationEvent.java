/*
 * Pairs a NavAction with a nullable boxed position and a boolean flag, all publicly mutable.
 */
package navigation;

//领航事件类

public final class NavigationEvent 
{
    public NavAction event;
    public Integer position;
    public boolean flag;

    public NavigationEvent(final NavAction ev,final Integer ex,final boolean fl)
    {
        event=ev;
        position=ex;
        flag=fl;
    }
}
