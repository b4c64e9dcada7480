package com.brataza.service.core;

/**
 * Marker interface for configurations.
 */
public interface IBaseConfiguration {
}
