/*
 * Builds, without sending, the ApiCall for each server endpoint: its path, the Gson target type
 * and the form parameters. Most methods go through call, which pairs alternating keys and values
 * into a fresh map; register and submitOrder instead pass the caller's map straight through.
 * Generic list answers use anonymous TypeToken subclasses, because a class literal cannot carry a
 * List's element type. Nothing here touches the network; the returned call does when it is
 * executed.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.torrezo.application.bean.GoodsEntity;
import com.torrezo.application.bean.OrderDataEntity;
import com.torrezo.application.bean.OrderEntity;
import com.torrezo.application.bean.OrderSearchEntity;
import com.torrezo.application.bean.OrderStatusEntity;
import com.torrezo.application.bean.ResultEntity;
import com.torrezo.application.bean.ResultOrderEntity;
import com.torrezo.application.bean.TypeGoodsListEntity;
import com.torrezo.application.bean.UserListEntity;
import com.torrezo.application.bean.WxEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app server's calls. Each builds an ApiCall for BasePresenter.execute. The server's address
 * is the system property "app.server", by default http://app-server.example/.
 */
public class ApiClient {
    private static ApiClient instance = null;

    /**
     * Creates the single instance on the first call and returns it from then on; it holds no state
     * of its own.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Read on every request, so changing the property affects calls executed afterwards.
     */
    static String getBaseUrl() {
        return System.getProperty("app.server", "http://app-server.example/");
    }

    /**
     * keysAndValues must alternate key and value: ("phone", p, "code", c) gives two entries. An
     * odd count throws ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps
     * its last value.
     */
    private static <T> ApiCall<T> call(String path, Type type, String... keysAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new ApiCall<T>(path, params, type);
    }

    /** Checks a phone (0 ok, 3 not authorised, 7 registered) or an ID card (0 ok, 3 not authorised). */
    public ApiCall<Integer> checkUser(String phone, String idCard) {
        // Either argument may be null; ApiCall skips null values, so only the other field is sent.
        return call("user/check", Integer.class, "phone", phone, "idCard", idCard);
    }

    /** Logs in: 0 with the prisoners bound to the phone, 4 no such user, 5 wrong password, 200 none bound. */
    public ApiCall<UserListEntity> userLogin(String phone, String password) {
        return call("user/login", UserListEntity.class, "phone", phone, "password", password);
    }

    /** SMS code for registering: 0 sent, 8 phone not authorised, 7 registered. */
    public ApiCall<Integer> getVerifyCode(String phone) {
        // The answer is a bare number, which Gson reads as an Integer.
        return call("user/code", Integer.class, "phone", phone);
    }

    /** Registers phoneNumber, password and verifyCode: 0, 3 not authorised, -1 wrong code, 7 registered. */
    public ApiCall<Integer> register(Map<String, String> params) {
        // The map is used as given, not copied: entries changed before execute change the request,
        // and null values are dropped at that point.
        return new ApiCall<Integer>("user/register", params, Integer.class);
    }

    /** SMS code for a new password: 0 sent, 4 no such user. */
    public ApiCall<Integer> sendCode(String phone) {
        return call("password/code", Integer.class, "phone", phone);
    }

    /** Checks that code: 0 right, 4 no such user, 6 wrong code. */
    public ApiCall<Integer> verifyCode(String phone, String code) {
        return call("password/verify", Integer.class, "phone", phone, "code", code);
    }

    /** Sets a new password with the SMS code: 0, 4 no such user, 6 wrong code. */
    public ApiCall<Integer> resetPassword(String phone, String code, String password) {
        return call("password/reset", Integer.class, "phone", phone, "code", code, "password", password);
    }

    /** Changes the password when the old one matches: 0, 5 wrong old password. */
    public ApiCall<Integer> changePassword(String oldPassword, String password, String phone) {
        return call("password/change", Integer.class, "oldPassword", oldPassword, "password", password, "phone", phone);
    }

    /** One page (from 1) of goods types. */
    public ApiCall<TypeGoodsListEntity> queryTypes(int page) {
        // No pageSize is sent, unlike queryGoods, so the server decides the page length.
        return call("goods/types", TypeGoodsListEntity.class, "page", String.valueOf(page));
    }

    /** One page (from 1) of a type's goods. */
    public ApiCall<List<GoodsEntity>> queryGoods(String typeId, int page, int pageSize) {
        // TypeToken captures List<GoodsEntity>, so Gson builds GoodsEntity elements instead of
        // untyped maps.
        return call("goods/list", new TypeToken<List<GoodsEntity>>() {
        }.getType(), "typeId", typeId, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    /** What is left of the prisoner's allowance this month, in cents. */
    public ApiCall<Integer> queryAmount(String prisonerId) {
        // An answer that Gson cannot read as a number makes execute throw, which BasePresenter
        // reports through onError.
        return call("prisoner/amount", Integer.class, "prisonerId", prisonerId);
    }

    /** The latest version code of the app. */
    public ApiCall<Integer> checkVersion() {
        // Sends an empty form body.
        return call("app/version", Integer.class);
    }

    /** The latest version's APK. */
    public ApiCall<byte[]> downloadApk() {
        // byte[].class makes ApiCall return the body unparsed, held wholly in memory.
        return call("app/apk", byte[].class);
    }

    /** Places an order of prisonerId, phone and idAndCountsStr: 0 with its goods lines, -2 over the allowance, 7 nothing to order. */
    public ApiCall<OrderDataEntity> submitOrder(Map<String, String> params) {
        // Passes the caller's map through just as register does; idAndCountsStr is sent in
        // whatever format the caller built.
        return new ApiCall<OrderDataEntity>("order/submit", params, OrderDataEntity.class);
    }

    /** The goods lines of one order. */
    public ApiCall<List<OrderSearchEntity>> searchOrders(String orderId) {
        // Needs the TypeToken form for the same reason as queryGoods.
        return call("order/goods", new TypeToken<List<OrderSearchEntity>>() {
        }.getType(), "orderId", orderId);
    }

    /** The prisoner's order counts per state. */
    public ApiCall<OrderStatusEntity> queryOrderStatus(String prisonerId) {
        return call("order/counts", OrderStatusEntity.class, "prisonerId", prisonerId);
    }

    /** One page (from 1) of the prisoner's orders in a state (0 all, 1 to pay, 2 to ship, 3 shipped, 4 done). */
    public ApiCall<List<OrderEntity>> queryOrders(String prisonerId, int status, int page, int pageSize) {
        // status and the paging numbers are sent as decimal text, so page 2 goes as 2.
        return call("order/list", new TypeToken<List<OrderEntity>>() {
        }.getType(), "prisonerId", prisonerId, "status", String.valueOf(status),
                "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    /** Deletes an order to pay or done: 0, or 1 when it may not be deleted. */
    public ApiCall<Integer> deleteOrder(String orderId) {
        return call("order/delete", Integer.class, "orderId", orderId);
    }

    /** A WeChat Pay payment order: 0 with the prepay data, 100 timed out, -2 over the allowance. */
    public ApiCall<WxEntity> payWithWeixin(String orderId, double amount) {
        // The amount is rounded half up to a whole number before it is sent: 1999.5 becomes 2000
        // and 1999.4 becomes 1999.
        return call("pay/wechat", WxEntity.class, "orderId", orderId, "amount", String.valueOf(Math.round(amount)));
    }

    /** An Alipay payment order: 0 with the order string, 100 timed out, -2 over the allowance. */
    public ApiCall<ResultOrderEntity> payWithAlipay(String orderId, double amount) {
        // Rounded the same way as in payWithWeixin.
        return call("pay/alipay", ResultOrderEntity.class, "orderId", orderId, "amount", String.valueOf(Math.round(amount)));
    }

    /** Whether the order is paid: status 0 paid, 1 not. */
    public ApiCall<ResultEntity> queryOrder(String orderId) {
        return call("pay/query", ResultEntity.class, "orderId", orderId);
    }
}
