/*
 * Holds one person's physical features for an archive record: coded strings for hair, head form,
 * face shape and tattoo, free-text features, a coded height, fingerprint and DNA numbers, and an
 * objId. Accessors read and write the public fields directly. clone gives a field-by-field copy,
 * and equals and hashCode both use the same nine fields, so equal objects always hash alike.
 */
package com.android.business.entity.archive;

import java.util.Objects;

//体征信息
public class PhysicalInfo implements Cloneable{

    // //头发：(HAIR)
    // 0------------------无头发
    // 1------------------长发-真
    // 2------------------长发-画
    // 3------------------短发-真
    // 4------------------短发-画
    // 5------------------平头-真
    // 6------------------平头-画
    public String hair;
    // //头型：(HEADFORM)
    // 0------------------方头
    // 1------------------大头
    // 2------------------长头
    // 3------------------圆头
    public String headforms;
    // 脸型：FACE_SHAPE
    // 0------------------方形
    // 1------------------三角形
    // 2------------------圆形
    public String shape;
    // 体征描述:(text)
    public String feature;
    // 刺纹：TATTOOS
    // 0------------------刺青-手臂
    // 1------------------刺青-身体
    // 2------------------刺青-腿部
    public String tattoo;
    // 身高：HEIGHT
    // -------------百位：0000    西欧人
    //                -------------1000    东欧人
    //                -------------2000    非洲人
    //                -------------3000    南太人
    //                -------------4000    南美人
    //                -------------5000    中亚人
    //                -------------6000    中东人
    //                -------------7000    南亚人
    //                -------------8000    蒙古人
    // -------------十位：高，五位：矮
    public int height;
    // 指纹编号：（FINGERPRINT_NUM)
    public String fingerprintNum;
    // DNA编号：(DNABH)
    public String dnabh;
    /**
     * Stored and compared like the body fields, so two records with the same features but
     * different objId are not equal.
     */
    public String objId;

    /**
     * Height is a plain int, so an unset height reads as 0 and still takes part in equals and
     * hashCode.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDnabh() {
        return dnabh;
    }

    public void setDnabh(String dnabh) {
        this.dnabh = dnabh;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getFingerprintNum() {
        return fingerprintNum;
    }

    public void setFingerprintNum(String fingerprintNum) {
        this.fingerprintNum = fingerprintNum;
    }

    public String getHair() {
        return hair;
    }

    public void setHair(String hair) {
        this.hair = hair;
    }

    public String getHeadforms() {
        return headforms;
    }

    public void setHeadforms(String headforms) {
        this.headforms = headforms;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getTattoo() {
        return tattoo;
    }

    public void setTattoo(String tattoo) {
        this.tattoo = tattoo;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * super.clone copies every field one by one; since every field is a String or an int, the copy
     * shares no changeable state with the original.
     */
    @Override
    public Object clone() {
        // Starts as null so that, if the catch branch ran, the method would hand back null rather
        // than throw.
        PhysicalInfo info = null;
        try {
            info = (PhysicalInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public boolean equals(Object o) {
        // The identity case skips all field checks and goes straight to the true branch below.
        if (this != o) {
            // getClass must match exactly, so a subclass instance never equals a plain
            // PhysicalInfo even with equal fields.
            if (o == null || getClass() != o.getClass()) return false;
            PhysicalInfo that = (PhysicalInfo) o;
            // Objects.equals makes each String check null-safe, so two records that both leave a
            // field null still match on it.
            if (height == that.height && Objects.equals(dnabh, that.dnabh) && Objects.equals(feature, that.feature) && Objects.equals(fingerprintNum, that.fingerprintNum) && Objects.equals(hair, that.hair) && Objects.equals(headforms, that.headforms) && Objects.equals(shape, that.shape) && Objects.equals(tattoo, that.tattoo) && Objects.equals(objId, that.objId)) return true;
            else return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields in the same set as equals, which keeps the equals/hashCode
        // contract when a field is added to one but must be added to both.
        return Objects.hash(height, dnabh, feature, fingerprintNum, hair, headforms, shape, tattoo, objId);
    }
}
