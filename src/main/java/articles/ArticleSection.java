/*
 * Holds a titled group of feed items; both constructor arguments are null-checked, though the
 * public fields can be reassigned afterwards.
 */
package articles;

import java.util.ArrayList;

import app.feed.FeedItem;

import kotlin.jvm.internal.Intrinsics;

//文章分组类型
public final class ArticleSection 
{
    public String title;//标题
    public ArrayList<FeedItem> articles;//文章列表
    
    //构造函数
    public ArticleSection(final String title,final ArrayList<FeedItem>articles)
    {
        Intrinsics.checkNotNullParameter(title,"title");
        Intrinsics.checkNotNullParameter(articles,"articles");
        this.title=title;
        this.articles=articles;
    }
}
