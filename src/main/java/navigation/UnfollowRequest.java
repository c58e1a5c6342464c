package navigation;

import kotlin.jvm.internal.Intrinsics;

public final class UnfollowRequest 
{
    public int id;//ID标识符
    public String title;//显示标题
    public int position;//position in the list shown
    public boolean isCategory;//true for a category, false for a magazine
    
    /**
     * Throws for a null title; id, position and isCategory are stored unchecked.
     */
    public UnfollowRequest(int id,final String title,final int position,final boolean isCategory)
    {
        Intrinsics.checkNotNullParameter(title,"title");
        this.id=id;
        this.title=title;
        this.position=position;
        this.isCategory=isCategory;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public int getPosition() { return position; }
    public boolean isCategory() { return isCategory; }
}
