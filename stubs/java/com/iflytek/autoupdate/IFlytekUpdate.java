// Stands in for iFlytek's auto-update manager (com.iflytek.autoupdate), used only as a field type.
package com.iflytek.autoupdate;

public class IFlytekUpdate {
}
