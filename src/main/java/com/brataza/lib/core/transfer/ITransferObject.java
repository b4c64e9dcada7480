package com.brataza.lib.core.transfer;

/**
 * Marker interface for transfer objects.
 * 
 */

public interface ITransferObject {
}
