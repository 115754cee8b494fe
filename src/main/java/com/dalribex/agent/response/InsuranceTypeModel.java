/*
 * Holds one insurance type as a plain bean. Each field has a getter and a setter that read or
 * write it directly, with no validation, defaults or derived values. Numeric fields stay 0 and
 * String fields stay null until set. Because the class is Serializable, its field set and
 * serialVersionUID together fix its serialized form.
 */
package com.dalribex.agent.response;

import java.io.Serializable;

/**
 * 保险类型
 */
public class InsuranceTypeModel implements Serializable {

    /**
     * Fixed at 1, so instances serialized earlier still deserialize while this value stays the
     * same; changing it rejects them.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int needItemid;
    /**
     * itemList is stored as one String, and this class does not split or parse it.
     */
    private String itemList;
    private int buyIndex;
    /**
     * Kept as a plain int; nothing here limits it to particular values.
     */
    private int delFlag;
    private String protect;  //保护功能
    private String buyCas;
    private String sn;
    private String buyRemarks;  //备注
    private String needItemRemarks; //备注

    /**
     * sunshineId and unionItemid are Strings while id and needItemid are ints, so values passed
     * between them need conversion.
     */
    private String sunshineId;
    private String unionItemid;//联动商业险编号
    /**
     * The price is held as text, not a number, so no arithmetic or rounding happens in this class.
     */
    private String viewPrice;//报价价格
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNeedItemid() {
        return needItemid;
    }

    public String getItemList() {
        return itemList;
    }

    public int getBuyIndex() {
        return buyIndex;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getProtect() {
        return protect;
    }

    public String getBuyCas() {
        return buyCas;
    }

    public String getSn() {
        return sn;
    }

    public String getBuyRemarks() {
        return buyRemarks;
    }

    public String getNeedItemRemarks() {
        return needItemRemarks;
    }

    public String getSunshineId() {
        return sunshineId;
    }

    public String getUnionItemid() {
        return unionItemid;
    }

    public String getViewPrice() {
        return viewPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedItemid(int needItemid) {
        this.needItemid = needItemid;
    }

    public void setItemList(String itemList) {
        this.itemList = itemList;
    }

    public void setBuyIndex(int buyIndex) {
        this.buyIndex = buyIndex;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public void setBuyCas(String buyCas) {
        this.buyCas = buyCas;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setBuyRemarks(String buyRemarks) {
        this.buyRemarks = buyRemarks;
    }

    public void setNeedItemRemarks(String needItemRemarks) {
        this.needItemRemarks = needItemRemarks;
    }

    public void setSunshineId(String sunshineId) {
        this.sunshineId = sunshineId;
    }

    public void setUnionItemid(String unionItemid) {
        this.unionItemid = unionItemid;
    }

    public void setViewPrice(String viewPrice) {
        this.viewPrice = viewPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
