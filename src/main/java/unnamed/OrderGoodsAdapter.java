/*
 * Lists an order's goods in a RecyclerView. setData copies a list into the adapter's own list, and
 * onBindViewHolder passes each entry's name, price, count and image to GoodsHolder.bind.
 * getTotalPrice sums over the same list. Prices are kept in cents and shown divided by 100 with
 * two decimals.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.application.R;
import com.torrezo.application.bean.SelectGoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of an order being confirmed, each with its price and count.
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.GoodsHolder>
{
    private Context context = null;
    private final List<SelectGoodsEntity> data = new ArrayList<>();

    public OrderGoodsAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(List<SelectGoodsEntity> goods)
    {
        data.clear();
        // The entries are copied, so later changes to the caller's list do not reach the adapter;
        // a null list throws NullPointerException.
        data.addAll(goods);
        notifyDataSetChanged();
    }

    /**
     * The live list.
     */
    public List<SelectGoodsEntity> getData()
    {
        // Changes made through this list skip notifyDataSetChanged, so the caller has to notify
        // the adapter.
        return data;
    }

    /**
     * In cents: each price times its count.
     */
    public int getTotalPrice()
    {
        int total = 0;
        for (SelectGoodsEntity entity : data)
        {
            // E.g. 250 × 2 plus 100 × 1 gives 600. The sum is an int, so a very large total
            // overflows.
            total += entity.getPrice() * entity.getCount();
        }
        return total;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.view_item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position)
    {
        SelectGoodsEntity entity = data.get(position);
        holder.bind(context, entity.getName(), entity.getPrice(), entity.getCount(), entity.getGoodsImg());
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * One goods line of an order: picture, name, price and count.
     */
    public static class GoodsHolder extends RecyclerView.ViewHolder
    {
        public GoodsHolder(View itemView)
        {
            super(itemView);
        }

        /**
         * price is in cents, so 1250 shows as 12.50. The format uses the default locale, so the
         * decimal separator follows the device setting.
         */
        public void bind(Context context, String name, int price, int count, String img)
        {
            ((TextView) itemView.findViewById(R.id.name)).setText(name);
            ((TextView) itemView.findViewById(R.id.tv_price)).setText(String.format("%.2f", price / 100.0));
            ((TextView) itemView.findViewById(R.id.count)).setText("x" + count);
            // A null or empty image name starts no load.
            if (!TextUtils.isEmpty(img))
            {
                // The image name is appended to a fixed base url, and the same drawable serves as
                // both placeholder and error picture.
                ImageLoader.getInstance().load(context, "http://image-host.example/" + img, (ImageView) itemView.findViewById(R.id.img), R.drawable.default_image_background, R.drawable.default_image_background);
            }
        }
    }
}
