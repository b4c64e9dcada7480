/*
 * Mutable holder for an order in model form: type, model code, supplement, trailing notation and
 * five price or distance strings, with no validation. Mapper reads and writes it when converting
 * to and from LimitAddendData, and the two map methods never touch trailingLimitTolerance.
 */
package com.brataza.util.bm;

public class OrderModelData {
	
	String orderType;
	/**
	 * Mapper handles M, L, SM, SL, OSM, OSL, TSM and TSL; any other value passes through
	 * switchOrderModel unchanged.
	 */
	String orderModel;
	/**
	 * Mapper treats I, F and E as special and writes N for plain orders.
	 */
	String orderSupplement;
	String trailingNotation;
	String stopQuotation;
	String stopLimitQuotation;
	String limitQuotation;
	/**
	 * For trailing orders Mapper moves this value to and from LimitAddendData.stopLimit.
	 */
	String trailingDistance;
	String trailingLimitTolerance;
	
	
	public OrderModelData() {
		
	}
	
	/**
	 * The parameter order differs from the field order: limitQuotation comes before stopQuotation
	 * and the stop-limit argument, so positional calls must follow this signature and not the
	 * field list.
	 */
	public OrderModelData(String orderType, String orderModel, String orderSupplement, String trailingNotation, String limitQuotation, String stopQuotation, String stopLimitQuotationString, String trailingDistance, String trailingLimitTolerance) {
		this.orderType = orderType;
		this.orderModel = orderModel;
		this.orderSupplement = orderSupplement;
		this.trailingNotation = trailingNotation;
		this.limitQuotation = limitQuotation;
		this.stopQuotation = stopQuotation;
		this.stopLimitQuotation = stopLimitQuotationString;
		this.trailingDistance = trailingDistance;
		this.trailingLimitTolerance = trailingLimitTolerance;
	}
	
	public String getOrderModel() {
		return orderModel;
	}
	public void setOrderModel(String orderModel) {
		this.orderModel = orderModel;
	}
	public String getOrderSupplement() {
		return orderSupplement;
	}
	public void setOrderSupplement(String orderSupplement) {
		this.orderSupplement = orderSupplement;
	}
	public String getTrailingNotation() {
		return trailingNotation;
	}
	public void setTrailingNotation(String trailingNotation) {
		this.trailingNotation = trailingNotation;
	}
	public String getLimitQuotation() {
		return limitQuotation;
	}
	public void setLimitQuotation(String limitQuotation) {
		this.limitQuotation = limitQuotation;
	}
	public String getStopQuotation() {
		return stopQuotation;
	}
	public void setStopQuotation(String stopQuotation) {
		this.stopQuotation = stopQuotation;
	}
	public String getStopLimitQuotation() {
		return stopLimitQuotation;
	}
	public void setStopLimitQuotation(String stopLimitQuotation) {
		this.stopLimitQuotation = stopLimitQuotation;
	}
	public String getTrailingDistance() {
		return trailingDistance;
	}
	public void setTrailingDistance(String trailingDistance) {
		this.trailingDistance = trailingDistance;
	}
	public String getTrailingLimitTolerance() {
		return trailingLimitTolerance;
	}
	public void setTrailingLimitTolerance(String trailingLimitTolerance) {
		this.trailingLimitTolerance = trailingLimitTolerance;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderType() {
		return orderType;
	}
	

}
