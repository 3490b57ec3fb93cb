/*
 * Hosts the main screen: three tab fragments (all goods, cart, personal) share one container and
 * are switched by showing one and hiding the others, while the bottom bar highlights the chosen
 * tab and a badge shows the cart item count. Cart state lives in AllGoodsFragment's goods list and
 * two maps. This activity pushes that state into ShoppingFragment on each tab switch and each
 * price change, and rebuilds it when an intent brings a "list" extra. A running totalPrice sits
 * beside the badge and is checked against the stored amount in checkBudget. On start it checks
 * storage permissions and, once they are granted, asks HomePresenter to check for a new version.
 */
package com.torrezo.application.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.GoodsEntity;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.fragment.AllGoodsFragment;
import com.torrezo.application.ui.fragment.PersonFragment;
import com.torrezo.application.ui.fragment.ShoppingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HomeView;
import unnamed.AppManager;
import unnamed.DialogFactory;
import unnamed.GoodsAdapter;
import unnamed.HomePresenter;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.SpUtils;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;

/**
 * 主界面
 */
public class HomeActivity extends AppCompatActivity implements ShoppingFragment.ShoppingCallback, HomeView
{

    @BindView(R.id.iv_all)
    ImageView ivAll;

    @BindView(R.id.iv_shop)
    ImageView ivShop;

    @BindView(R.id.iv_persion)
    ImageView ivPersion;

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_shop)
    TextView tvShop;

    @BindView(R.id.tv_person)
    TextView tvPerson;

    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Status bar styler, set up in onCreate and released in onDestroy.
     */
    private StatusBarHelper immersionBar;

    private FragmentManager fragmentManager = null;

    /**
     * The three fragments are created once in onCreate and stay attached for the activity's life;
     * tabs only toggle their visibility, so each keeps its own state.
     */
    private Fragment allGoodsFragment = null;

    private Fragment shoppingFragment = null;

    private Fragment personFragment = null;

    /**
     * Goods type tag, returned by getTypeId and set by setTypeId or refreshWithTag.
     */
    private String currentTag = null;

    /**
     * Starts at 50 and is replaced by whatever onCountChanged reports.
     */
    private int pageSize = 50;

    /**
     * Running value of the cart: rebuilt in onResume from an incoming list, moved by
     * onPriceChanged, and reset to zero by clearCart or when the count falls to zero; checkBudget
     * subtracts it from the stored amount.
     */
    private double totalPrice = 0.00;

    /**
     * Adapter rows to redraw in clearCart; created on first use, then emptied rather than replaced
     * on later calls.
     */
    private List<Integer> changedPositions = null;

    private HomePresenter updater = null;

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replacing the stored intent lets the next onResume read the "list" extra carried by this
        // new launch instead of the old one.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        immersionBar = StatusBarHelper.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
        // All three fragments go into the same container in one transaction, and only the goods
        // list is left visible.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        allGoodsFragment = new AllGoodsFragment();
        shoppingFragment = new ShoppingFragment();
        personFragment = new PersonFragment();
        transaction.add(R.id.content, allGoodsFragment);
        transaction.add(R.id.content, shoppingFragment);
        transaction.add(R.id.content, personFragment);
        transaction.hide(shoppingFragment);
        transaction.hide(personFragment);
        transaction.show(allGoodsFragment);
        transaction.commit();
        AppManager.getInstance().addActivity(this);
        updater = new HomePresenter(this);
        // The version check needs both storage permissions; without them it waits until
        // permissionCallback reports a grant for request code 100.
        if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        {   //已经有权限
            updater.checkVersion();
        }
        else
        {
            // The result comes back through onRequestPermissionsResult, which hands it to
            // permissionCallback.
            PermissionHelper.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }
    }

    /**
     * Receives permission results for code 100: a grant starts the version check, and a permanent
     * denial opens the settings dialog, whose return is handled in onActivityResult under the same
     * code.
     */
    private PermissionCallback permissionCallback = new PermissionCallback()
    {

        @Override
        public void onPermissionGranted(int requestCode, List<String> grantedPermissions)
        {
            if (requestCode == 100)
            {
                updater.checkVersion();
            }
        }

        @Override
        public void onPermissionDenied(int requestCode, List<String> deniedPermissions)
        {
            // Only a permanent denial leads to the settings dialog; an ordinary denial is ignored
            // here.
            if (PermissionHelper.hasAlwaysDeniedPermission(HomeActivity.this, deniedPermissions))
            {
                PermissionHelper.defaultSettingDialog(HomeActivity.this, 100)
                        .show();
            }
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Asks the presenter for the logged-in user's amount on every resume; onAmountChanged is
        // where an amount is saved for checkBudget.
        updater.queryAmount(SpUtils.getLoginUserId());
        Intent intent = getIntent();
        // The extra is read only when an intent is present; onPause sets the intent to null, so
        // each delivered list is applied once.
        List<SelectGoodsEntity> list = null;
        if (intent != null)
        {
            list = (List<SelectGoodsEntity>) intent.getSerializableExtra("list");
        }
        // A non-empty list replaces the goods list and both count maps: the checked map gets id to
        // count, the count map gets per-type totals, and the badge and totalPrice are recomputed
        // from scratch.
        if (list != null && list.size() > 0)
        {
            //更新AllGoodsFragment中的数量
            ((AllGoodsFragment) allGoodsFragment).setGoodsList(list);
            Map<String, Integer> map = ((AllGoodsFragment) allGoodsFragment).getCheckedMap();
            Map<String, Integer> mapCount = ((AllGoodsFragment) allGoodsFragment).getCountMap();
            // Both maps are emptied before refilling, so goods no longer in the list drop out
            // instead of keeping stale counts.
            map.clear();
            mapCount.clear();
            totalPrice = 0;
            int count = 0;
            // For entries (id a, count 2, price 3.5) and (id b, count 1, price 4.0), count ends at
            // 3 and totalPrice at 2*3.5 + 1*4.0 = 11.0.
            for (int i = 0; i < list.size(); i++)
            {
                count += list.get(i).getCount();
                totalPrice += list.get(i).getCount() * list.get(i).getPrice();
                // A duplicate id keeps the count of its last entry in the checked map, while count
                // and totalPrice still add every entry.
                map.put(list.get(i).getId(), list.get(i).getCount());
            }
            // Per-type totals: two entries of type T with counts 2 and 1 leave mapCount[T] = 3.
            for (int i = 0; i < list.size(); i++)
            {
                String type = list.get(i).getGoodsType();
                int cnt = list.get(i).getCount();
                if (mapCount.get(type) != null)
                {
                    cnt += mapCount.get(type);
                }
                mapCount.put(type, cnt);
            }
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + count);
            // Opening the cart here pushes the rebuilt maps into ShoppingFragment.
            switchTab(R.id.ll_shopping);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clearing the intent stops a later resume from applying the same list again over changes
        // made since.
        setIntent(null);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (immersionBar != null)
        {
            immersionBar.destroy();
        }
    }

    @OnClick({R.id.ll_all, R.id.ll_shopping, R.id.ll_person})
    public void onClick(View view)
    {
        switchTab(view.getId());
    }

    /**
     * Highlights the chosen tab's icon and label, greys the other two, and shows the matching
     * fragment while hiding the rest in one committed transaction; ll_all and ll_shopping have
     * their own branches and any other id falls through to the person tab.
     */
    private void switchTab(int id)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (id == R.id.ll_all)
        {
            ivAll.setImageResource(R.drawable.shopping);
            tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivShop.setImageResource(R.drawable.shopping_cart);
            tvShop.setTextColor(getResources().getColor(R.color.gray_text));
            ivPersion.setImageResource(R.drawable.persons);
            tvPerson.setTextColor(getResources().getColor(R.color.gray_text));
            transaction.show(allGoodsFragment);
            // isVisible is read before the transaction commits, so it tells whether the cart was
            // showing before this switch; only then can cart edits have left the goods rows out of
            // date.
            if (shoppingFragment.isVisible())
            {
                //只有购物车可见时，才更新GoodsAdapter
                ((AllGoodsFragment) allGoodsFragment).getGoodsAdapter().notifyDataSetChanged();
            }
            transaction.hide(shoppingFragment);
            transaction.hide(personFragment);
        }
        else if (id == R.id.ll_shopping)
        {
            ivAll.setImageResource(R.drawable.shop);
            tvAll.setTextColor(getResources().getColor(R.color.gray_text));
            ivShop.setImageResource(R.drawable.selected_cart);
            tvShop.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivPersion.setImageResource(R.drawable.persons);
            tvPerson.setTextColor(getResources().getColor(R.color.gray_text));
            // The cart gets the current goods list and both maps from AllGoodsFragment before it
            // becomes visible, so it opens with the latest selection.
            List<GoodsEntity> list = ((AllGoodsFragment) allGoodsFragment).getGoodsList();
            Map<String, Integer> map = ((AllGoodsFragment) allGoodsFragment).getCheckedMap();
            Map<String, Integer> mapCount = ((AllGoodsFragment) allGoodsFragment).getCountMap();
            ((ShoppingFragment) shoppingFragment).updateCart(list, map, mapCount);
            transaction.show(shoppingFragment);
            transaction.hide(allGoodsFragment);
            transaction.hide(personFragment);
        }
        else
        {
            ivAll.setImageResource(R.drawable.shop);
            tvAll.setTextColor(getResources().getColor(R.color.gray_text));
            ivShop.setImageResource(R.drawable.shopping_cart);
            tvShop.setTextColor(getResources().getColor(R.color.gray_text));
            ivPersion.setImageResource(R.drawable.selected_person);
            tvPerson.setTextColor(getResources().getColor(R.color.colorPrimary));
            transaction.show(personFragment);
            transaction.hide(shoppingFragment);
            transaction.hide(allGoodsFragment);
        }
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed here and never reaches the default handling, so the back key
        // does not finish this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True while no back press is pending; cleared by the first press and set again by exitHandler
     * 2000 ms later.
     */
    private boolean exitReady = true;

    /*两秒内再次按返回键则回到桌面*/
    private void handleBackPress()
    {
        // A first press shows a toast and opens a two-second window; a second press inside it
        // launches the home screen and leaves this activity in place.
        if (exitReady)
        {
            ToastUtils.show();
            exitReady = false;
            // The message carries no data; its arrival alone reopens the window.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
        else
        {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    /**
     * Built with no looper argument, so it runs on the thread that creates the activity, the main
     * thread, where exitReady is also read.
     */
    Handler exitHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            exitReady = true;
        }
    };

    /**
     * Applies a cart change of count items at price each: the badge text is parsed as the current
     * total, the change added and totalPrice moved by count * price. For badge "3", count -1 and
     * price 4.0, the badge becomes 2 and totalPrice drops by 4.0. A result of zero or below resets
     * totalPrice, hides the badge and sets it to "0". The cart is then refreshed from
     * AllGoodsFragment's state.
     */
    @Override
    public void onPriceChanged(int count, double price)
    {
        String cnts = tvCount.getText().toString();
        // The badge text must be a plain integer or Integer.valueOf throws NumberFormatException;
        // every write to it in this class is integer text.
        int counts = Integer.valueOf(cnts);
        counts += count;
        totalPrice += count * price;
        if (counts <= 0)
        {
            totalPrice = 0;
            tvCount.setVisibility(View.GONE);
            tvCount.setText("0");
        }
        else
        {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + (count + Integer.valueOf(cnts)));
        }
        List<GoodsEntity> list = ((AllGoodsFragment) allGoodsFragment).getGoodsList();
        Map<String, Integer> map = ((AllGoodsFragment) allGoodsFragment).getCheckedMap();
        Map<String, Integer> mapCount = ((AllGoodsFragment) allGoodsFragment).getCountMap();
        ((ShoppingFragment) shoppingFragment).updateCart(list, map, mapCount);
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void showToast(String msg)
    {

    }

    @Override
    public String getTypeId()
    {
        return currentTag;
    }

    @Override
    public void setTypeId(String typeId)
    {
        this.currentTag = typeId;
    }

    /**
     * Only records the reported count in pageSize.
     */
    @Override
    public void onCountChanged(int count) {
        this.pageSize = count;
    }

    /**
     * The tag is stored before reloadGoods runs, so getTypeId already returns it while the goods
     * reload.
     */
    public void refreshWithTag(String tag, int count)
    {
        this.currentTag = tag;
        ((AllGoodsFragment) allGoodsFragment).reloadGoods();
    }

    /**
     * Allows a purchase only if the stored amount minus the cart total covers it: amount 500,
     * totalPrice 320 and selectedPrice 150 give 180 >= 150, so true; with selectedPrice 200 the
     * limit dialog is shown and false returned.
     */
    public boolean checkBudget(double selectedPrice)
    {
        if (SpUtils.getAmount() - totalPrice >= selectedPrice)
        {
            return true;
        }
        DialogFactory.createTipDialog(this, "订单金额已超出本月剩余可消费额度", null).show();
        return false;
    }

    /*只清理购物车中的数据 数量、Map等 刷新列表即可*/
    @Override
    public void clearCart()
    {
        totalPrice = 0;
        if (changedPositions == null)
        {
            changedPositions = new ArrayList<>();
        }
        else
        {
            changedPositions.clear();
        }
        GoodsAdapter adapter = ((AllGoodsFragment) allGoodsFragment).getGoodsAdapter();
        Map<String, Integer> counts = adapter.getTypeCounts();
        // Keys are kept and only values zeroed, so later per-type lookups find 0 rather than no
        // entry.
        for (String type : counts.keySet())
        {
            counts.put(type, 0);
        }
        Map<String, Integer> checks = adapter.getGoodsCounts();
        // Positions must be gathered before checks.clear(), since a cleared map would give no ids
        // to look up; ids not in the current list come back as -1 and are skipped.
        Set<String> keys = checks.keySet();
        //刷新界面
        for (String id : keys)
        {
            int position = findGoodsPosition(id);
            if (position != -1)
            {
                changedPositions.add(position);
            }
        }
        checks.clear();
        // Rows are redrawn one by one instead of with a full data-set change.
        for (int i = 0; i < changedPositions.size(); i++)
        {
            adapter.notifyItemChanged(changedPositions.get(i));
        }
        tvCount.setVisibility(View.GONE);
        tvCount.setText("0");
    }

    @Override
    public void onGoodsChanged(String id)
    {
        // Redraws only the row of the changed goods; an id not in the adapter's list changes
        // nothing.
        int position = findGoodsPosition(id);
        if (position != -1)
        {
            ((AllGoodsFragment) allGoodsFragment).getGoodsAdapter().notifyItemChanged(position);
        }
    }

    /*在列表中查找商品的位置*/
    private int findGoodsPosition(String id)
    {
        int p = -1;
        List<GoodsEntity> entities = ((AllGoodsFragment) allGoodsFragment).getGoodsAdapter().getGoods();
        for (int i = 0; i < entities.size(); i++)
        {
            if (entities.get(i).getId().equals(id))
            {
                p = i;
            }
        }
        return p;
    }

    @Override
    public void onAmountChanged(Integer amount)
    {
        // Saves the amount where checkBudget reads it back through SpUtils.getAmount.
        SpUtils.setAmount(amount);
    }

    @Override
    public void onNewVersion(String version)
    {
        // The download starts only when the user confirms the dialog.
        DialogFactory.createConfirmDialog(this, "检查到新版本，是否需要更新？", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updater.downloadApk();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Hands the raw result to PermissionHelper, which reports it to permissionCallback.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //从权限设置页面返回
        if (requestCode == 100)
        {
            // Code 100 is the one the settings dialog was opened with in permissionCallback, so
            // this is the return from that settings screen.
            updater.onSettingResult();
        }
    }
}
