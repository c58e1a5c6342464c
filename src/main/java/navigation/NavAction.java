package navigation;

/**
 * Action kinds carried by NavigationEvent; renaming a constant changes its name().
 */
public enum NavAction 
{
    //启动主页事件
    launchHome,

    //页面选中事件
    selectedPage,

    //页面收藏事件
    pageBookmarkEvent,

    //页面喜欢事件
    pageLikeEvent,

    //未找到刊物事件
    IssueNotFound,

    //下拉刷新事件
    pullDownRefresh,

    //保存分类事件
    saveCategories,

    //文章收藏事件
    articleBookmark,

    //隐藏推荐视图事件
    hideSuggestionsView,

    //返回刊物事件
    backPaublication,
}
