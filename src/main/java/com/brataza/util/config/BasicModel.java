/*
 * Abstract key-value configuration store that holds its entries in a sorted TreeMap. Each setValue
 * stores the value, marks the model changed and notifies Observers with the key. readFromCopy
 * replays another model's entries through setValue, so observers get one notification per key.
 */
package com.brataza.util.config;

import com.brataza.brokerage.startrader.businessmodel.Configuration;

import java.util.Iterator;
import java.util.Observable;
import java.util.TreeMap;

/**
 * abs. Impl
 */
public abstract class BasicModel extends Observable implements Configuration {

    /**
     * readFromCopy casts keys to String, so other key types break copying.
     */
    protected TreeMap hashMap = new TreeMap();
    
    public BasicModel() {
        super();
    }
    
    public Object getValue(String key) {
        return hashMap.get(key);
    }

    public void setValue(String key, Object value) {
        boolean distribute = true;
        if (distribute) {
            hashMap.put(key, value);
            this.setChanged();
            notifyObservers(key);
        } else {
            hashMap.put(key, value);
        }
    }

    
    /**
     * copy must be a BasicModel, or the cast throws ClassCastException. Entries are applied in
     * sorted key order, and keys missing from copy keep their current values.
     */
    public void readFromCopy(Configuration copy) {
        
        BasicModel model;
        Iterator it = null;
        String key = null;
        model = (BasicModel) copy;
        for (it = model.hashMap.keySet().iterator(); it.hasNext();) {
            key = (String) it.next();
            this.setValue(key, model.hashMap.get(key));
        }
    }

}
