/*
 * Loads the goods tab in two stages. loadTypes pages through the goods types, and once the first
 * page arrives it starts loadGoods for the type the view reports. loadGoods pages through that
 * type's goods. It uses loadedTypeId to tell a next page from a change of type, and drops answers
 * for a type that is no longer shown. The inherited page, hasMore and PAGE_SIZE carry the paging,
 * and each loaded page is handed to onPageLoaded with its number and size.
 */
package unnamed;

import android.content.Context;

import com.torrezo.application.bean.GoodsEntity;
import com.torrezo.application.bean.TypeGoodsEntity;
import com.torrezo.application.bean.TypeGoodsListEntity;

import java.util.List;

/**
 * Presenter of the goods tab: the goods types (the first one selected), and the goods of the
 * current type (getTypeId) page by page.
 */
public class GoodsPresenter extends BaseListPresenter<GoodsView>
{
    /**
     * The type whose goods are shown; another type starts again from its first page.
     */
    private String loadedTypeId = null;

    public GoodsPresenter(Context context)
    {
        super();
    }

    public void loadTypes()
    {
        loadTypes(1);
    }

    /**
     * The first page of types replaces the list and loads the first type's goods; later pages are
     * appended.
     */
    private void loadTypes(final int typePage)
    {
        execute(ApiClient.getInstance().queryTypes(typePage), new ViewResultCallback<TypeGoodsListEntity>(view, null)
        {
            @Override
            protected void onSuccess(TypeGoodsListEntity entity)
            {
                List<TypeGoodsEntity> types = entity.getTypeGoodsEntities();
                if (typePage == 1)
                {
                    // An empty or missing first page ends everything: no types are shown and no
                    // goods are requested.
                    if (types == null || types.isEmpty())
                    {
                        return;
                    }
                    view.onTypesLoaded(types);
                    // Goods are requested only after onTypesLoaded, so the view has types to
                    // answer getTypeId from.
                    loadGoods();
                }
                else
                {
                    view.appendListItems(types);
                }
                // The flag is compared as text, so only the exact string "true" requests page
                // typePage + 1. Each page requests the next one until the flag says otherwise.
                if ("true".equals(entity.getHasNextPage()))
                {
                    loadTypes(typePage + 1);
                }
            }
        });
    }

    public void loadGoods()
    {
        final String typeId = view.getTypeId();
        // For the type last loaded, the page after the inherited page is requested; e.g. after
        // page 2 of type A it asks for 3. A new type, or the first call while loadedTypeId is
        // null, starts again at 1.
        final int next = typeId.equals(loadedTypeId) ? page + 1 : 1;
        execute(ApiClient.getInstance().queryGoods(typeId, next, PAGE_SIZE), new ResultCallback<List<GoodsEntity>>()
        {
            @Override
            protected void onSuccess(List<GoodsEntity> goods)
            {
                // an answer for a type that is no longer shown is dropped
                if (!typeId.equals(view.getTypeId()))
                {
                    return;
                }
                // Set only on success, so if the first request for a new type fails, the next call
                // starts that type from page 1 again.
                loadedTypeId = typeId;
                onPageLoaded(next, goods.size());
                if (next == 1)
                {
                    view.onGoodsLoaded(goods);
                }
                else
                {
                    view.onMoreGoodsLoaded(goods);
                }
                view.onPageLoaded();
            }

            @Override
            protected void onError(String message)
            {
                view.showToast(message);
            }

            @Override
            protected void onFinish()
            {
                view.setLoadingMore(false);
            }
        });
    }

    public boolean hasMore()
    {
        return hasMore;
    }
}
