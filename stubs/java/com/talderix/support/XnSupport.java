// Stands in for the on-board AIS device SDK's XnSupport (com.talderix.support). No such device is present
// here: init reports that there is no connection, no location or AIS data arrives, and the own-ship
// getters give empty values.
package com.talderix.support;

import android.content.Context;

import com.talderix.xnapi.ais.model.AISShip;
import com.talderix.xnapi.common.model.Location;

import java.util.ArrayList;
import java.util.List;

public class XnSupport {

	private static final XnSupport INSTANCE = new XnSupport();
	private OnServiceConnectListener onServiceConnectListener;

	public static XnSupport getInstance() {
		return INSTANCE;
	}

	public void setOnServiceConnectListener(OnServiceConnectListener listener) {
		onServiceConnectListener = listener;
	}

	/** Reports onDisconnected: the device service is not there. */
	public void init(Context context) {
		if (onServiceConnectListener != null)
			onServiceConnectListener.onDisconnected();
	}

	/** No location ever arrives. */
	public void setOnLocationChangedListener(OnLocationChangedListener listener) {
	}

	public void release() {
		onServiceConnectListener = null;
	}

	/** null: the device has given no location. */
	public Location getLocation() {
		return null;
	}

	/** No AIS ships received. */
	public List<AISShip> getAisShips() {
		return new ArrayList<AISShip>();
	}

	public String getMyMMSI() {
		return "";
	}

	public String getMyChnShipName() {
		return "";
	}

	public String getMyShipName() {
		return "";
	}

	public int getMyIMO() {
		return 0;
	}

	public String getMyCallSign() {
		return "";
	}

	public String getMyCountry() {
		return "";
	}

	public float getMyDraught() {
		return 0;
	}

	public int getMyShipType() {
		return 0;
	}

	public String getMyShipTypeString() {
		return "";
	}
}
