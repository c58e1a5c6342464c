package navigation;

import kotlin.jvm.internal.Intrinsics;

public final class TitledItem 
{
    public int id;//ID标识符
    public String title;//显示标题
    public int count;//计数
    public boolean selected;//是否被选择
    
    /**
     * Throws for a null title; id, count and selected are stored unchecked.
     */
    public TitledItem(int id,final String title,final int count,final boolean selected)
    {
        Intrinsics.checkNotNullParameter(title,"title");
        this.id=id;
        this.title=title;
        this.count=count;
        this.selected=selected;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public int getCount() { return count; }
    public boolean getSelected() { return selected; }
}
