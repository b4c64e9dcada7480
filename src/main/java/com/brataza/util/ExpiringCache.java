package com.brataza.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A very simple class to keep a cache of data. All data stored in the cache
 * is wiped out if a configurable period of time has elapsed.
 */

public class ExpiringCache <K,T> {
    
    // The time the cache was last refreshed
    private long lastCheckTime = 0;

    // Commonly used expiration times in milliseconds
    public static final long ONE_HOUR = 1000*60*60;
    public static final long ONE_DAY = ONE_HOUR*24;
    /**
     * NEVER makes the elapsed-time comparison always false, so the cache is never cleared by time.
     */
    public static final long NEVER = Long.MAX_VALUE;
    
    // The period of time between clearing
    private long expirationPeriod = NEVER;
    private Hashtable<K,T> cache = new Hashtable<K,T>();    

    public ExpiringCache(long expirationperiod) {
	super();
	// The expiry period starts at construction, not at the first stored entry.
	lastCheckTime = System.currentTimeMillis();
	this.expirationPeriod = (expirationperiod); 
    }
    
    public void setExpiration(long expiration) {
    	expirationPeriod = expiration;
        /*
         *  we check here, too, because the expiration period may
         *  have just changed, so one more entry may have just expired.
         */
        checkExpiration();
	}

    /**
	 * @return Returns the expiration.
	 */
	public long getExpirationPeriod() {
		return expirationPeriod;
	}
    
    /**
     * Removes all data from the cache.
     */
    protected void clearData() {
        cache.clear();
    }
    
    /**
     * Checks the date of the cache. If the timeout has elapsed, clear the data
     * and update the time
     * 
     * @return true if the cache was cleared as a result of this call, false otherwise
     */
    protected boolean checkExpiration() {
        long now = System.currentTimeMillis();
        // Expiry is checked lazily, only from get and setExpiration. When the period elapses, the
        // whole cache is cleared at once rather than entry by entry, and the period restarts from
        // now.
        if ((now - lastCheckTime) > expirationPeriod) {
            clearData();
            lastCheckTime = now;
            return true;
        }
        return false;
    }
    
    /**
     * Calls the <code>checkExpiration</code> method and then returns the cached value
     */
    public T get(K key) {
        checkExpiration();
        return cache.get(key);
    }

    public Enumeration<K> getKeys() {
        // This does not trigger an expiry check, so it may return keys that the next get would
        // discard.
        return cache.keys();
    }

    
    /**
     * Stores a value in the cache, unless it is null.
     */
    public void cache(K key, T value) {
    	// Null values are ignored because Hashtable rejects them. A null key still throws.
    	if (value != null)
    		cache.put(key, value);
    }
    
    public T removeKey(K key) {
        return cache.remove(key);
    }
}
