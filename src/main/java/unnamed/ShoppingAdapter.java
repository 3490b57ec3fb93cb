/*
 * Shows the cart in a list and edits it in place. getView binds each row and tags its + and −
 * buttons with the row position. A click looks the item up by that tag and changes its count
 * through changeCount, which also updates the checked and per-type count maps, then tells the
 * listener the step and the price. setCheckedAndCounts and setListener must be called before the
 * first click, because both handlers use the maps and the listener without null checks. The
 * context must be a HomeActivity for the budget check.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.application.R;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cart's rows with + and −. The selected goods and the count maps are the goods tab's own
 * live list and maps, so a change here is a change there; the listener is told each change.
 */
public class ShoppingAdapter extends BaseAdapter
{
    private Context context = null;
    /**
     * Replaced wholesale by setSelectedGoods; changeCount removes items from whatever list was
     * passed in.
     */
    private List<SelectGoodsEntity> selectedGoods = new ArrayList<>();
    /**
     * Goods id to its count in the cart; an id leaves the map when its count reaches zero.
     */
    private Map<String, Integer> checkedMap = null;
    /**
     * Goods type to the number of items of that type; keyed by getGoodsType, not by goods id.
     */
    private Map<String, Integer> countMap = null;
    private ShoppingAdapterListener listener = null;

    /**
     * Told of each + (count 1) and − (count -1) with the item's price in cents and its goods id.
     */
    public interface ShoppingAdapterListener
    {
        void onCartItemRemoved(int count, double priceChanged, String goodsId);

        void onCartItemAdded(int count, double priceChanged, String goodsId);
    }

    private View.OnClickListener addListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The position comes from the tag that getView sets on every bind of this row.
            SelectGoodsEntity entity = selectedGoods.get((Integer) v.getTag());
            // the same allowance check as adding on the goods tab
            if (!((HomeActivity) context).checkBudget(entity.getPrice()))
            {
                return;
            }
            changeCount(entity, 1);
            listener.onCartItemAdded(1, entity.getPrice(), entity.getId());
        }
    };

    private View.OnClickListener subListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            SelectGoodsEntity entity = selectedGoods.get((Integer) v.getTag());
            changeCount(entity, -1);
            listener.onCartItemRemoved(-1, entity.getPrice(), entity.getId());
        }
    };

    public ShoppingAdapter(Context context)
    {
        this.context = context;
    }

    public void setListener(ShoppingAdapterListener listener)
    {
        this.listener = listener;
    }

    public List<SelectGoodsEntity> getSelectedGoods()
    {
        return selectedGoods;
    }

    public void setSelectedGoods(List<SelectGoodsEntity> goods)
    {
        this.selectedGoods = goods;
        notifyDataSetChanged();
    }

    public void setCheckedAndCounts(Map<String, Integer> checkedMap, Map<String, Integer> countMap)
    {
        this.checkedMap = checkedMap;
        this.countMap = countMap;
    }

    /**
     * At zero the item leaves the cart and the goods counts.
     */
    private void changeCount(SelectGoodsEntity entity, int change)
    {
        // Example: count 1 with change −1 gives 0, so the item leaves the list and checkedMap
        // while its own count stays 1. Count 2 with +1 gives 3, which is stored on both the entity
        // and checkedMap.
        int count = entity.getCount() + change;
        if (count <= 0)
        {
            selectedGoods.remove(entity);
            checkedMap.remove(entity.getId());
        }
        else
        {
            entity.setCount(count);
            checkedMap.put(entity.getId(), count);
        }
        Integer typeCount = countMap.get(entity.getGoodsType());
        if (typeCount != null)
        {
            // The type total moves by the same step but never below 0, so a type at 2 goes to 1 on
            // −1. A type missing from the map is left out rather than added.
            countMap.put(entity.getGoodsType(), Math.max(0, typeCount + change));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list, possible after setSelectedGoods(null), shows as an empty list.
        return selectedGoods == null ? 0 : selectedGoods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return selectedGoods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            // Click listeners are attached only when a row view is inflated; recycled views keep
            // them and only get new tags below.
            view = LayoutInflater.from(context).inflate(R.layout.view_item_shopping, parent, false);
            view.findViewById(R.id.add).setOnClickListener(addListener);
            view.findViewById(R.id.sub).setOnClickListener(subListener);
        }
        // Binds name, price and count; prices are held in cents, so 1250 shows as 12.50.
        SelectGoodsEntity entity = selectedGoods.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(entity.getName());
        ((TextView) view.findViewById(R.id.tv_price)).setText(String.format("%.2f", entity.getPrice() / 100.0));
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(entity.getCount()));
        if (!TextUtils.isEmpty(entity.getGoodsImg()))
        {
            ImageLoader.getInstance().load(context, "http://image-host.example/" + entity.getGoodsImg(), (ImageView) view.findViewById(R.id.img), R.drawable.default_image_background, R.drawable.default_image_background);
        }
        // Tags are set on every bind because a recycled row may now show another position.
        view.findViewById(R.id.add).setTag(position);
        view.findViewById(R.id.sub).setTag(position);
        return view;
    }
}
