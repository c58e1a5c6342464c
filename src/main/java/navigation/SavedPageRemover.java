/*
 * Deletes one saved-page entry from the library preferences, then posts itself on the default
 * EventBus so subscribers receive the removed pageId.
 */
package navigation;

import android.content.SharedPreferences;

import app.account.LibraryPreferences;

import org.greenrobot.eventbus.EventBus;

//处理已保存页面的移除操作
public final class SavedPageRemover 
{
    public int pageId;
    
    public SavedPageRemover(final int id)
    {
        pageId=id;
    }
    
    //从本地偏好设置中移除指定的收藏项，并通知所有监听者
    public final void removeSaved()
    {
        final LibraryPreferences preferences=(LibraryPreferences)LibraryPreferences.instance.getValue();
        // The entry's key is savedId in decimal, so page 42 removes key "42"; commit writes
        // synchronously before the event is posted.
        final int savedId=pageId;
        //将偏好设置转换为可编辑状态
        final SharedPreferences.Editor edit=preferences.prefs.edit();
        //移除指定的收藏项
        edit.remove(String.valueOf(savedId));
        //提交更改，保存修改
        edit.commit();
        //发送事件通知
        EventBus.getDefault().post(this);
    }
}
