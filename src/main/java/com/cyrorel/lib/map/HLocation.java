/*
 * Wraps an AMap location client as a lazily created singleton whose setup methods each return the
 * same instance so calls can be chained. init creates the client and a fresh option object.
 * setOnceLocation, setLocationMode and setInterval write into that option, build hands it to the
 * client, and startLocation and stopLocation then drive the client. Client and option are public
 * fields shared by every caller of getInstance, while calculateLineDistance needs no setup at all.
 */
package com.cyrorel.lib.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;


public class HLocation {

    private HLocation() {
    }

    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient;

    private static HLocation mInstance;

    /**
     * The instance is checked both before and inside the class lock, so only the first callers
     * synchronize and later calls return the stored object directly.
     */
    public static HLocation getInstance() {

        if (mInstance == null) {
            synchronized (HLocation.class) {

                if (mInstance == null) {
                    mInstance = new HLocation();
                }
            }

        }

        return mInstance;
    }


    public HLocation init(Context mContext) {

        //初始化定位
        try {
            // Both privacy calls run before the client is constructed and share its try block. If
            // any of the three throws, mLocationClient keeps its previous value, which is null on
            // a first init, while the option below is still replaced.
            AMapLocationClient.updatePrivacyAgree(mContext, true);
            AMapLocationClient.updatePrivacyShow(mContext, true, true);
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        return this;
    }


    public HLocation setLocationListener(AMapLocationListener listener) {

        // A null client or null listener makes this a silent no-op, so it only has effect after a
        // successful init.
        if (mLocationClient != null && listener != null) {
            //设置定位监听
            mLocationClient.setLocationListener(listener);
        }

        return this;
    }

    public HLocation build() {

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        return this;
    }


    /**
     * 设置只定位一次
     *
     * @param isFlag
     * @return
     */
    public HLocation setOnceLocation(boolean isFlag) {
        // Like the other option setters, this does nothing until init has created the option. Call
        // it after init and before build so the option handed to the client already holds the
        // value.
        if (mLocationOption != null)
            //设置单次定位
            mLocationOption.setOnceLocation(isFlag);

        return this;
    }

    /**
     * 设置定位模式
     **/
    public HLocation setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
        if (mLocationOption != null)
            mLocationOption.setLocationMode(mode);

        return this;
    }

    /**
     * 设置定时间隔
     *
     * @param interval
     * @return
     */
    public HLocation setInterval(long interval) {

        if (mLocationOption != null)
            mLocationOption.setInterval(interval);

        return this;
    }

    /**
     * 开始定位
     **/
    public HLocation startLocation() {

        // With no client, starting and stopping are silent no-ops.
        if (mLocationClient != null)
            mLocationClient.startLocation();

        return this;
    }

    /**
     * 结束定位
     **/

    public HLocation stopLocation() {

        if (mLocationClient != null)
            mLocationClient.stopLocation();

        return this;

    }


    /**
     * 拿到定位信息
     * 可调用 location.getXXX获取具体定位信息
     **/
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A null location is ignored, and a nonzero error code goes to the else branch, which
            // logs the code and info under the AmapError tag.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 计算两点之间距离
     *
     * @param longitudeOne 第一个经度
     * @param latitudeOne  第一个纬度
     * @param longitudeTw  第二个经度
     * @param latitudeTw   第二个纬度
     * @return
     */
    public float calculateLineDistance(double longitudeOne, double latitudeOne, double longitudeTw, double latitudeTw) {


        // The parameters arrive longitude first but LatLng takes latitude first, so each pair is
        // swapped: longitude 116.4 with latitude 39.9 becomes new LatLng(39.9, 116.4).
        return AMapUtils.calculateLineDistance(new LatLng(latitudeOne, longitudeOne), new LatLng(latitudeTw, longitudeTw));
    }


}
