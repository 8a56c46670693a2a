/*
 * Starts the MdidSdk device-identifier lookup and relays the OAID, VAID and AAID values it reports
 * to an AppIdsUpdater callback. getDeviceIds initialises the SDK with this object as its listener
 * and returns a normalised code. The identifiers arrive separately through OnSupport, which packs
 * them into a sorted map for the callback.
 */
package com.obnetia.framework.help;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.obnetia.framework.util.DcLogUtil;

import java.util.SortedMap;
import java.util.TreeMap;

public class MiitHelper implements IIdentifierListener {

    /**
     * Receives each identifier map. It may be null, in which case OnSupport still builds the map
     * but hands it to no one.
     */
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;

    }

    /**
     * Returns the SDK's init code unchanged when it is one of the five values listed below, and 1
     * for anything else; for example, 0 or 1008616 both come back as 1.
     */
    public int getDeviceIds(Context cxt) {
        int errCode = DirectCall(cxt);
        DcLogUtil.d("MiitHelper return value: " + errCode);

        // 已知错误码原样返回，其余一律返回1
        if (errCode == 1008612)
            errCode = 1008612;
        else if (errCode == 1008613)
            errCode = 1008613;
        else if (errCode == 1008611)
            errCode = 1008611;
        else if (errCode == 1008614)
            errCode = 1008614;
        else if (errCode == 1008615)
            errCode = 1008615;
        else
            errCode = 1;
        return errCode;
    }

    /*
     * 通过MdidSdkHelper初始化
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /*
     * 直接通过MdidSdk初始化
     */
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    /**
     * 获取oaid,vaid,aaid的回调
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier there are no identifiers to read, so the listener is not called for
        // this report.
        if (_supplier == null)
            return;

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        // TreeMap sorts keys by String order, which puts capitals first: AAID, OAID, VAID, then
        // support.
        SortedMap<String, String> paramObj = new TreeMap<String, String>();
        paramObj.put("support", isSupport ? "true" : "false");
        paramObj.put("OAID", oaid);
        paramObj.put("VAID", vaid);
        paramObj.put("AAID", aaid);

        if (_listener != null) {
            _listener.OnIdsAvalid(paramObj);
        }
    }


    public static interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull SortedMap<String, String> ids);
    }

}
