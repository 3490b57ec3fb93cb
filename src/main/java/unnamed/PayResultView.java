/*
 * Callbacks that hand a view a loaded ResultEntity, a ResultOrderEntity or a WxEntity.
 */
package unnamed;

import com.torrezo.application.bean.ResultEntity;
import com.torrezo.application.bean.ResultOrderEntity;
import com.torrezo.application.bean.WxEntity;

public interface PayResultView extends MvpView
{
    void onResultLoaded(ResultEntity resultEntity);

    void onOrderResultLoaded(ResultOrderEntity resultOrderEntity);

    void onWxPayLoaded(WxEntity wxEntity);
}
