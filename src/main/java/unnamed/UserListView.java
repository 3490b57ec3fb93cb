/*
 * Callback that hands a view a loaded UserListEntity.
 */
package unnamed;

import com.torrezo.application.bean.UserListEntity;

public interface UserListView extends MvpView
{
    void onUserListLoaded(UserListEntity userListEntity);
}
