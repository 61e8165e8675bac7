/*
 * Holds a vessel's static data as Strings and, through getIndex, turns it into the texts of a
 * seven-row display: identifiers, a type label, dimensions with units, a collision radius and a
 * destination. cnname and addition are stored, but no position returns them.
 */
package com.prirerel.shipnavigation.entity;

public class ShipsStatic {

    private String mmsi;
    private String length;
    private String imo;
    private String dest;
    private String addition;
    private String names;
    private String width;
    private String type;
    private String cnname;
    private String depth;
    private String collradius;

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    public String getImo() {
        return imo;
    }

    public void setImo(String imo) {
        this.imo = imo;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getCollradius() {
        return collradius;
    }

    public void setCollradius(String collradius) {
        this.collradius = collradius;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getMmsi() {
        return mmsi;
    }
    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }
    public String getAddition() {
        return addition;
    }
    public void setAddition(String addition) {
        this.addition = addition;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getDepth() {
        return depth;
    }
    public void setDepth(String depth) {
        this.depth = depth;
    }

    /**
     * Positions 0 to 6 map to rows; any other position yields a single space.
     */
    public String getIndex(int index){
        String result;
        switch (index) {
            case 0: result = getMmsi(); break;
            case 1: result = getImo(); break;
            // The type code picks a Chinese label: 0 cargo ship, 1 tanker, 2 passenger ship, 3
            // dangerous ship, 4 law-enforcement ship, 5 other ship. Any other code, such as 7 or
            // an empty string, falls to the same other-ship label as 5.
            case 2: result = getType();
                if(result.equals("0")) {
                    result = "货船";
                } else if(result.equals("1")) {
                    result = "油船";
                } else if(result.equals("2")) {
                    result = "客船";
                } else if(result.equals("3")) {
                    result = "危险船";
                } else if(result.equals("4")) {
                    result = "执法船";
                } else if(result.equals("5")) {
                    result = "其他船";
                } else {
                    result = "其他船";
                }
                break;
            // Length and width are joined with x and a metre unit, so length 120 and width 20 give
            // "120x20 米"; depth at case 4 gets the unit without the space.
            case 3: result = getLength()+"x"+getWidth()+" 米"; break;
            case 4: result = getDepth()+"米"; break;
            case 5: result = getCollradius(); break;
            case 6: result = getDest(); break;
            default:
                result = " ";
                break;
        }
        return result;
    }
}
