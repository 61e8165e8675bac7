/*
 * Declares an empty class with no fields or methods, holding no data.
 */
package com.android.business.entity.emap;

public class EMapChannelPoint {
}
