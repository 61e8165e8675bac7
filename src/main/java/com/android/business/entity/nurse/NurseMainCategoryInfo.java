/*
 * Declares an empty class with no fields or methods, holding no data.
 */
package com.android.business.entity.nurse;

public class NurseMainCategoryInfo {
}
