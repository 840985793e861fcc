/*
 * Declares an empty interface that adds no methods to any type that implements it.
 */
package com.zentevio.update.callback;

public interface Updatable {
    
}
