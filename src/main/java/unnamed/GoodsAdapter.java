/*
 * Shows a list of goods with plus and minus buttons and builds an in-memory cart from those
 * clicks. bindHolder stores each row's position as a tag on its buttons. The shared click
 * listeners read that tag to find the GoodsEntity. Each click updates three structures together:
 * the selectedGoods list, the per-id quantities in goodsCounts, and the per-type totals in
 * countsByType. An add first has to pass HomeActivity.checkBudget. After each change, the fragment
 * gets notifyCartChanged with a delta of +1 or -1 and the unit price. The listeners cast the
 * context to HomeActivity, so the fragment must be hosted by one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.application.R;
import com.torrezo.application.bean.GoodsEntity;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.activity.HomeActivity;
import com.torrezo.application.ui.fragment.AllGoodsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAdapter extends RecyclerView.Adapter {
    /**
     * Rows currently shown; a row's adapter position is its index here, and the button tags store
     * that index.
     */
    private List<GoodsEntity> goods = null;
    /**
     * Cart lines; add searches this list by id before appending, so clicks alone create at most
     * one line per goods id.
     */
    private List<SelectGoodsEntity> selectedGoods = null;
    /**
     * Quantity per goods id. Add writes a value of at least 1, and minus removes the key once the
     * quantity reaches 0. bindHolder treats a present key as "in cart".
     */
    private Map<String, Integer> goodsCounts = null;
    /**
     * Per-type totals keyed by HomeActivity.getTypeId() at click time, i.e. the type the user is
     * browsing rather than a field of the goods itself.
     */
    private Map<String, Integer> countsByType = null;

    private AllGoodsFragment fragment;

    private Context context = null;
    private Dialog dialog = null;
    private ImageView imageView = null;

    /**
     * Handles the plus button: it checks the budget, then either bumps an existing cart line or
     * creates a new one, and finally reports +1 to the fragment.
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imgPlus;
            // Clicks from any view that is not an ImageView are ignored before the tag is read.
            if (v instanceof ImageView) {
                imgPlus = (ImageView) v;
            }else{
                return;
            }
            // The tag holds the adapter position set in bindHolder; it is re-set on every bind
            // because holders are recycled.
            int p = (Integer) imgPlus.getTag();//获得位置

            GoodsEntity entity = goods.get(p);

            //判断余额
            HomeActivity activity = (HomeActivity) context;
            // The budget is checked before any state changes, so a refused add leaves the counts,
            // the labels and the cart untouched.
            if (activity.checkBudget((double) entity.getGoodsSellPrice()) == false)
            {
                return;
            }
            //显示减号
            ViewGroup cartParent = (ViewGroup) v.getParent();
            // The minus button appears as soon as the goods has at least one unit, matching the
            // goodsCounts check in bindHolder.
            cartParent.findViewById(R.id.sub).setVisibility(View.VISIBLE);

            TextView tvCountGoods = (TextView) cartParent.findViewById(R.id.tv_count);

            String tag = activity.getTypeId();

            boolean found = false;
            SelectGoodsEntity selectedGoodsEntity = null;
            // Linear search by id. On a match, goodsCounts, countsByType, the label and the line's
            // own count all rise by one. For example, a quantity of 2 becomes 3 and the label
            // shows "3".
            for (int i = 0; i < selectedGoods.size(); i++) {
                selectedGoodsEntity = selectedGoods.get(i);//得到所选的item v
                String id = entity.getId();
                if (selectedGoodsEntity.getId().equals(id))
                {
                    int currentGoodsCount = 0;
                    // A missing map entry is read as 0 instead of being unboxed, which would throw
                    // on null.
                    if (goodsCounts.get(id) != null) {
                        currentGoodsCount = goodsCounts.get(id);
                    }
                    int currentCountByType = 0;
                    if (countsByType.get(tag) != null) {
                        currentCountByType = countsByType.get(tag);
                    }
                    currentCountByType++;
                    countsByType.put(tag, currentCountByType);

                    currentGoodsCount++;
                    goodsCounts.put(id, currentGoodsCount);

                    tvCountGoods.setVisibility(View.VISIBLE);
                    tvCountGoods.setText("" + currentGoodsCount);

                    // Keeps the cart line's count equal to goodsCounts for this id.
                    selectedGoodsEntity.setCount(selectedGoodsEntity.getCount() + 1);
                    found = true;
                    break;
                }
            }
            //没有添加过的item v
            if (found == false)
            {
                // First unit of this goods: a new line with count 1 is appended, and both maps are
                // seeded or incremented.
                int currentCountByType = 0;
                if (countsByType.get(tag) != null) {
                    currentCountByType = countsByType.get(tag);
                }

                SelectGoodsEntity selected = new SelectGoodsEntity();
                selected.setId(entity.getId());
                selected.setName(entity.getGoodsName());
                selected.setPrice(entity.getGoodsSellPrice());
                selected.setGoodsImg(entity.getGoodsImg());
                selected.setCount(1);
                selectedGoods.add(selected);
                // Points at the new line so the notifyCartChanged call below reads its price.
                selectedGoodsEntity=selected;

                countsByType.put(tag, currentCountByType + 1);
                goodsCounts.put(entity.getId(), 1);


                tvCountGoods.setVisibility(View.VISIBLE);
                tvCountGoods.setText("1");
            }
            // Both branches end here with a delta of +1 and the unit price in the same units as
            // getGoodsSellPrice.
            fragment.notifyCartChanged(1, selectedGoodsEntity.getPrice());

        }
    };

    /**
     * Handles the minus button: it lowers the matching cart line by one and removes it when it
     * reaches zero, then reports -1 to the fragment.
     */
    private View.OnClickListener subListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int p = (Integer) ((ImageView) v).getTag();//获得位置
            GoodsEntity goodsEntity = goods.get(p);
            // 减号
            View cartParent = (View) v.getParent();
            TextView tvCountGoods = (TextView) cartParent.findViewById(R.id.tv_count);


            for (int i = 0; i < selectedGoods.size(); i++) {
                SelectGoodsEntity selectedGoodsEntity = selectedGoods.get(i);

                String id = goodsEntity.getId();
                if (selectedGoodsEntity.getId().equals(id))
                {
                    String tag = ((HomeActivity) context).getTypeId();
                    // The goods entry must exist, because unboxing a missing one throws
                    // NullPointerException. The minus button is visible only for ids in
                    // goodsCounts. A missing type entry counts as 0.
                    int currentGoodsCount = goodsCounts.get(id) - 1;
                    // -1 marks "no type entry". Together with the check below, a missing or zero
                    // type total is never written, so the stored value does not go below 0.
                    int currentCountByType = -1;
                    if (countsByType.get(tag) != null) {
                        currentCountByType = countsByType.get(tag) - 1;
                    }
                    if (currentCountByType >= 0)
                    {
                        countsByType.put(tag, currentCountByType);
                    }
                    // At zero the id leaves both goodsCounts and the cart list, and the minus
                    // button and count label are hidden. Removing index i does not disturb the
                    // loop because it breaks right after.
                    if (currentGoodsCount <= 0)
                    {
                        goodsCounts.remove(id);
                        selectedGoods.remove(i);
                        cartParent.findViewById(R.id.sub).setVisibility(View.GONE);
                        tvCountGoods.setVisibility(View.GONE);
                    }
                    else
                    {
                        goodsCounts.put(id, currentGoodsCount);
                        selectedGoodsEntity.setCount(currentGoodsCount);
                        tvCountGoods.setText("" + currentGoodsCount);
                    }
                    // selectedGoodsEntity is still a live reference after removal from the list,
                    // so its price can be read for the -1 report.
                    fragment.notifyCartChanged(-1, selectedGoodsEntity.getPrice());
                    break;
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    /**
     * The context comes from the fragment, and the listeners later cast it to HomeActivity. All
     * four collections start empty and are never replaced, only cleared and refilled.
     */
    public GoodsAdapter(AllGoodsFragment fragment)
    {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.goods = new ArrayList<>();
        this.selectedGoods = new ArrayList<>();
        this.goodsCounts = new HashMap<>();
        this.countsByType = new HashMap<>();
    }

    /**
     * Replaces the row contents but keeps the cart maps, so quantities for ids that reappear still
     * show after a reload.
     */
    public void setGoods(List<GoodsEntity> goods)
    {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so outside changes affect the adapter directly.
     */
    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Returns the live cart list, not a copy.
     */
    public List<SelectGoodsEntity> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * Replaces the cart lines without touching goodsCounts or countsByType and without notifying
     * the RecyclerView.
     */
    public void setSelectedGoods(List<SelectGoodsEntity> goods)
    {
        selectedGoods.clear();
        selectedGoods.addAll(goods);
    }

    /**
     * Appends one more page of rows; existing positions and their tags stay valid.
     */
    public void addGoods(List<GoodsEntity> goods)
    {
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }



    /**
     * Both map getters return the live maps as raw Map types.
     */
    public Map getGoodsCounts() {
        return goodsCounts;
    }

    public Map getTypeCounts() {
        return countsByType;
    }

    /**
     * Each new row gets the same two shared listeners. A click is tied to its row only through the
     * position tag set in bindHolder.
     */
    public GoodsViewHolder buildHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_goods, parent, false);
        View addBtn = view.findViewById(R.id.add);
        addBtn.setOnClickListener(addListener);

        View subBtn = view.findViewById(R.id.sub);
        subBtn.setOnClickListener(subListener);
        return new GoodsViewHolder(view);
    }

    public void bindHolder(GoodsViewHolder holder, int position)
    {
        GoodsEntity goodsEntity = goods.get(position);
        String imgUrl = goodsEntity.getGoodsImg();
        // A null or empty image name skips the load call.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().load(context, "http://image-host.example/" + imgUrl, holder.imageView, R.drawable.default_image_background, R.drawable.default_image_background);
        }
        holder.nameText.setText(goodsEntity.getGoodsName());
        // The spec line is hidden when the spec is null or empty, so the row collapses instead of
        // showing a blank line.
        if (goodsEntity.getGoodsSpec() != null && !"".equals(goodsEntity.getGoodsSpec())) {
            holder.specText.setVisibility(View.VISIBLE);
            holder.specText.setText(goodsEntity.getGoodsSpec());
        } else {
            holder.specText.setVisibility(View.GONE);
        }
        holder.addButton.setTag(position);//为这个View设置一个tag
        // Prices are stored in hundredths; for example 1250 becomes 12.50 and is shown as "12.50".
        holder.priceText.setText(""+String.format("%.2f",(float)goodsEntity.getGoodsSellPrice()/100));

        holder.subButton.setTag(position);

        // Minus and count are shown only for ids present in goodsCounts, so a recycled holder
        // drops a previous row's count.
        if (goodsCounts.get(goodsEntity.getId()) != null) {
            holder.subButton.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("" + String.valueOf(goodsCounts.get(goodsEntity.getId())));
        } else {
            holder.subButton.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    /**
     * Uses the position as the id, so the id belongs to the slot, not to the goods.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's subviews. addButton and subButton are the same views that buildHolder wired
     * to the shared listeners.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView specText;
        public TextView priceText;
        public TextView countText;
        public ImageView imageView;
        public ImageView addButton;
        public ImageView subButton;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.specText = (TextView) itemView.findViewById(R.id.spec);
            this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
            this.countText = (TextView) itemView.findViewById(R.id.tv_count);
            this.imageView = (ImageView) itemView.findViewById(R.id.img);
            this.addButton = (ImageView) itemView.findViewById(R.id.add);
            this.subButton = (ImageView)itemView.findViewById(R.id.sub);
        }
    }
}
