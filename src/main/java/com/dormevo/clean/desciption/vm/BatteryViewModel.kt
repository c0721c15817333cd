/*
 * Tracks battery and charger state for the UI. On creation it registers an inner broadcast
 * receiver for battery and power actions on the application context, and it unregisters it when
 * the ViewModel is cleared. Each battery-changed broadcast becomes a change event (voltage,
 * temperature, status, percent, health) plus a connect event. Power-connected and
 * power-disconnected broadcasts post connect events and a plain connected flag. Values go out
 * through postValue, so observers receive them on the main thread. The percent field carries the
 * last battery-changed level into later power-connected events.
 */
package com.dormevo.clean.desciption.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dormevo.clean.desciption.bean.BatteryYHChangeEvent
import com.dormevo.clean.desciption.bean.BatteryYHConnectEvent

import java.text.DecimalFormat

class BatteryViewModel @JvmOverloads constructor(mApp: Application) : AndroidViewModel(mApp){
    /**
     * Stays 0 until the first battery-changed broadcast, so a power-connected event that arrives
     * earlier reports 0.
     */
    private var percent = 0
    /**
     * The same instance must be passed to both registerReceiver and unregisterReceiver.
     */
    private val batteryReceiver=BatteryBroadcastReceiver()
    /**
     * Kept so onCleared unregisters from the same context the receiver was registered on.
     */
    private val application:Application
    val changeEvent = MutableLiveData<BatteryYHChangeEvent>()
    val connectEvent = MutableLiveData<BatteryYHConnectEvent>()
    /**
     * Only the power-connected and power-disconnected branches set this flag; battery-changed
     * broadcasts never do.
     */
    val connected=MutableLiveData<Boolean>()
    init {
        application = mApp
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering here delivers the current
        // battery state almost at once.
        registerReceiver(application)
    }
    private fun registerReceiver(application: Application){
        val intentFilter= IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        application.registerReceiver(batteryReceiver,intentFilter)
    }
    override fun onCleared() {
        super.onCleared()
        // Any exception from unregistering, such as the receiver no longer being registered, is
        // swallowed so clearing still completes.
        try{
            application.unregisterReceiver(batteryReceiver)
        }catch (e:Exception){

        }
    }

    /**
     * Declared inner so it can post to the enclosing ViewModel's LiveData fields and update
     * percent.
     */
    inner class BatteryBroadcastReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val action=intent.action
            when(action){
                Intent.ACTION_BATTERY_CHANGED-> {//电池状态变化
                    var batteryChangeEvent=BatteryYHChangeEvent()
                    // EXTRA_VOLTAGE is in millivolts: 4123 becomes 4.123 and is formatted as
                    // "4.1V". A missing extra gives "0.0V".
                    var voltage:Double=intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0).toDouble()
                    batteryChangeEvent.setBatteryVoltage(DecimalFormat("#0.0").format(voltage/1000)+"V")//获取电池电压
                    Log.d("BatteryState","technology=${intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)}")//获取电池的技术容量，如"Li—ion"为锂离子电池
                    var temperature=intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState","temperature=$temperature")//电池温度
                    // The extra is in tenths of a degree Celsius, and integer division truncates:
                    // 325 becomes "32".
                    var temperatureCelsius=(temperature/10).toString()
                    batteryChangeEvent.setBatteryTem(temperatureCelsius)
                    // The default of 1 is BATTERY_STATUS_UNKNOWN.
                    var status=intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1)//获取当前充电状态
                    batteryChangeEvent.setStatus(status)
                    Log.d("BatteryState","status=$status");
                    var level=intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)//获取电量信息
                    Log.d("BatteryState","level=$level")
                    var scale=intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)//获取电量最大值
                    Log.d("BatteryState","scale=${scale}")
                    // The level is scaled to 0–100 and truncated: level 87 with scale 255 gives
                    // 34.1, so 34.
                    var levelPercent=(level/scale.toFloat()*100).toInt()//获取电量百分比
                    percent = levelPercent
                    Log.d("BatteryState","levelPercent=${levelPercent}%")
                    batteryChangeEvent.setPercent(levelPercent)
                    batteryChangeEvent.setBatteryPercent("${levelPercent}%")
                    // The default of 1 is BATTERY_HEALTH_UNKNOWN. The health value is stored in
                    // the event whatever it is; the when below only logs it.
                    var batteryHealth=intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)//获取电池健康度
                    batteryChangeEvent.setBatteryHealth(batteryHealth)
                    // Values not listed here, such as unknown, match no branch and are not logged.
                    when(batteryHealth){
                        BatteryManager.BATTERY_HEALTH_COLD->{
                            //表示电池过冷.
                            Log.d("BatteryState","BATTERY_HEALTH_COLD");//电池过冷
                        }
                        BatteryManager.BATTERY_HEALTH_DEAD->{
                            //已经没电了.
                            Log.d("BatteryState","BATTERY_HEALTH_DEAD");//电池没有电
                        }
                        BatteryManager.BATTERY_HEALTH_GOOD->{
                            //如果显示是Good, 表示电池没有问题.
                            Log.d("BatteryState","BATTERY_HEALTH_GOOD");
                        }
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE->{
                            //表示电池电压太高.
                            Log.d("BatteryState","BATTERY_HEALTH_OVER_VOLTAGE");//电池电压过高
                        }
                        BatteryManager.BATTERY_HEALTH_OVERHEAT->{
                            //电池过热.
                            Log.d("BatteryState","BATTERY_HEALTH_OVERHEAT");//电池过热
                        }
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE->{
                            //不知道是什么故障
                            Log.d("BatteryState","BATTERY_HEALTH_UNSPECIFIED_FAILURE");//电池故障
                        }
                    }
                    // The change event is posted before the connect event, so observers of both
                    // see the battery snapshot first.
                    changeEvent.postValue(batteryChangeEvent)
                    var connectEvent=BatteryYHConnectEvent()
                    // Connection is inferred from the status alone: only charging or full counts
                    // as connected.
                    connectEvent.isConnected = status==BatteryManager.BATTERY_STATUS_CHARGING
                            ||status==BatteryManager.BATTERY_STATUS_FULL
                    // Plug type as the battery intent reports it (0 when on battery).
                    connectEvent.conncectType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    // This is the percent computed a few lines above in this same broadcast.
                    connectEvent.percent = percent
                    connectEvent.batteryHealth = batteryHealth
                    connectEvent.batteryTem = temperatureCelsius
                    this@BatteryViewModel.connectEvent.postValue(connectEvent)
                }
                Intent.ACTION_BATTERY_LOW->{//电池电量过低，此广播会在电池电量低的时候执行
                    Log.d("BatteryState","ACTION_BATTERY_LOW");
                }
                Intent.ACTION_BATTERY_OKAY->{//电池电量可用，此广播会在电池电量从低变成高的时候执行
                    Log.d("BatteryState","ACTION_BATTERY_OKAY");
                }
                Intent.ACTION_POWER_CONNECTED->{//电源被连接，此广播会在电源被连接的时候执行
                    Log.d("BatteryState","ACTION_POWER_CONNECTED");
                    //获取充电方式
                    var chargePlug:Int = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1)
                    // Plug types not listed match no branch and are only left unlogged; chargePlug
                    // is still stored below.
                    when(chargePlug){
                        BatteryManager.BATTERY_PLUGGED_AC->{
                            //手机连接AC电源
                            Log.d("BatteryState","充电方式=BATTERY_PLUGGED_AC");
                        }
                        BatteryManager.BATTERY_PLUGGED_USB->{
                            //手机连接USB电源
                            Log.d("BatteryState","充电方式=BATTERY_PLUGGED_USB");
                        }
                        BatteryManager.BATTERY_PLUGGED_WIRELESS->{
                            //手机连接无线充电器.
                            Log.d("BatteryState","充电方式=BATTERY_PLUGGED_WIRELESS");
                        }
                    }
                    //获取电池健康度
                    var batteryHealth=intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)
                    var temperature=intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)//电池温度
                    var temperatureCelsius=(temperature/10).toString()
                    // Marked connected whatever the plug type. The percent comes from the last
                    // battery-changed broadcast, while health and temperature are read from this
                    // intent.
                    var connectEvent=BatteryYHConnectEvent()
                    connectEvent.isConnected = true
                    connectEvent.conncectType = chargePlug
                    connectEvent.percent = percent
                    connectEvent.batteryHealth = batteryHealth
                    connectEvent.batteryTem = temperatureCelsius
                    this@BatteryViewModel.connectEvent.postValue(connectEvent)
                    // This is the only place connected becomes true; the disconnect branch is the
                    // only place it becomes false.
                    this@BatteryViewModel.connected.postValue(true)
                }
                Intent.ACTION_POWER_DISCONNECTED->{//电源断开，此广播会在电源断开的时候执行
                    Log.d("BatteryState","ACTION_POWER_DISCONNECTED");
                    // Built only from the false flag; no plug type, percent, health or temperature
                    // is read from this intent.
                    this@BatteryViewModel.connectEvent.postValue(BatteryYHConnectEvent(false))
                    this@BatteryViewModel.connected.postValue(false)
                }
                ConnectivityManager.CONNECTIVITY_ACTION->{//网络改变，此广播会在网络发生改变时执行
                    Log.d("ConnectivityManager","receiver");
                }
                // The summary action is registered but only logged.
                Intent.ACTION_POWER_USAGE_SUMMARY->{
                    Log.d("BatteryState","ACTION_POWER_USAGE_SUMMARY");
                }
            }
        }

    }
}
