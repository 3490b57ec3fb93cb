/*
 * Shows a category list with one highlighted row: white background and a visible "left" marker,
 * while the other rows are gray. selectedPosition starts at 0. bindHolder highlights the matching
 * row and stores its view in selectedView. A click clears that stored highlight and highlights the
 * clicked row. It then calls HomeActivity.refreshWithTag with the chosen type id and 0. The
 * context must be a HomeActivity.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrezo.application.R;
import com.torrezo.application.bean.TypeGoodsEntity;
import com.torrezo.application.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter {

    private List<TypeGoodsEntity> types = null;
    private Context context = null;
    /**
     * Set by bindHolder when the selected row is bound. The click listener dereferences it, so the
     * selected row must have been bound before the first click.
     */
    private RelativeLayout selectedView = null;
    /**
     * Index into types of the highlighted row. It starts at 0, so the first category is
     * highlighted before any click.
     */
    private int selectedPosition;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        // The listener is on the row's root view, so the position is read from the tag on its text
        // child. The old highlight is cleared before the clicked row becomes selectedView.
        @Override
        public void onClick(View view) {
            // 点击把颜色变成白色
            selectedPosition = (Integer) ((view.findViewById(R.id.text)).getTag());
            selectedView.setBackgroundColor(context.getResources().getColor(R.color.gray_item));
            selectedView.findViewById(R.id.left).setVisibility(View.GONE);
            selectedView = (RelativeLayout) view;
            selectedView.setBackgroundColor(context.getResources().getColor(R.color.white));
            selectedView.findViewById(R.id.left).setVisibility(View.VISIBLE);
            HomeActivity activity = (HomeActivity) context;
            // Passes the clicked type's id and 0 to HomeActivity.
            activity.refreshWithTag(types.get(selectedPosition).getId(),0);
        }
    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    public TypeAdapter(Context context) {
        this.context = context;
        this.types = new ArrayList<>();
        selectedPosition=0;
    }

    /**
     * Replaces the categories but keeps selectedPosition, so the same index stays highlighted.
     */
    public void setTypes(List<TypeGoodsEntity> typesList) {
        types.clear();
        types.addAll(typesList);
        notifyDataSetChanged();
    }

    public void addTypes(List<TypeGoodsEntity> typesList) {
        types.addAll(typesList);
        // 刷新布局
        notifyDataSetChanged();
    }


    /**
     * The click listener is attached to the whole row, which is why onClick searches the row for
     * R.id.text.
     */
    public TypeViewHolder buildHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_list_goods, parent, false);
        TypeViewHolder typeViewHolder = new TypeViewHolder(view);
        //注册监听器
        view.setOnClickListener(clickListener);
        return typeViewHolder;
    }

    /**
     * Both branches set the background and marker because recycled rows may carry another row's
     * highlight.
     */
    public void bindHolder(TypeViewHolder holder, int position) {
        TypeGoodsEntity typesEntity = types.get(position);//得到商品分类 对象
        holder.nameText.setText(typesEntity.getTypeName());
        if (selectedPosition==position){
            selectedView = (RelativeLayout) holder.nameText.getParent();
            selectedView.setBackgroundColor(context.getResources().getColor(R.color.white));
            selectedView.findViewById(R.id.left).setVisibility(View.VISIBLE);
        }else {
            ((ViewGroup) holder.nameText.getParent()).setBackgroundColor(context.getResources().getColor(R.color.gray_item));
            ((ViewGroup) holder.nameText.getParent()).findViewById(R.id.left).setVisibility(View.GONE);
        }
        // Re-set on each bind so a recycled row reports its new position when clicked.
        holder.nameText.setTag(position);

    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;


        public TypeViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
