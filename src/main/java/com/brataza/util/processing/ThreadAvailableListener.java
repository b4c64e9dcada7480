/*
 * Processor calls this when a thread turns idle and no queue is set.
 */
package com.brataza.util.processing;

public interface ThreadAvailableListener  {

    public void threadAvailable(Processor proc);
}
