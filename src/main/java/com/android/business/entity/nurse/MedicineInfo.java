/*
 * Holds one medicine entry (name, quantity and remaining share as strings), Serializable for
 * passing between components, with the remainder defaulting to "0%".
 */
package com.android.business.entity.nurse;

import android.text.TextUtils;

import java.io.Serializable;

public class MedicineInfo implements Serializable {
    //药品名称
    private String medicineName;
    //数量
    private String medicineNumber;
    //余量
    private String restMedicine = "0%";

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineNumber() {
        return medicineNumber;
    }

    public void setMedicineNumber(String medicineNumber) {
        this.medicineNumber = medicineNumber;
    }

    /**
     * Returns "0%" until a non-empty value is set, and never returns null.
     */
    public String getRestMedicine() {
        return restMedicine;
    }

    public void setRestMedicine(String restMedicine) {
        // Null or empty input is ignored, so the previous value (at first "0%") stays in place.
        if(!TextUtils.isEmpty(restMedicine)){
            this.restMedicine = restMedicine;
        }
    }
}
