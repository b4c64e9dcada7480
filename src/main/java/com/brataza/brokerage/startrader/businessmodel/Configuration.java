package com.brataza.brokerage.startrader.businessmodel;

/**
 * Marker interface for configuration models.
 */
public interface Configuration {
}
