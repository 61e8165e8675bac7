// Stands in for the on-board AIS device SDK's OnLocationChangedListener (com.talderix.support).
package com.talderix.support;

import com.talderix.xnapi.common.model.Location;

public interface OnLocationChangedListener {
	void onLocationChanged(Location location);
}
