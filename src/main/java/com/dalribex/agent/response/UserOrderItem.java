/*
 * Holds one order as a Serializable bean, where every field has a plain getter and setter with no
 * checks, defaults or derived values. toString builds a one-line summary of the order. Prices, the
 * discount and payPrice are doubles that this class never combines, so insurTotalPrice is whatever
 * was set, not a sum computed here. Dates are kept as Strings, and the two remaining-time fields
 * are longs.
 */
package com.dalribex.agent.response;

import java.io.Serializable;

public class UserOrderItem implements Serializable{

    /**
     * Fixed at 1; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The numeric id stays an int, while other identifiers such as orderNo, userId and couponId
     * are Strings.
     */
    private int id;
    private String orderNo;
    private String carNo;
    /**
     * userId is a String here, so it is not comparable as a number without conversion.
     */
    private String userId;
    private String insurUrl;
    /**
     * Stored as one String; nothing here splits it into separate insurance types.
     */
    private String insurTypesList;
    private String insurCompId;
    private String channelId; //信道
    private String insurMobileNo;  //保险联系电话
    /**
     * Effective dates are Strings, so no parsing or date comparison happens in this class.
     */
    private String bussiInsurEffecDate; //生效日期
    private String registerDate;  //注册时间
    private String engineNo; //发动机编号
    /**
     * vinNo and engineNo are plain Strings with no length or format check.
     */
    private String vinNo;  //车架号
    private String brandNo; //车型编号
    /**
     * Kept apart from bussiInsurEffecDate; setting one never changes the other.
     */
    private String trafficInsurEffecDate; //生效日期
    private String auditRemarks;
    /**
     * Plain int with no range check; orderStatusDesc is stored separately and is not derived from
     * it.
     */
    private int orderStatus; //订单状态标示
    private String orderDate;
    /**
     * Stored per order as a String; nothing in this class ties it to a live session.
     */
    private String sessionId;
    /**
     * Photo locations are stored as Strings; nothing here loads or verifies them.
     */
    private String travelCardUrl; //行驶证照片
    private String idCardUrl; //身份证照片
    /**
     * Kept as text; this class does not interpret it as a color value.
     */
    private String orderColor; //运单颜色
    private String couponCode;//优惠券编号
    /**
     * insurCompName and insurLogoUrl sit beside insurCompId, and nothing here looks one up from
     * another.
     */
    private String insurCompName; // 保险公司
    private String orderStatusDesc; //状态描述
    private String insurLogoUrl; //保险标志url
    /**
     * The four price fields are independent doubles. For example, setting insurTrafficPrice to
     * 950.0 and insurBussiPrice to 3000.0 leaves insurTotalPrice at 0.0 until it is set as well.
     */
    private double insurTrafficPrice; //交强险价格
    private double insurBussiPrice; //商业险价格
    private double insurTotalPrice; //总价格
    /**
     * Likewise separate, and it is not added into insurTotalPrice here.
     */
    private double insurCarPrice; //车船税
    /**
     * insurName and insurIdCard form one pair and carOwnersName and carIdCard another; the pairs
     * may hold different values, and nothing here copies one to the other.
     */
    private String insurName;
    private String insurIdCard;//被保险人或法人身份证号
    private String carOwnersName;//车主姓名
    private String carIdCard;//车主身份证号
    private String recipientName;//收件人
    private String recipientMobileNo; //收件人电话
    /**
     * fullAddress is one String, stored alongside stateCityTown and the separate recipientState,
     * recipientCity and recipientTown fields; none of them is built from the others.
     */
    private String fullAddress; //街道地址
    /**
     * bizPayDate and bussiInsurEffecDate are separate Strings, and setting one leaves the other
     * unchanged.
     */
    private String bizPayDate;//保险生效日期
    private String stateCityTown;// 省市区
    /**
     * The whole price list is kept as one String and is not parsed here.
     */
    private String insurPriceList;// 报价列表;
    /**
     * Stored as text only; no status logic reads it in this class.
     */
    private String orderResult;//下单结果;
    private String areaId;
    private String reqPriceUser;//报价员
    private String reqPriceDate;//报价时间
    /**
     * A count in seconds held as a long. No timer runs in this class, so the value does not
     * decrease by itself.
     */
    private long remainPayTime;//支付剩余时间(秒)
    private String remarks;// 购买信息描述;
    private String orderOfferDesc;//报价描述;
    /**
     * showCreateDate is a String separate from orderDate, and neither is formatted from the other.
     */
    private String showCreateDate;
    /**
     * The two policy numbers are held separately and are left out of toString.
     */
    private String insurForcePolicyNo; //交强险保险编号
    private String insurBizPolicyNo; //商业险保单编号

    /**
     * A double, so amounts can carry binary rounding error; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before comparing or showing. It is not reduced by
     * discountAmount here.
     */
    private double payPrice; //订单实际支付金额（未扣除抵扣券）

    /**
     * A long countdown like remainPayTime, stored as given and never updated inside this class.
     */
    private long remainReqTime; //核保剩余时间

    private String orderReqDesc; //核保描述说明

    /**
     * Stored separately from payPrice, and this class never subtracts it. For example, payPrice
     * 1000.0 with discountAmount 100.0 still reads 1000.0 here, so any net amount is up to the
     * caller.
     */
    private double discountAmount;//代金券金额

    /**
     * couponUserId and couponId are two separate Strings, also distinct from couponCode, and none
     * is checked against another.
     */
    private String couponUserId;//代金券列表id

    private String couponId;//代金券内容Id

    public String getInsurName() {
        return insurName;
    }

    public void setInsurName(String insurName) {
        this.insurName = insurName;
    }

    public String getInsurIdCard() {
        return insurIdCard;
    }

    public void setInsurIdCard(String insurIdCard) {
        this.insurIdCard = insurIdCard;
    }

    public String getCarOwnersName() {
        return carOwnersName;
    }

    public void setCarOwnersName(String carOwnersName) {
        this.carOwnersName = carOwnersName;
    }

    public String getCarIdCard() {
        return carIdCard;
    }

    public void setCarIdCard(String carIdCard) {
        this.carIdCard = carIdCard;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientMobileNo() {
        return recipientMobileNo;
    }

    public void setRecipientMobileNo(String recipientMobileNo) {
        this.recipientMobileNo = recipientMobileNo;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getBizPayDate() {
        return bizPayDate;
    }

    public void setBizPayDate(String bizPayDate) {
        this.bizPayDate = bizPayDate;
    }

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getInsurTypesList() {
        return insurTypesList;
    }

    public String getInsurCompId() {
        return insurCompId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getBussiInsurEffecDate() {
        return bussiInsurEffecDate;
    }

    public String getTrafficInsurEffecDate() {
        return trafficInsurEffecDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTravelCardUrl() {
        return travelCardUrl;
    }

    public String getIdCardUrl() {
        return idCardUrl;
    }

    public String getOrderColor() {
        return orderColor;
    }

    public String getInsurCompName() {
        return insurCompName;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getInsurLogoUrl() {
        return insurLogoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setInsurTypesList(String insurTypesList) {
        this.insurTypesList = insurTypesList;
    }

    public void setInsurCompId(String insurCompId) {
        this.insurCompId = insurCompId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setBussiInsurEffecDate(String bussiInsurEffecDate) {
        this.bussiInsurEffecDate = bussiInsurEffecDate;
    }

    public void setTrafficInsurEffecDate(String trafficInsurEffecDate) {
        this.trafficInsurEffecDate = trafficInsurEffecDate;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTravelCardUrl(String travelCardUrl) {
        this.travelCardUrl = travelCardUrl;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public void setOrderColor(String orderColor) {
        this.orderColor = orderColor;
    }

    public void setInsurCompName(String insurCompName) {
        this.insurCompName = insurCompName;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setInsurLogoUrl(String insurLogoUrl) {
        this.insurLogoUrl = insurLogoUrl;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }


    public double getInsurTrafficPrice() {
        return insurTrafficPrice;
    }

    public void setInsurTrafficPrice(double insurTrafficPrice) {
        this.insurTrafficPrice = insurTrafficPrice;
    }

    public double getInsurBussiPrice() {
        return insurBussiPrice;
    }

    public void setInsurBussiPrice(double insurBussiPrice) {
        this.insurBussiPrice = insurBussiPrice;
    }

    public double getInsurTotalPrice() {
        return insurTotalPrice;
    }

    public void setInsurTotalPrice(double insurTotalPrice) {
        this.insurTotalPrice = insurTotalPrice;
    }

    public double getInsurCarPrice() {
        return insurCarPrice;
    }

    public void setInsurCarPrice(double insurCarPrice) {
        this.insurCarPrice = insurCarPrice;
    }

    public String getInsurMobileNo() {
        return insurMobileNo;
    }

    public void setInsurMobileNo(String insurMobileNo) {
        this.insurMobileNo = insurMobileNo;
    }

    public String getAuditRemarks() {
        return auditRemarks;
    }

    public void setAuditRemarks(String auditRemarks) {
        this.auditRemarks = auditRemarks;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }


    public String getStateCityTown() {
        return stateCityTown;
    }

    public void setStateCityTown(String stateCityTown) {
        this.stateCityTown = stateCityTown;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public String getInsurPriceList() {
        return insurPriceList;
    }


    public void setInsurPriceList(String insurPriceList) {
        this.insurPriceList = insurPriceList;
    }

    public String getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getReqPriceUser() {
        return reqPriceUser;
    }

    public void setReqPriceUser(String reqPriceUser) {
        this.reqPriceUser = reqPriceUser;
    }

    public String getReqPriceDate() {
        return reqPriceDate;
    }

    public void setReqPriceDate(String reqPriceDate) {
        this.reqPriceDate = reqPriceDate;
    }

    public long getRemainPayTime() {
        return remainPayTime;
    }

    public void setRemainPayTime(long remainPayTime) {
        this.remainPayTime = remainPayTime;
    }

    /**
     * These three recipient fields are declared below the accessors above, but they are ordinary
     * instance fields that are serialized like the rest and included in toString.
     */
    private String recipientState;
    private String recipientCity;
    private String recipientTown;

    public String getRecipientState() {
        return recipientState;
    }

    public void setRecipientState(String recipientState) {
        this.recipientState = recipientState;
    }

    public String getRecipientCity() {
        return recipientCity;
    }

    public void setRecipientCity(String recipientCity) {
        this.recipientCity = recipientCity;
    }

    public String getRecipientTown() {
        return recipientTown;
    }

    public void setRecipientTown(String recipientTown) {
        this.recipientTown = recipientTown;
    }

    public String getInsurUrl() {
        return insurUrl;
    }

    public void setInsurUrl(String insurUrl) {
        this.insurUrl = insurUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrderOfferDesc() {
        return orderOfferDesc;
    }

    public void setOrderOfferDesc(String orderOfferDesc) {
        this.orderOfferDesc = orderOfferDesc;
    }

    public String getShowCreateDate() {
        return showCreateDate;
    }

    public void setShowCreateDate(String showCreateDate) {
        this.showCreateDate = showCreateDate;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public long getRemainReqTime() {
        return remainReqTime;
    }

    public void setRemainReqTime(long remainReqTime) {
        this.remainReqTime = remainReqTime;
    }

    public String getOrderReqDesc() {
        return orderReqDesc;
    }

    public void setOrderReqDesc(String orderReqDesc) {
        this.orderReqDesc = orderReqDesc;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getInsurForcePolicyNo() {
        return insurForcePolicyNo;
    }

    public void setInsurForcePolicyNo(String insurForcePolicyNo) {
        this.insurForcePolicyNo = insurForcePolicyNo;
    }

    public String getInsurBizPolicyNo() {
        return insurBizPolicyNo;
    }

    public void setInsurBizPolicyNo(String insurBizPolicyNo) {
        this.insurBizPolicyNo = insurBizPolicyNo;
    }

    
	/**
	 * Builds the summary by string concatenation in a fixed field order; null Strings print as
	 * null, and doubles print in Java's default form, such as 950.0. insurForcePolicyNo,
	 * insurBizPolicyNo, remainReqTime, orderReqDesc, discountAmount, couponUserId and couponId are
	 * not part of it, so a field only shows up here if this method is edited.
	 */
	@Override
	public String toString() {
		return "UserOrderItem [id=" + id + ", orderNo=" + orderNo + ", carNo=" + carNo + ", userId=" + userId
				+ ", insurUrl=" + insurUrl + ", insurTypesList=" + insurTypesList + ", insurCompId=" + insurCompId
				+ ", channelId=" + channelId + ", insurMobileNo=" + insurMobileNo + ", bussiInsurEffecDate="
				+ bussiInsurEffecDate + ", registerDate=" + registerDate + ", engineNo=" + engineNo + ", vinNo=" + vinNo
				+ ", brandNo=" + brandNo + ", trafficInsurEffecDate=" + trafficInsurEffecDate + ", auditRemarks="
				+ auditRemarks + ", orderStatus=" + orderStatus + ", orderDate=" + orderDate + ", sessionId="
				+ sessionId + ", travelCardUrl=" + travelCardUrl + ", idCardUrl=" + idCardUrl + ", orderColor="
				+ orderColor + ", couponCode=" + couponCode + ", insurCompName=" + insurCompName + ", orderStatusDesc="
				+ orderStatusDesc + ", insurLogoUrl=" + insurLogoUrl + ", insurTrafficPrice=" + insurTrafficPrice
				+ ", insurBussiPrice=" + insurBussiPrice + ", insurTotalPrice=" + insurTotalPrice + ", insurCarPrice="
				+ insurCarPrice + ", insurName=" + insurName + ", insurIdCard=" + insurIdCard + ", carOwnersName="
				+ carOwnersName + ", carIdCard=" + carIdCard + ", recipientName=" + recipientName
				+ ", recipientMobileNo=" + recipientMobileNo + ", fullAddress=" + fullAddress + ", bizPayDate="
				+ bizPayDate + ", stateCityTown=" + stateCityTown + ", insurPriceList=" + insurPriceList
				+ ", orderResult=" + orderResult + ", areaId=" + areaId + ", reqPriceUser=" + reqPriceUser
				+ ", reqPriceDate=" + reqPriceDate + ", remainPayTime=" + remainPayTime + ", remarks=" + remarks
				+ ", orderOfferDesc=" + orderOfferDesc + ", payPrice=" + payPrice + ", showCreateDate=" + showCreateDate
				+ ", recipientState=" + recipientState + ", recipientCity=" + recipientCity + ", recipientTown="
				+ recipientTown + "]";
	}


    
    

}
