package com.dormevo.clean.desciption.bean;

/**
 * Battery snapshot from one ACTION_BATTERY_CHANGED broadcast (Java, because BatteryViewModel calls
 * the setters as functions).
 */
public class BatteryYHChangeEvent {
    //电压，如 "4.1V"
    private String batteryVoltage;
    //温度（摄氏度）
    private String batteryTem;
    //充电状态 BatteryManager.BATTERY_STATUS_*
    private int status;
    //电量百分比
    private int percent;
    //电量百分比文字，如 "57%"
    private String batteryPercent;
    //健康度 BatteryManager.BATTERY_HEALTH_*
    private int batteryHealth;

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getBatteryTem() {
        return batteryTem;
    }

    public void setBatteryTem(String batteryTem) {
        this.batteryTem = batteryTem;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Expects a BatteryManager.BATTERY_STATUS_* value, but any int is stored.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * The setters check nothing; keep percent and batteryPercent in step, e.g. 57 and "57%".
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(String batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBatteryHealth() {
        return batteryHealth;
    }

    public void setBatteryHealth(int batteryHealth) {
        this.batteryHealth = batteryHealth;
    }
}
