package unnamed;

import java.util.List;

public interface UserPanelView extends BaseView
{
    /**
     * Callbacks filling a panel with users, groups and tags; getKeyword supplies search text.
     */
    void onUsersLoaded(List userEntityList);

    void onGroupsLoaded(List groupEntityList);

    void onTagsLoaded(List tagGroupEntityList);

    void setChecked(boolean checked);

    String getKeyword();

}
