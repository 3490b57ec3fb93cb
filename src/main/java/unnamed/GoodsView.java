/*
 * Contract of the goods tab: GoodsPresenter fills it through the callbacks below and asks it for
 * the selected type.
 */
package unnamed;

import java.util.List;

public interface GoodsView extends BaseView
{
    /**
     * Callbacks filling the goods tab with types and the goods of one type; getTypeId supplies
     * that type.
     */
    void onTypesLoaded(List typeEntityList);

    void onGoodsLoaded(List goodsEntityList);

    void onMoreGoodsLoaded(List goodsEntityList);

    /**
     * GoodsPresenter clears this in the onFinish of every goods request.
     */
    void setLoadingMore(boolean loadingMore);

    String getTypeId();

}
