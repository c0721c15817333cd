package app.remote.config.defaults;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;

import java.util.Arrays;
import java.util.List;

import app.widget.WidgetHelper;

/**
 * Built-in ad positions, used until the server's list has been stored. They are an encoded
 * constant: what WidgetHelper.decode gives is parsed, and nothing parsed gives null.
 */
public final class DefaultPositions {
    public static final DefaultPositions instance = new DefaultPositions();

    public List<YBean> getDefaultPositions() {
        YBean[] beans = new Gson().fromJson(WidgetHelper.decode(""), YBean[].class);
        // When nothing is parsed the result is null rather than an empty list. The list is
        // fixed-size, so add and remove throw.
        return beans == null ? null : Arrays.asList(beans);
    }
}
