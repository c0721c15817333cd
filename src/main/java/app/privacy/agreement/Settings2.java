/*
 * Process-wide settings singleton: the personal push flag is persisted through MmkvUtil under the
 * key person_push, while threshold and token live only in this instance's memory.
 */
package app.privacy.agreement;

import com.dormevo.clean.desciption.bean.TokenBean;
import com.dormevo.clean.desciption.util.MmkvUtil;

public class Settings2 {
    public static volatile Settings2 instance;

    public boolean isPersonPush() {
        return MmkvUtil.getBooleanNew("person_push");
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * Starts at 35 whenever the singleton is created; setThreshold changes it only in memory.
     */
    public int threshold = 35;
    public TokenBean token;


    public static Settings2 getInstance() {
        if (instance == null) {
            synchronized (Settings2.class) {
                if (instance == null) {
                    instance = new Settings2();
                }
            }
        }
        return instance;
    }

    public void setPersonPush(boolean personPush) {
        MmkvUtil.set("person_push", personPush);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
