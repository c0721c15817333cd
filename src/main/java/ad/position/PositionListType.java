/*
 * Captures List<? extends YBean> as a runtime Type so Gson can deserialize the stored position
 * list.
 */
package ad.position;

import com.google.gson.reflect.TypeToken;
import com.talrevo.base.mode.YBean;

import java.util.List;

public final class PositionListType extends TypeToken<List<? extends YBean>> {
}
