/*
 * Plain holder for a goods entry with a name and three Integer values, each set and read
 * unchanged. The numbers are boxed Integer, so any of them may be null, and callers unboxing them
 * to int must check first.
 */
package com.prirerel.shipnavigation.entity.trade;

public class GoodsCon {
    private String names;
    private Integer rank;
    private Integer parentid;
    private Integer pid;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getParentid() {
        return parentid;
    }

    public void setParentid(Integer parentid) {
        this.parentid = parentid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }
}
