package com.talrevo.base.mode;

/**
 * An ad position record of the maker's SDK, as its server and PositionCache keep it.
 */
public class YBean {
    /**
     * There is no setter, so only code that writes fields directly can fill this.
     */
    private String positionId;

    public String getPositionId() {
        return positionId;
    }
}
