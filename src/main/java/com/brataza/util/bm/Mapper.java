/*
 * Converts order descriptions between OrderModelData, which uses model codes M/L, SM/SL, OSM/OSL
 * and TSM/TSL plus a supplement and a trailing notation, and LimitAddendData, which uses a
 * one-letter addend code. switchOrderModel picks the market or limit variant of a family from
 * whether the deciding price is filled in. The two map methods convert in each direction, and all
 * three use isLimitSet as the shared blank test. The object returned by getInstance is cached in a
 * static field.
 */
package com.brataza.util.bm;

import com.brataza.util.ClassResolver;

public class Mapper {

	private static Mapper instance;
	
	/**
	 * The first call obtains the object from ClassResolver.getObject and casts it to Mapper; later
	 * calls return that same cached object.
	 */
	public static Mapper getInstance() {
		if(instance==null) {
			instance = (Mapper) ClassResolver.getObject(Mapper.class);
		}
		return instance;
	}
	

	/**
	 * Codes S, T, M and C are only read by mapLimitAddendToOrderModel and are never produced by
	 * mapOrderModelToLimitAddend.
	 */
	public static String LIMIT_TYPE_NORMAL = "N";
	public static String LIMIT_TYPE_STOP = "S";
	public static String LIMIT_TYPE_STOP_REMOVED = "T";
	public static String LIMIT_TYPE_STOP_BUY = "B";
	public static String LIMIT_TYPE_STOP_LOSS = "L";
	public static String LIMIT_TYPE_STOP_BUY_REMOVED = "M";
	public static String LIMIT_TYPE_STOP_LOSS_REMOVED = "C";
	public static String LIMIT_TYPE_ICEBERG = "E";
	public static String LIMIT_TYPE_FOK = "F";
	public static String LIMIT_TYPE_IOC = "I";
	public static String LIMIT_TYPE_TRAILING_ABS = "A";
	public static String LIMIT_TYPE_TRAILING_REL = "R";
	public static String LIMIT_TYPE_OCO = "O";
	
	/**
	 * Null, empty or whitespace-only text is unset, since "  " trims to length 0; any other text
	 * counts as set, even if it is not numeric.
	 */
	protected boolean isLimitSet(String limitQuotation) {
		if(limitQuotation==null || limitQuotation.trim().length()<=0) return false;
		return true;	
	}
	
	
	/**
	 * M/L is decided by the limit, SM/SL and OSM/OSL by the stop quotation, and TSM/TSL by the
	 * trailing tolerance. For example, ("M", "101.5", null, null) gives "L", and ("SL", null, " ",
	 * null) gives "SM". Unknown codes, null included, come back unchanged.
	 */
	public String switchOrderModel(String modelOrderModel, String limitQuotation, String stopQuotation, String trailingLimitTolerance) {
	    if( "M".equals(modelOrderModel) ||  "L".equals(modelOrderModel) ) {
	        if( isLimitSet(limitQuotation) ) {
	        	return "L";
	        }
	        return "M";
	    }
	    if( "SM".equals(modelOrderModel) ||  "SL".equals(modelOrderModel) ) {
	        if( isLimitSet(stopQuotation) ) {
	        	return "SL";
	        }
	        return "SM";
	    } 
	    if( "OSM".equals(modelOrderModel) ||  "OSL".equals(modelOrderModel) ) {
	        if( isLimitSet(stopQuotation)) {
	        	return  "OSL";
	        }
	        return "OSM";
	    } 
	    if( "TSM".equals(modelOrderModel) ||  "TSL".equals(modelOrderModel) ) {
	        if( isLimitSet(trailingLimitTolerance)) {
	            return "TSL";
	        }
	        return  "TSM";
	    }
	    return modelOrderModel;
	}
	
	/**
	 * Copies the order type, then fills the fields by model family; an unknown or null model
	 * leaves the addend null.
	 */
	public LimitAddendData mapOrderModelToLimitAddend(OrderModelData modelData) {
				
		LimitAddendData addendData = new LimitAddendData();

		addendData.setOrderType(modelData.getOrderType());
		
		String orderModel = modelData.getOrderModel();
		// Only L copies a limit; the supplement I, F or E selects that code, and anything else,
		// null included, gives N.
		if("M".equals(orderModel) ||  "L".equals(orderModel) ) {
			if( "L".equals(orderModel) ) {
				addendData.setLimit(modelData.getLimitQuotation());
			}
			String orderSupplement = modelData.getOrderSupplement();
			if( "I".equals(orderSupplement)) {
				addendData.setLimitAddend(LIMIT_TYPE_IOC);
			}
			else
			if( "F".equals(orderSupplement)) {
				addendData.setLimitAddend(LIMIT_TYPE_FOK);
			}
			else
			if( "E".equals(orderSupplement)) {
				addendData.setLimitAddend(LIMIT_TYPE_ICEBERG);
			}
			else {
				addendData.setLimitAddend(LIMIT_TYPE_NORMAL);
			}
		}
		else
		if( "SM".equals(orderModel) ||  "SL".equals(orderModel) ) {
			// The stop quotation goes into limit, and only SL also supplies stopLimit.
			addendData.setLimit(modelData.getStopQuotation());
			if( "SL".equals(orderModel) ) {
				addendData.setStopLimit(modelData.getStopLimitQuotation());
			}
			// B, FC and SC give stop-buy B; every other type, null included, gives stop-loss L.
			String orderType = modelData.getOrderType();
			if( "B".equals(orderType) ||  
				"FC".equals(orderType) ||
				"SC".equals(orderType)) {
				addendData.setLimitAddend(LIMIT_TYPE_STOP_BUY);
			}
			else {
				addendData.setLimitAddend(LIMIT_TYPE_STOP_LOSS);
			}
		}
		else
		if( "OSM".equals(orderModel) ||  "OSL".equals(orderModel) ) {
			// OSM and OSL map alike, with the stop quotation stored in stopLimit.
			addendData.setLimitAddend(LIMIT_TYPE_OCO);
			addendData.setLimit(modelData.getLimitQuotation());
			addendData.setStopLimit(modelData.getStopQuotation());
			if( "OSL".equals(orderModel) ) {
			}
		}
		else
		if( "TSM".equals(orderModel) ||  "TSL".equals(orderModel) ) {
			// stopLimit is reused for the trailing distance, and the tolerance is not carried, so
			// TSM and TSL map alike.
			addendData.setTrailingStopLimit(modelData.getStopQuotation());
			addendData.setStopLimit(modelData.getTrailingDistance());   // Stopp-Betrag/Prozent
			if( "A".equals(modelData.getTrailingNotation())) {
				addendData.setLimitAddend(LIMIT_TYPE_TRAILING_ABS);
			}
			else {
				addendData.setLimitAddend(LIMIT_TYPE_TRAILING_REL);
			}
		}
		
		return addendData;	
	}

	
	
	
	public OrderModelData mapLimitAddendToOrderModel(LimitAddendData addendData ) {
				
		OrderModelData modelData = new OrderModelData();
		modelData.setOrderModel("M");
		modelData.setOrderSupplement("N");
		modelData.setOrderType(addendData.getOrderType());
		
		String limitAddend = addendData.getLimitAddend();
		if(limitAddend==null || limitAddend.trim().length()==0 || LIMIT_TYPE_NORMAL.equals(limitAddend)) {
			if(isLimitSet(addendData.getLimit())) {
				modelData.setOrderModel("L");
				modelData.setLimitQuotation(addendData.getLimit());
			}
			else {
				modelData.setOrderModel("M");
			}
		}
		else
		if(	LIMIT_TYPE_STOP.equals(limitAddend) || 
			LIMIT_TYPE_STOP_REMOVED.equals(limitAddend) || 
			LIMIT_TYPE_STOP_LOSS.equals(limitAddend) ||  
			LIMIT_TYPE_STOP_LOSS_REMOVED.equals(limitAddend) ||  
			LIMIT_TYPE_STOP_BUY.equals(limitAddend) ||  
			LIMIT_TYPE_STOP_BUY_REMOVED.equals(limitAddend)
			) {
				// Every stop code, S, T, M and C included, reads limit back as the stop quotation;
				// a set stopLimit makes the order SL.
				modelData.setStopQuotation(addendData.getLimit());
			if(isLimitSet(addendData.getStopLimit())) {
				modelData.setOrderModel("SL");
				modelData.setStopLimitQuotation(addendData.getStopLimit());
			}
			else {
				modelData.setOrderModel("SM");
			}
		}
		else
		if(	LIMIT_TYPE_IOC.equals(limitAddend)) {
			// Same as the plain case, but records supplement I; the FOK and iceberg branches
			// repeat this with F and E.
			if(isLimitSet(addendData.getLimit())) {
				modelData.setOrderModel("L");
				modelData.setLimitQuotation(addendData.getLimit());
			}
			else {
				modelData.setOrderModel("M");
			}
			modelData.setOrderSupplement("I");
		}
		else
		if( LIMIT_TYPE_FOK.equals(limitAddend)) {
			if(isLimitSet(addendData.getLimit())) {
				modelData.setOrderModel("L");
				modelData.setLimitQuotation(addendData.getLimit());
			}
			else {
				modelData.setOrderModel("M");
			}
			modelData.setOrderSupplement("F");
		}
		else
		if( LIMIT_TYPE_ICEBERG.equals(limitAddend)) {
			if(isLimitSet(addendData.getLimit())) {
				modelData.setOrderModel("L");
				modelData.setLimitQuotation(addendData.getLimit());
			}
			else {
				modelData.setOrderModel("M");
			}
			modelData.setOrderSupplement("E");
		}
		else
		if( 
			LIMIT_TYPE_TRAILING_ABS.equals(limitAddend)) {
			// Both trailing codes give TSM and reverse the forward field swap; only the notation
			// differs.
			modelData.setOrderModel("TSM");	
			modelData.setStopQuotation(addendData.getTrailingStopLimit());
			modelData.setTrailingDistance(addendData.getStopLimit());
			modelData.setTrailingNotation("A");
		}
		else
		if( LIMIT_TYPE_TRAILING_REL.equals(limitAddend)) {
			modelData.setOrderModel("TSM");	
			modelData.setStopQuotation(addendData.getTrailingStopLimit());
			modelData.setTrailingDistance(addendData.getStopLimit());
			modelData.setTrailingNotation("R");
		}
		else
		if(LIMIT_TYPE_OCO.equals(limitAddend)	) {
			// OCO always comes back as OSM.
			modelData.setOrderModel("OSM");	
			modelData.setLimitQuotation(addendData.getLimit());
			modelData.setStopQuotation(addendData.getStopLimit());
		}
		
		return modelData;	
	}

}
