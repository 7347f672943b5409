/*
 * Mutable holder for an activity attached to a goods item, reached from SM_GoodsDTO through its
 * goodsActivity field. It carries an int id and type, integer1 as an int and integer2 as a string,
 * two decimals and a limit kept as strings, two raw times each paired with a separately set
 * formatted string, a banner, two free strings and the goods code. Getters and setters store and
 * return values as given and do no parsing.
 */
package com.lorvovel.DTO;

public class SM_GoodsActivity
{

    private int id;

    /**
     * integer1 is an int but integer2 is a String, so their unset values differ: 0 versus null.
     */
    private int integer1;

    private int type;

    private String integer2;

    /**
     * Decimal values are stored as strings, so no floating-point rounding happens here and any
     * numeric parsing is left to the reader.
     */
    private String decimal1;

    private String decimal2;

    private String limitNum;

    private String time1;

    private String time2;

    /**
     * Nothing in this class derives time1Fmt or time2Fmt from time1 or time2; each has to be set
     * on its own for the pairs to agree.
     */
    private String time1Fmt;

    private String time2Fmt;

    private String str2;

    private String banner;

    private String str1;

    private String goodsCode;

    public String getBanner()
    {
        return banner;
    }

    public String getDecimal1()
    {
        return decimal1;
    }

    public String getDecimal2()
    {
        return decimal2;
    }

    public String getGoodsCode()
    {
        return goodsCode;
    }

    public int getId()
    {
        return id;
    }

    public int getInteger1()
    {
        return integer1;
    }

    public String getInteger2()
    {
        return integer2;
    }

    public String getLimitNum()
    {
        return limitNum;
    }

    public String getStr1()
    {
        return str1;
    }

    public String getStr2()
    {
        return str2;
    }

    public String getTime1()
    {
        return time1;
    }

    public String getTime1Fmt()
    {
        return time1Fmt;
    }

    public String getTime2()
    {
        return time2;
    }

    public String getTime2Fmt()
    {
        return time2Fmt;
    }

    public int getType()
    {
        return type;
    }

    public void setBanner(String banner)
    {
        this.banner = banner;
    }

    public void setDecimal1(String decimal1)
    {
        this.decimal1 = decimal1;
    }

    public void setDecimal2(String decimal2)
    {
        this.decimal2 = decimal2;
    }

    public void setGoodsCode(String goodsCode)
    {
        this.goodsCode = goodsCode;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setInteger1(int integer1)
    {
        this.integer1 = integer1;
    }

    public void setInteger2(String integer2)
    {
        this.integer2 = integer2;
    }

    public void setLimitNum(String limitNum)
    {
        this.limitNum = limitNum;
    }

    public void setStr1(String str1)
    {
        this.str1 = str1;
    }

    public void setStr2(String str2)
    {
        this.str2 = str2;
    }

    public void setTime1(String time1)
    {
        this.time1 = time1;
    }

    public void setTime1Fmt(String time1Fmt)
    {
        this.time1Fmt = time1Fmt;
    }

    public void setTime2(String time2)
    {
        this.time2 = time2;
    }

    public void setTime2Fmt(String time2Fmt)
    {
        this.time2Fmt = time2Fmt;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
