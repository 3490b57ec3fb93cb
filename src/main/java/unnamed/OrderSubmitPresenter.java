/*
 * Submits orders and looks them up for an OrderView. submitOrder turns the selected goods into
 * form parameters and sends them: the prisoner id from the stored user, the stored phone, and a
 * JSON array of goods ids and counts. searchOrders fetches the goods of one order id. Both show a
 * loading message in onStart, hide it in onFinish, and pass only non-null results on to the view.
 */
package unnamed;

import com.torrezo.application.bean.OrderDataEntity;
import com.torrezo.application.bean.OrderSearchEntity;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.bean.UserEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitPresenter extends BasePresenter {
    private OrderView view = null;

    public OrderSubmitPresenter(OrderView view)
    {
        this.view = view;
    }

    /**
     * Builds the order request from the stored user, the stored phone and one JSON entry per
     * selected goods item. The returned order data goes to OrderView.
     */
    public void submitOrder(List<SelectGoodsEntity> goods)
    {
        // 请求参数
        final Map<String, String> params = new HashMap<String, String>();
        // Requires an object stored under "userinfo" and "user". The cast fails with
        // ClassCastException for any type other than UserEntity.
        UserEntity user = (UserEntity) SpUtils.getObject("userinfo", "user");
        // The stored user's id is sent as prisonerId.
        params.put("prisonerId", user.getId());
        params.put("phone", SpUtils.getPhone());
        // Entries are added one per goods item in list order, so ids and counts stay paired inside
        // each object.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goods.size(); i++)
        {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goodsId", goods.get(i).getId());
                // goodsCount is sent as a string, so a count of 3 becomes "3". An item whose put
                // throws is only logged and left out, so the array can be shorter than goods.
                jsonObject.put("goodsCount", goods.get(i).getCount()+"");
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole list is sent as one JSON text, e.g. [{"goodsId":"g1","goodsCount":"2"}]. An
        // empty goods list gives "[]".
        params.put("idAndCountsStr", jsonArray.toString());
        execute(ApiClient.getInstance().submitOrder(params), new ResultCallback<OrderDataEntity>() {
            @Override
            public void onStart() {
                view.showLoading("加载中...");
            }

            @Override
            protected void onSuccess(OrderDataEntity orderData) {
                // A null result leaves the view untouched. Loading is still hidden in onFinish.
                if (orderData != null)
                {
                    view.onOrderDataLoaded(orderData);
                }
            }

            @Override
            protected void onError(String message) {
                // The error message is shown as it is received.
                view.showToast(message);
            }
            @Override
            protected void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * Looks up the goods of the order with this id.
     */
    public void searchOrders(String orderId) {
        execute(ApiClient.getInstance().searchOrders(orderId), new ResultCallback<List<OrderSearchEntity>>() {

            @Override
            public void onStart() {
                view.showLoading("加载中...");
            }

            @Override
            protected void onSuccess(List<OrderSearchEntity> orderSearchEntities) {
                // A null list is not passed on. An empty list is.
                if (orderSearchEntities != null) {
                    view.onOrderSearchLoaded(orderSearchEntities);
                }
            }

            @Override
            protected void onError(String message) {
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }
        });
    }
}
