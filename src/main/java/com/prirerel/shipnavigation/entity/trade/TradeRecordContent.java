/*
 * Plain holder for one goods line of a trade record, with counts and prices kept as strings and
 * passed through getters and setters unchanged. No getter translates wtype or formats anything,
 * and no value is parsed, so a non-numeric price or loadnum is stored as given and any conversion
 * falls to the caller.
 */
package com.prirerel.shipnavigation.entity.trade;

public class TradeRecordContent {
    private String wnum;
    private String appnum;
    private String loadcon;
    private String loadnum;
    private String wtype;
    private String loadprice;
    private String loadhpm;
    private String loadtype;
    /**
     * price sits beside loadprice and nothing here relates them; neither is derived from the other
     * or from loadnum.
     */
    private String price;

    public String getAppnum() {
        return appnum;
    }

    public void setAppnum(String appnum) {
        this.appnum = appnum;
    }

    public String getLoadcon() {
        return loadcon;
    }

    public void setLoadcon(String loadcon) {
        this.loadcon = loadcon;
    }

    public String getLoadnum() {
        return loadnum;
    }

    public void setLoadnum(String loadnum) {
        this.loadnum = loadnum;
    }

    public String getWtype() {
        return wtype;
    }

    public void setWtype(String wtype) {
        this.wtype = wtype;
    }

    public String getLoadprice() {
        return loadprice;
    }

    public void setLoadprice(String loadprice) {
        this.loadprice = loadprice;
    }

    public String getLoadhpm() {
        return loadhpm;
    }

    public void setLoadhpm(String loadhpm) {
        this.loadhpm = loadhpm;
    }

    public String getLoadtype() {
        return loadtype;
    }

    public void setLoadtype(String loadtype) {
        this.loadtype = loadtype;
    }

    public String getWnum() {
        return wnum;
    }

    public void setWnum(String wnum) {
        this.wnum = wnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
