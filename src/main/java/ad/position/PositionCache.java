/*
 * Keeps the list of position entries in a process-wide static field, filled lazily from a JSON
 * string stored under "position_detail_list" or, failing that, from DefaultPositions. getPositions
 * is the single read path: findPosition scans its result, savePositions writes both storage and
 * the field, and loadDefaultPositions also replaces the field. A cached list is returned directly
 * only when it is non-empty, so an empty list makes the next call read storage again.
 */
package ad.position;

import kotlin.jvm.internal.Intrinsics;

import app.remote.config.defaults.DefaultPositions;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.yuts.YMmkvUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PositionCache {
   public static final PositionCache INSTANCE = new PositionCache();
   public static List<YBean> positions = new ArrayList<>();

   static {
      new ArrayList<>();
   }

   /**
    * Linear scan returning the first entry whose id equals positionId exactly (case-sensitive), or
    * null when none match; the call to getPositions may read storage or load defaults first.
    */
   public final YBean findPosition(String positionId) {
      Intrinsics.checkNotNullParameter(positionId, "positionId");
      Iterator<YBean> iterator = this.getPositions().iterator();

      YBean candidate;
      while(true) {
         if (!iterator.hasNext()) {
            candidate = null;
            break;
         }

         candidate = iterator.next();
         if (kotlin.text.StringsKt.equals(candidate.getPositionId(), positionId, false)) {
            break;
         }
      }

      return candidate;
   }

   public final List<YBean> getPositions() {
      List<YBean> cached = positions;
      List<YBean> result;
      if (cached != null && cached.size() != 0) {
         result = positions;
      } else if (!TextUtils.isEmpty(YMmkvUtils.getString("position_detail_list"))) {
         String data = YMmkvUtils.getString("position_detail_list");
         Intrinsics.checkNotNullExpressionValue(data, "YMmkvUtils.getString(YCo\u2026nts.POSITION_DETAIL_LIST)");
         Type listType = (new PositionListType()).getType();
         // Gson needs the TypeToken subclass to keep the generic element type, and a stored JSON
         // value of null makes the check below throw.
         Object parsed = (new Gson()).fromJson(data, listType);
         Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<List<YBean>>(data, listType)");
         result = (List<YBean>)parsed;
         positions = result;
      } else {
         result = this.loadDefaultPositions();
      }

      return result;
   }

   public final void savePositions(List<YBean> yList) {
      Intrinsics.checkNotNullParameter(yList, "yList");
      // An empty list is ignored, so neither storage nor the cache can be cleared this way.
      if (yList.size() > 0) {
         Gson gson = new Gson();
         YMmkvUtils.set("position_detail_list", gson.toJson(yList));
         positions = yList;
      }
   }

   public final List<YBean> loadDefaultPositions() {
      List<YBean> defaults = DefaultPositions.instance.getDefaultPositions();
      // A null result becomes an empty list, which does not pass the non-empty cache check in
      // getPositions.
      if (defaults == null) {
         defaults = new ArrayList<>();
      }

      positions = defaults;
      return defaults;
   }
}
