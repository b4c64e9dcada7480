/*
 * Mutable holder for an order in limit-addend form: order type, one-letter addend code and three
 * price strings, with no validation. The four-argument constructor leaves trailingStopLimit null,
 * so trailing orders need setTrailingStopLimit. Mapper fills and reads it when converting to and
 * from OrderModelData.
 */
package com.brataza.util.bm;

public class LimitAddendData {
	
	String orderType;
	String limitAddend;
	String limit;
	String stopLimit;
	String trailingStopLimit;
	
	public LimitAddendData() {
		
	}
	
	public LimitAddendData(String orderType, String limitAddend, String limit, String stopLimit) {
		this.orderType = orderType;
		this.limitAddend = limitAddend;
		this.limit = limit;
		this.stopLimit = stopLimit;
	}
	
	public String getLimitAddend() {
		return limitAddend;
	}
	public void setLimitAddend(String limitAddend) {
		this.limitAddend = limitAddend;
	}
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public String getStopLimit() {
		return stopLimit;
	}
	public void setStopLimit(String stopLimit) {
		this.stopLimit = stopLimit;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setTrailingStopLimit(String trailingStopLimit) {
		this.trailingStopLimit = trailingStopLimit;
	}

	public String getTrailingStopLimit() {
		return trailingStopLimit;
	}
	

}
