/*
 * Transfer object that carries one AWT component, fixed at construction and returned by
 * getComponent, under the empty ITransferObject interface.
 */
package com.brataza.lib.core.transfer.helper;

import com.brataza.lib.core.transfer.ITransferObject;

import java.awt.Component;

public class ComponentTransferObjectImpl implements ITransferObject
{
	Component component;
	public ComponentTransferObjectImpl(Component component) 
	{
		this.component = component;	
	}
	
	public Component getComponent()
	{
		return component;
	}
}
