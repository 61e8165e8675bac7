package com.prirerel.shipnavigation.entity;

/**
 * 标注: a map label of the user.
 */
public class Lable {
}
