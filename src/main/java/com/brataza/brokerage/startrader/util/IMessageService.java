/*
 * Callback that shows an error message with its classification and parent component.
 */
package com.brataza.brokerage.startrader.util;

import java.awt.Component;

public interface IMessageService
{
    public abstract void showError(
            String msg,
            int classification,
            Component parent);

}
