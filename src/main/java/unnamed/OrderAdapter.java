/*
 * Shows the user's orders, with delete, buy and detail actions on each row. Each action view
 * carries its row position as a tag. Buy and detail both open OrderDetailsActivity with the order
 * id and create time, and add "type" = "payment" when the status is 1. Delete asks for
 * confirmation, then hands the id to the fragment and remembers the position so removeSelected can
 * drop that row later. Money values are stored in hundredths and divided by 100 for display.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.application.R;
import com.torrezo.application.bean.OrderEntity;
import com.torrezo.application.ui.activity.OrderDetailsActivity;
import com.torrezo.application.ui.fragment.AllOrderGoodsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends RecyclerView.Adapter {
    private List<OrderEntity> orders = null;
    private Map<String, Integer> statusCounts = null;
    private Map<String, Integer> totalCounts = null;

    private AllOrderGoodsFragment fragment;

    private Context context = null;
    private Dialog dialog = null;
    private ImageView imageView = null;
    /**
     * Position of the row last confirmed for deletion; -1 means none, and removeSelected does
     * nothing in that case.
     */
    private int selectedPosition = -1;

    /**
     * Shows a confirmation dialog; nothing changes unless the user confirms.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clickedView) {
            DialogFactory.showConfirmDialog((Activity) context, context.getResources().getString(R.string.del_order), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the clicked view's tag only on confirmation. That
                    // view is captured as final for use in the inner listener.
                    selectedPosition = (Integer) ((TextView)clickedView).getTag();
                    // Only asks the fragment to delete; the row stays in the list until
                    // removeSelected is called.
                    fragment.deleteOrder(orders.get(selectedPosition).getId());
                }
            });
        }
    };

    private View.OnClickListener buyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Status 1 opens the details screen in payment mode; any other status opens it with
            // only the id and time.
            int p = (Integer) ((TextView) v).getTag();
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            if (orders.get(p).getStatus() == 1) {
                intent.putExtra("type", "payment");
            }
            intent.putExtra("id", orders.get(p).getId());
            intent.putExtra("time",orders.get(p).getCreateTime());
            context.startActivity(intent);
        }
    };

    /**
     * The detail link on the total-count view sends the same extras as buy, in a different order.
     */
    private View.OnClickListener detailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int p = (Integer) v.getTag();
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            intent.putExtra("id", orders.get(p).getId());
            if (orders.get(p).getStatus() == 1) {
                intent.putExtra("type", "payment");
            }
            intent.putExtra("time",orders.get(p).getCreateTime());
            context.startActivity(intent);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    /**
     * The context comes from the fragment and is later cast to Activity for the confirmation
     * dialog.
     */
    public OrderAdapter(AllOrderGoodsFragment fragment)
    {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.orders = new ArrayList<>();
    }

    public void setOrders(List<OrderEntity> orders)
    {
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }
    public void addOrders(List<OrderEntity> orders)
    {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Drops the row chosen in deleteListener and animates its removal.
     */
    public void removeSelected()
    {
        if (selectedPosition != -1)
        {
            // Removes by index, because selectedPosition is an int.
            orders.remove(selectedPosition);
            notifyItemRemoved(selectedPosition);
            // If the removed row was not the last one, the rows after it are rebound so their
            // position tags shift down. For example, removing index 2 of 5 leaves 4 rows, and
            // positions 2 and 3 are rebound (count 4 - 2 = 2).
            if (selectedPosition != orders.size())
            {
                notifyItemRangeChanged(selectedPosition, orders.size() - selectedPosition);
            }
        }
    }

    /**
     * The three listeners are shared by every row; bindHolder's tags tell them which order was
     * clicked.
     */
    public OrderViewHolder buildHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_all_order, parent, false);
        view.findViewById(R.id.tv_del).setOnClickListener(deleteListener);
        view.findViewById(R.id.tv_buy).setOnClickListener(buyListener);
        view.findViewById(R.id.tv_total_count).setOnClickListener(detailListener);
        return new OrderViewHolder(view);
    }

    public void bindHolder(OrderViewHolder holder, int position)
    {
        OrderEntity orderEntity = orders.get(position);
        String imgUrl = orderEntity.getGoodsImg();
        // A null or empty image name skips the load and shows the placeholder, dropping a recycled
        // row's earlier picture.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().load(context, "http://image-host.example/" + imgUrl, holder.imageView, R.drawable.default_image_background, R.drawable.default_image_background);
        } else {
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.default_image_background);
        }
        holder.numberText.setText(orderEntity.getId());
        holder.nameText.setText(orderEntity.getGoodsName());
        // Appending "" makes a String, so a numeric value is not passed to setText(int), which
        // treats its argument as a resource id.
        holder.countText.setText(orderEntity.getGoodsCount() + "");
        holder.totalCountText.setText(orderEntity.getTotalCount() + "");
        holder.stateText.setText(orderEntity.getStatusStr());
        // The total is in hundredths; for example 3990 is shown as "39.90".
        holder.totalText.setText(String.format("%.2f", (float) orderEntity.getTotalMoney() / 100));
        if (orderEntity.getGoodsSpec() != null && !"".equals(orderEntity.getGoodsSpec())) {
            holder.specText.setVisibility(View.VISIBLE);
            holder.specText.setText(orderEntity.getGoodsSpec());
        } else {
            holder.specText.setVisibility(View.GONE);
        }
        holder.priceText.setText("" + String.format("%.2f", (float) orderEntity.getGoodsSellPrice() / 100));
        // Status 1 shows the pay label; every other status shows the buy-again label.
        if (orderEntity.getStatus() == 1) {
            holder.buyView.setText("付款");
        } else {
            holder.buyView.setText("再次购买");
        }
        holder.buyView.setTag(position);

        // Delete is offered only for status 4 and status 1, and its tag is set only when it is
        // visible.
        if (orderEntity.getStatus() == 4 || orderEntity.getStatus() == 1) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setTag(position);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // The detail view's tag is read by detailListener.
        holder.totalCountView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * Caches the row's subviews. deleteView, buyView and totalCountView are the same views that
     * buildHolder wired to the listeners.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView numberText;
        public TextView nameText;
        public TextView specText;
        public TextView priceText;
        public TextView countText;
        public TextView totalCountText;
        public TextView totalText;
        public TextView stateText;
        public ImageView imageView;
        public TextView deleteView;
        public TextView buyView;
        public View totalCountView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.numberText = (TextView) itemView.findViewById(R.id.tv_number);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.specText = (TextView) itemView.findViewById(R.id.spec);
            this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
            this.countText = (TextView) itemView.findViewById(R.id.count);
            this.totalCountText = (TextView) itemView.findViewById(R.id.tv_count);
            this.totalText = (TextView) itemView.findViewById(R.id.tv_total);
            this.stateText = (TextView) itemView.findViewById(R.id.tv_state);
            this.imageView = (ImageView) itemView.findViewById(R.id.img);
            this.deleteView = (TextView) itemView.findViewById(R.id.tv_del);
            this.buyView = (TextView) itemView.findViewById(R.id.tv_buy);
            this.totalCountView = itemView.findViewById(R.id.tv_total_count);
        }
    }
}
